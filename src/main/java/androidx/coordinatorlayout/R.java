package androidx.coordinatorlayout;

import com.google.wireless.android.adservices.sample_ads.sdk.RPackage;

public final class R {

  public static final class attr {
    public static int keylines = RPackage.packageId + 196623;
    public static int statusBarBackground = RPackage.packageId + 196634;
    public static int layout_anchor = RPackage.packageId + 196625;
    public static int layout_keyline = RPackage.packageId + 196630;
    public static int layout_anchorGravity = RPackage.packageId + 196626;
    public static int layout_insetEdge = RPackage.packageId + 196629;
    public static int layout_dodgeInsetEdges = RPackage.packageId + 196628;
    public static int layout_behavior = RPackage.packageId + 196627;
    public static int font = RPackage.packageId + 196612;
    public static int fontStyle = RPackage.packageId + 196620;
    public static int fontWeight = RPackage.packageId + 196622;
    public static int fontVariationSettings = RPackage.packageId + 196621;
    public static int ttcIndex = RPackage.packageId + 196636;
    public static int fontProviderAuthority = RPackage.packageId + 196613;
    public static int fontProviderPackage = RPackage.packageId + 196617;
    public static int fontProviderQuery = RPackage.packageId + 196618;
    public static int fontProviderCerts = RPackage.packageId + 196614;
    public static int fontProviderFetchStrategy = RPackage.packageId + 196615;
    public static int fontProviderFetchTimeout = RPackage.packageId + 196616;
    public static int fontProviderSystemFontFamily = RPackage.packageId + 196619;
    public static int queryPatterns = RPackage.packageId + 196632;
    public static int shortcutMatchRequired = RPackage.packageId + 196633;
    public static int alpha = RPackage.packageId + 196608;
    public static int lStar = RPackage.packageId + 196624;
    public static int nestedScrollViewStyle = RPackage.packageId + 196631;
    public static int coordinatorLayoutStyle = RPackage.packageId + 196609;
  }

  public static final class color {
    public static int notification_action_color_filter = RPackage.packageId + 262148;
    public static int notification_icon_bg_color = RPackage.packageId + 262149;
    public static int androidx_core_secondary_text_default_material_light = RPackage.packageId + 262145;
    public static int androidx_core_ripple_material_light = RPackage.packageId + 262144;
    public static int call_notification_answer_color = RPackage.packageId + 262146;
    public static int call_notification_decline_color = RPackage.packageId + 262147;
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material = RPackage.packageId + 327680;
    public static int compat_button_inset_vertical_material = RPackage.packageId + 327681;
    public static int compat_button_padding_horizontal_material = RPackage.packageId + 327682;
    public static int compat_button_padding_vertical_material = RPackage.packageId + 327683;
    public static int compat_control_corner_material = RPackage.packageId + 327684;
    public static int notification_action_icon_size = RPackage.packageId + 327688;
    public static int notification_action_text_size = RPackage.packageId + 327689;
    public static int notification_big_circle_margin = RPackage.packageId + 327690;
    public static int notification_content_margin_start = RPackage.packageId + 327691;
    public static int notification_large_icon_height = RPackage.packageId + 327692;
    public static int notification_large_icon_width = RPackage.packageId + 327693;
    public static int notification_main_column_padding_top = RPackage.packageId + 327694;
    public static int notification_media_narrow_margin = RPackage.packageId + 327695;
    public static int notification_right_icon_size = RPackage.packageId + 327696;
    public static int notification_right_side_padding_top = RPackage.packageId + 327697;
    public static int notification_small_icon_background_padding = RPackage.packageId + 327698;
    public static int notification_small_icon_size_as_large = RPackage.packageId + 327699;
    public static int notification_subtext_size = RPackage.packageId + 327700;
    public static int notification_top_pad = RPackage.packageId + 327701;
    public static int notification_top_pad_large_text = RPackage.packageId + 327702;
    public static int compat_notification_large_icon_max_height = RPackage.packageId + 327685;
    public static int compat_notification_large_icon_max_width = RPackage.packageId + 327686;
  }

  public static final class integer {
    public static int status_bar_notification_info_maxnum = RPackage.packageId + 524289;
  }

  public static final class drawable {
    public static int notification_action_background = RPackage.packageId + 393222;
    public static int notification_bg = RPackage.packageId + 393223;
    public static int notification_bg_low = RPackage.packageId + 393224;
    public static int notification_bg_low_pressed = RPackage.packageId + 393226;
    public static int notification_bg_low_normal = RPackage.packageId + 393225;
    public static int notification_bg_normal = RPackage.packageId + 393227;
    public static int notification_bg_normal_pressed = RPackage.packageId + 393228;
    public static int notification_icon_background = RPackage.packageId + 393229;
    public static int notification_template_icon_bg = RPackage.packageId + 393231;
    public static int notification_template_icon_low_bg = RPackage.packageId + 393232;
    public static int notification_tile_bg = RPackage.packageId + 393233;
    public static int notify_panel_notification_icon_bg = RPackage.packageId + 393234;
    public static int ic_call_answer = RPackage.packageId + 393216;
    public static int ic_call_answer_low = RPackage.packageId + 393217;
    public static int ic_call_answer_video = RPackage.packageId + 393218;
    public static int ic_call_answer_video_low = RPackage.packageId + 393219;
    public static int ic_call_decline = RPackage.packageId + 393220;
    public static int ic_call_decline_low = RPackage.packageId + 393221;
    public static int notification_oversize_large_icon_bg = RPackage.packageId + 393230;
  }

  public static final class id {
    public static int accessibility_custom_action_0 = RPackage.packageId + 458753;
    public static int accessibility_custom_action_1 = RPackage.packageId + 458754;
    public static int accessibility_custom_action_10 = RPackage.packageId + 458755;
    public static int accessibility_custom_action_11 = RPackage.packageId + 458756;
    public static int accessibility_custom_action_12 = RPackage.packageId + 458757;
    public static int accessibility_custom_action_13 = RPackage.packageId + 458758;
    public static int accessibility_custom_action_14 = RPackage.packageId + 458759;
    public static int accessibility_custom_action_15 = RPackage.packageId + 458760;
    public static int accessibility_custom_action_16 = RPackage.packageId + 458761;
    public static int accessibility_custom_action_17 = RPackage.packageId + 458762;
    public static int accessibility_custom_action_18 = RPackage.packageId + 458763;
    public static int accessibility_custom_action_19 = RPackage.packageId + 458764;
    public static int accessibility_custom_action_2 = RPackage.packageId + 458765;
    public static int accessibility_custom_action_20 = RPackage.packageId + 458766;
    public static int accessibility_custom_action_21 = RPackage.packageId + 458767;
    public static int accessibility_custom_action_22 = RPackage.packageId + 458768;
    public static int accessibility_custom_action_23 = RPackage.packageId + 458769;
    public static int accessibility_custom_action_24 = RPackage.packageId + 458770;
    public static int accessibility_custom_action_25 = RPackage.packageId + 458771;
    public static int accessibility_custom_action_26 = RPackage.packageId + 458772;
    public static int accessibility_custom_action_27 = RPackage.packageId + 458773;
    public static int accessibility_custom_action_28 = RPackage.packageId + 458774;
    public static int accessibility_custom_action_29 = RPackage.packageId + 458775;
    public static int accessibility_custom_action_3 = RPackage.packageId + 458776;
    public static int accessibility_custom_action_30 = RPackage.packageId + 458777;
    public static int accessibility_custom_action_31 = RPackage.packageId + 458778;
    public static int accessibility_custom_action_4 = RPackage.packageId + 458779;
    public static int accessibility_custom_action_5 = RPackage.packageId + 458780;
    public static int accessibility_custom_action_6 = RPackage.packageId + 458781;
    public static int accessibility_custom_action_7 = RPackage.packageId + 458782;
    public static int accessibility_custom_action_8 = RPackage.packageId + 458783;
    public static int accessibility_custom_action_9 = RPackage.packageId + 458784;
    public static int accessibility_action_clickable_span = RPackage.packageId + 458752;
    public static int action_divider = RPackage.packageId + 458787;
    public static int action_container = RPackage.packageId + 458786;
    public static int async = RPackage.packageId + 458792;
    public static int blocking = RPackage.packageId + 458793;
    public static int chronometer = RPackage.packageId + 458799;
    public static int action_image = RPackage.packageId + 458788;
    public static int action_text = RPackage.packageId + 458789;
    public static int text = RPackage.packageId + 458846;
    public static int text2 = RPackage.packageId + 458847;
    public static int time = RPackage.packageId + 458848;
    public static int title = RPackage.packageId + 458849;
    public static int view_tree_lifecycle_owner = RPackage.packageId + 458851;
    public static int all = RPackage.packageId + 458791;
    public static int actions = RPackage.packageId + 458790;
    public static int icon = RPackage.packageId + 458812;
    public static int fill = RPackage.packageId + 458806;
    public static int forever = RPackage.packageId + 458809;
    public static int icon_group = RPackage.packageId + 458813;
    public static int info = RPackage.packageId + 458814;
    public static int line1 = RPackage.packageId + 458817;
    public static int line3 = RPackage.packageId + 458818;
    public static int none = RPackage.packageId + 458821;
    public static int normal = RPackage.packageId + 458822;
    public static int notification_background = RPackage.packageId + 458823;
    public static int notification_main_column = RPackage.packageId + 458824;
    public static int notification_main_column_container = RPackage.packageId + 458825;
    public static int right_icon = RPackage.packageId + 458828;
    public static int right_side = RPackage.packageId + 458829;
    public static int tag_accessibility_actions = RPackage.packageId + 458833;
    public static int dialog_button = RPackage.packageId + 458802;
    public static int tag_accessibility_clickable_spans = RPackage.packageId + 458834;
    public static int tag_accessibility_heading = RPackage.packageId + 458835;
    public static int tag_accessibility_pane_title = RPackage.packageId + 458836;
    public static int tag_state_description = RPackage.packageId + 458841;
    public static int clip_horizontal = RPackage.packageId + 458800;
    public static int clip_vertical = RPackage.packageId + 458801;
    public static int end = RPackage.packageId + 458804;
    public static int start = RPackage.packageId + 458831;
    public static int top = RPackage.packageId + 458850;
    public static int right = RPackage.packageId + 458827;
    public static int left = RPackage.packageId + 458816;
    public static int center = RPackage.packageId + 458796;
    public static int fill_vertical = RPackage.packageId + 458808;
    public static int bottom = RPackage.packageId + 458794;
    public static int fill_horizontal = RPackage.packageId + 458807;
    public static int center_vertical = RPackage.packageId + 458798;
    public static int center_horizontal = RPackage.packageId + 458797;
    public static int edit_text_id = RPackage.packageId + 458803;
    public static int hide_ime_id = RPackage.packageId + 458811;
    public static int italic = RPackage.packageId + 458815;
    public static int tag_on_receive_content_mime_types = RPackage.packageId + 458839;
    public static int tag_on_apply_window_listener = RPackage.packageId + 458837;
    public static int tag_on_receive_content_listener = RPackage.packageId + 458838;
    public static int tag_screen_reader_focusable = RPackage.packageId + 458840;
    public static int tag_transition_group = RPackage.packageId + 458842;
    public static int tag_unhandled_key_event_manager = RPackage.packageId + 458843;
    public static int tag_unhandled_key_listeners = RPackage.packageId + 458844;
    public static int tag_window_insets_animation_callback = RPackage.packageId + 458845;
  }

  public static final class layout {
    public static int custom_dialog = RPackage.packageId + 589824;
    public static int notification_action = RPackage.packageId + 589827;
    public static int notification_action_tombstone = RPackage.packageId + 589828;
    public static int notification_template_custom_big = RPackage.packageId + 589835;
    public static int notification_template_part_chronometer = RPackage.packageId + 589840;
    public static int notification_template_part_time = RPackage.packageId + 589841;
    public static int notification_template_icon_group = RPackage.packageId + 589836;
    public static int ime_base_split_test_activity = RPackage.packageId + 589825;
    public static int ime_secondary_split_test_activity = RPackage.packageId + 589826;
  }

  public static final class string {
    public static int call_notification_incoming_text = RPackage.packageId + 720902;
    public static int call_notification_ongoing_text = RPackage.packageId + 720903;
    public static int call_notification_answer_action = RPackage.packageId + 720898;
    public static int call_notification_answer_video_action = RPackage.packageId + 720899;
    public static int call_notification_decline_action = RPackage.packageId + 720900;
    public static int call_notification_screening_text = RPackage.packageId + 720904;
    public static int call_notification_hang_up_action = RPackage.packageId + 720901;
    public static int status_bar_notification_info_overflow = RPackage.packageId + 720906;
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification_Time = RPackage.packageId + 786438;
    public static int TextAppearance_Compat_Notification_Title = RPackage.packageId + 786440;
    public static int Widget_Compat_NotificationActionContainer = RPackage.packageId + 786442;
    public static int Widget_Compat_NotificationActionText = RPackage.packageId + 786443;
    public static int TextAppearance_Compat_Notification = RPackage.packageId + 786432;
    public static int Widget_Support_CoordinatorLayout = RPackage.packageId + 786444;
    public static int TextAppearance_Compat_Notification_Info = RPackage.packageId + 786433;
    public static int TextAppearance_Compat_Notification_Line2 = RPackage.packageId + 786435;
  }

  public static final class styleable {
    public static int[] Capability = {RPackage.packageId + 196632, RPackage.packageId + 196633};
    public static int Capability_queryPatterns = 0;
    public static int Capability_shortcutMatchRequired = 1;
    public static int[] ColorStateListItem = {16843173, 16843551, 16844359, RPackage.packageId + 196608, RPackage.packageId + 196624};
    public static int ColorStateListItem_alpha = 3;
    public static int ColorStateListItem_android_alpha = 1;
    public static int ColorStateListItem_android_color = 0;
    public static int ColorStateListItem_android_lStar = 2;
    public static int ColorStateListItem_lStar = 4;
    public static int[] CoordinatorLayout = {RPackage.packageId + 196623, RPackage.packageId + 196634};
    public static int[] CoordinatorLayout_Layout = {16842931, RPackage.packageId + 196625, RPackage.packageId + 196626, RPackage.packageId + 196627, RPackage.packageId + 196628, RPackage.packageId + 196629, RPackage.packageId + 196630};
    public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static int CoordinatorLayout_Layout_layout_anchor = 1;
    public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static int CoordinatorLayout_Layout_layout_behavior = 3;
    public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static int CoordinatorLayout_Layout_layout_keyline = 6;
    public static int CoordinatorLayout_keylines = 0;
    public static int CoordinatorLayout_statusBarBackground = 1;
    public static int[] FontFamily = {RPackage.packageId + 196613, RPackage.packageId + 196614, RPackage.packageId + 196615, RPackage.packageId + 196616, RPackage.packageId + 196617, RPackage.packageId + 196618, RPackage.packageId + 196619};
    public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, RPackage.packageId + 196612, RPackage.packageId + 196620, RPackage.packageId + 196621, RPackage.packageId + 196622, RPackage.packageId + 196636};
    public static int FontFamilyFont_android_font = 0;
    public static int FontFamilyFont_android_fontStyle = 2;
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    public static int FontFamilyFont_android_fontWeight = 1;
    public static int FontFamilyFont_android_ttcIndex = 3;
    public static int FontFamilyFont_font = 5;
    public static int FontFamilyFont_fontStyle = 6;
    public static int FontFamilyFont_fontVariationSettings = 7;
    public static int FontFamilyFont_fontWeight = 8;
    public static int FontFamilyFont_ttcIndex = 9;
    public static int FontFamily_fontProviderAuthority = 0;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFetchStrategy = 2;
    public static int FontFamily_fontProviderFetchTimeout = 3;
    public static int FontFamily_fontProviderPackage = 4;
    public static int FontFamily_fontProviderQuery = 5;
    public static int FontFamily_fontProviderSystemFontFamily = 6;
    public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] GradientColorItem = {16843173, 16844052};
    public static int GradientColorItem_android_color = 0;
    public static int GradientColorItem_android_offset = 1;
    public static int GradientColor_android_centerColor = 7;
    public static int GradientColor_android_centerX = 3;
    public static int GradientColor_android_centerY = 4;
    public static int GradientColor_android_endColor = 1;
    public static int GradientColor_android_endX = 10;
    public static int GradientColor_android_endY = 11;
    public static int GradientColor_android_gradientRadius = 5;
    public static int GradientColor_android_startColor = 0;
    public static int GradientColor_android_startX = 8;
    public static int GradientColor_android_startY = 9;
    public static int GradientColor_android_tileMode = 6;
    public static int GradientColor_android_type = 2;
  }
}
