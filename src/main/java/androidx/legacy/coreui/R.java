package androidx.legacy.coreui;

import com.google.wireless.android.adservices.sample_ads.sdk.RPackage;

public final class R {

  public static final class attr {

    static {
      int packageId = RPackage.packageId;
      alpha = 196608 + packageId;
      coordinatorLayoutStyle = 196609 + packageId;
      drawerLayoutStyle = 196610 + packageId;
      elevation = 196611 + packageId;
      font = 196612 + packageId;
      fontProviderAuthority = 196613 + packageId;
      fontProviderCerts = 196614 + packageId;
      fontProviderFetchStrategy = 196615 + packageId;
      fontProviderFetchTimeout = 196616 + packageId;
      fontProviderPackage = 196617 + packageId;
      fontProviderQuery = 196618 + packageId;
      fontProviderSystemFontFamily = 196619 + packageId;
      fontStyle = 196620 + packageId;
      fontVariationSettings = 196621 + packageId;
      fontWeight = 196622 + packageId;
      keylines = 196623 + packageId;
      lStar = 196624 + packageId;
      layout_anchor = 196625 + packageId;
      layout_anchorGravity = 196626 + packageId;
      layout_behavior = 196627 + packageId;
      layout_dodgeInsetEdges = 196628 + packageId;
      layout_insetEdge = 196629 + packageId;
      layout_keyline = 196630 + packageId;
      nestedScrollViewStyle = 196631 + packageId;
      queryPatterns = 196632 + packageId;
      shortcutMatchRequired = 196633 + packageId;
      statusBarBackground = 196634 + packageId;
      swipeRefreshLayoutProgressSpinnerBackgroundColor = 196635 + packageId;
      ttcIndex = packageId + 196636;
    }

    public static int alpha;

    public static int coordinatorLayoutStyle;

    public static int drawerLayoutStyle;

    public static int elevation;

    public static int font;

    public static int fontProviderAuthority;

    public static int fontProviderCerts;

    public static int fontProviderFetchStrategy;

    public static int fontProviderFetchTimeout;

    public static int fontProviderPackage;

    public static int fontProviderQuery;

    public static int fontProviderSystemFontFamily;

    public static int fontStyle;

    public static int fontVariationSettings;

    public static int fontWeight;

    public static int keylines;

    public static int lStar;

    public static int layout_anchor;

    public static int layout_anchorGravity;

    public static int layout_behavior;

    public static int layout_dodgeInsetEdges;

    public static int layout_insetEdge;

    public static int layout_keyline;

    public static int nestedScrollViewStyle;

    public static int queryPatterns;

    public static int shortcutMatchRequired;

    public static int statusBarBackground;

    public static int swipeRefreshLayoutProgressSpinnerBackgroundColor;

    public static int ttcIndex;
  }

  public static final class color {

    static {
      int packageId = RPackage.packageId;
      androidx_core_ripple_material_light = 262144 + packageId;
      androidx_core_secondary_text_default_material_light = 262145 + packageId;
      call_notification_answer_color = 262146 + packageId;
      call_notification_decline_color = 262147 + packageId;
      notification_action_color_filter = 262148 + packageId;
      notification_icon_bg_color = packageId + 262149;
    }

    public static int androidx_core_ripple_material_light;

    public static int androidx_core_secondary_text_default_material_light;

    public static int call_notification_answer_color;

    public static int call_notification_decline_color;

    public static int notification_action_color_filter;

    public static int notification_icon_bg_color;
  }

  public static final class dimen {

    static {
      int packageId = RPackage.packageId;
      compat_button_inset_horizontal_material = 327680 + packageId;
      compat_button_inset_vertical_material = 327681 + packageId;
      compat_button_padding_horizontal_material = 327682 + packageId;
      compat_button_padding_vertical_material = 327683 + packageId;
      compat_control_corner_material = 327684 + packageId;
      compat_notification_large_icon_max_height = 327685 + packageId;
      compat_notification_large_icon_max_width = 327686 + packageId;
      def_drawer_elevation = 327687 + packageId;
      notification_action_icon_size = 327688 + packageId;
      notification_action_text_size = 327689 + packageId;
      notification_big_circle_margin = 327690 + packageId;
      notification_content_margin_start = 327691 + packageId;
      notification_large_icon_height = 327692 + packageId;
      notification_large_icon_width = 327693 + packageId;
      notification_main_column_padding_top = 327694 + packageId;
      notification_media_narrow_margin = 327695 + packageId;
      notification_right_icon_size = 327696 + packageId;
      notification_right_side_padding_top = 327697 + packageId;
      notification_small_icon_background_padding = 327698 + packageId;
      notification_small_icon_size_as_large = 327699 + packageId;
      notification_subtext_size = 327700 + packageId;
      notification_top_pad = 327701 + packageId;
      notification_top_pad_large_text = packageId + 327702;
    }

    public static int compat_button_inset_horizontal_material;

    public static int compat_button_inset_vertical_material;

    public static int compat_button_padding_horizontal_material;

    public static int compat_button_padding_vertical_material;

    public static int compat_control_corner_material;

    public static int compat_notification_large_icon_max_height;

    public static int compat_notification_large_icon_max_width;

    public static int def_drawer_elevation;

    public static int notification_action_icon_size;

    public static int notification_action_text_size;

    public static int notification_big_circle_margin;

    public static int notification_content_margin_start;

    public static int notification_large_icon_height;

    public static int notification_large_icon_width;

    public static int notification_main_column_padding_top;

    public static int notification_media_narrow_margin;

    public static int notification_right_icon_size;

    public static int notification_right_side_padding_top;

    public static int notification_small_icon_background_padding;

    public static int notification_small_icon_size_as_large;

    public static int notification_subtext_size;

    public static int notification_top_pad;

    public static int notification_top_pad_large_text;
  }

  public static final class drawable {

    static {
      int packageId = RPackage.packageId;
      ic_call_answer = 393216 + packageId;
      ic_call_answer_low = 393217 + packageId;
      ic_call_answer_video = 393218 + packageId;
      ic_call_answer_video_low = 393219 + packageId;
      ic_call_decline = 393220 + packageId;
      ic_call_decline_low = 393221 + packageId;
      notification_action_background = 393222 + packageId;
      notification_bg = 393223 + packageId;
      notification_bg_low = 393224 + packageId;
      notification_bg_low_normal = 393225 + packageId;
      notification_bg_low_pressed = 393226 + packageId;
      notification_bg_normal = 393227 + packageId;
      notification_bg_normal_pressed = 393228 + packageId;
      notification_icon_background = 393229 + packageId;
      notification_oversize_large_icon_bg = 393230 + packageId;
      notification_template_icon_bg = 393231 + packageId;
      notification_template_icon_low_bg = 393232 + packageId;
      notification_tile_bg = 393233 + packageId;
      notify_panel_notification_icon_bg = packageId + 393234;
    }

    public static int ic_call_answer;

    public static int ic_call_answer_low;

    public static int ic_call_answer_video;

    public static int ic_call_answer_video_low;

    public static int ic_call_decline;

    public static int ic_call_decline_low;

    public static int notification_action_background;

    public static int notification_bg;

    public static int notification_bg_low;

    public static int notification_bg_low_normal;

    public static int notification_bg_low_pressed;

    public static int notification_bg_normal;

    public static int notification_bg_normal_pressed;

    public static int notification_icon_background;

    public static int notification_oversize_large_icon_bg;

    public static int notification_template_icon_bg;

    public static int notification_template_icon_low_bg;

    public static int notification_tile_bg;

    public static int notify_panel_notification_icon_bg;
  }

  public static final class id {

    static {
      int packageId = RPackage.packageId;
      accessibility_action_clickable_span = 458752 + packageId;
      accessibility_custom_action_0 = 458753 + packageId;
      accessibility_custom_action_1 = 458754 + packageId;
      accessibility_custom_action_10 = 458755 + packageId;
      accessibility_custom_action_11 = 458756 + packageId;
      accessibility_custom_action_12 = 458757 + packageId;
      accessibility_custom_action_13 = 458758 + packageId;
      accessibility_custom_action_14 = 458759 + packageId;
      accessibility_custom_action_15 = 458760 + packageId;
      accessibility_custom_action_16 = 458761 + packageId;
      accessibility_custom_action_17 = 458762 + packageId;
      accessibility_custom_action_18 = 458763 + packageId;
      accessibility_custom_action_19 = 458764 + packageId;
      accessibility_custom_action_2 = 458765 + packageId;
      accessibility_custom_action_20 = 458766 + packageId;
      accessibility_custom_action_21 = 458767 + packageId;
      accessibility_custom_action_22 = 458768 + packageId;
      accessibility_custom_action_23 = 458769 + packageId;
      accessibility_custom_action_24 = 458770 + packageId;
      accessibility_custom_action_25 = 458771 + packageId;
      accessibility_custom_action_26 = 458772 + packageId;
      accessibility_custom_action_27 = 458773 + packageId;
      accessibility_custom_action_28 = 458774 + packageId;
      accessibility_custom_action_29 = 458775 + packageId;
      accessibility_custom_action_3 = 458776 + packageId;
      accessibility_custom_action_30 = 458777 + packageId;
      accessibility_custom_action_31 = 458778 + packageId;
      accessibility_custom_action_4 = 458779 + packageId;
      accessibility_custom_action_5 = 458780 + packageId;
      accessibility_custom_action_6 = 458781 + packageId;
      accessibility_custom_action_7 = 458782 + packageId;
      accessibility_custom_action_8 = 458783 + packageId;
      accessibility_custom_action_9 = 458784 + packageId;
      action_container = 458786 + packageId;
      action_divider = 458787 + packageId;
      action_image = 458788 + packageId;
      action_text = 458789 + packageId;
      actions = 458790 + packageId;
      all = 458791 + packageId;
      async = 458792 + packageId;
      blocking = 458793 + packageId;
      bottom = 458794 + packageId;
      center = 458796 + packageId;
      center_horizontal = 458797 + packageId;
      center_vertical = 458798 + packageId;
      chronometer = 458799 + packageId;
      clip_horizontal = 458800 + packageId;
      clip_vertical = 458801 + packageId;
      dialog_button = 458802 + packageId;
      edit_text_id = 458803 + packageId;
      end = 458804 + packageId;
      fill = 458806 + packageId;
      fill_horizontal = 458807 + packageId;
      fill_vertical = 458808 + packageId;
      forever = 458809 + packageId;
      hide_ime_id = 458811 + packageId;
      icon = 458812 + packageId;
      icon_group = 458813 + packageId;
      info = 458814 + packageId;
      italic = 458815 + packageId;
      left = 458816 + packageId;
      line1 = 458817 + packageId;
      line3 = 458818 + packageId;
      none = 458821 + packageId;
      normal = 458822 + packageId;
      notification_background = 458823 + packageId;
      notification_main_column = 458824 + packageId;
      notification_main_column_container = 458825 + packageId;
      right = 458827 + packageId;
      right_icon = 458828 + packageId;
      right_side = 458829 + packageId;
      start = 458831 + packageId;
      tag_accessibility_actions = 458833 + packageId;
      tag_accessibility_clickable_spans = 458834 + packageId;
      tag_accessibility_heading = 458835 + packageId;
      tag_accessibility_pane_title = 458836 + packageId;
      tag_on_apply_window_listener = 458837 + packageId;
      tag_on_receive_content_listener = 458838 + packageId;
      tag_on_receive_content_mime_types = 458839 + packageId;
      tag_screen_reader_focusable = 458840 + packageId;
      tag_state_description = 458841 + packageId;
      tag_transition_group = 458842 + packageId;
      tag_unhandled_key_event_manager = 458843 + packageId;
      tag_unhandled_key_listeners = 458844 + packageId;
      tag_window_insets_animation_callback = 458845 + packageId;
      text = 458846 + packageId;
      text2 = 458847 + packageId;
      time = 458848 + packageId;
      title = 458849 + packageId;
      top = 458850 + packageId;
      view_tree_lifecycle_owner = packageId + 458851;
    }

    public static int accessibility_action_clickable_span;

    public static int accessibility_custom_action_0;

    public static int accessibility_custom_action_1;

    public static int accessibility_custom_action_10;

    public static int accessibility_custom_action_11;

    public static int accessibility_custom_action_12;

    public static int accessibility_custom_action_13;

    public static int accessibility_custom_action_14;

    public static int accessibility_custom_action_15;

    public static int accessibility_custom_action_16;

    public static int accessibility_custom_action_17;

    public static int accessibility_custom_action_18;

    public static int accessibility_custom_action_19;

    public static int accessibility_custom_action_2;

    public static int accessibility_custom_action_20;

    public static int accessibility_custom_action_21;

    public static int accessibility_custom_action_22;

    public static int accessibility_custom_action_23;

    public static int accessibility_custom_action_24;

    public static int accessibility_custom_action_25;

    public static int accessibility_custom_action_26;

    public static int accessibility_custom_action_27;

    public static int accessibility_custom_action_28;

    public static int accessibility_custom_action_29;

    public static int accessibility_custom_action_3;

    public static int accessibility_custom_action_30;

    public static int accessibility_custom_action_31;

    public static int accessibility_custom_action_4;

    public static int accessibility_custom_action_5;

    public static int accessibility_custom_action_6;

    public static int accessibility_custom_action_7;

    public static int accessibility_custom_action_8;

    public static int accessibility_custom_action_9;

    public static int action_container;

    public static int action_divider;

    public static int action_image;

    public static int action_text;

    public static int actions;

    public static int all;

    public static int async;

    public static int blocking;

    public static int bottom;

    public static int center;

    public static int center_horizontal;

    public static int center_vertical;

    public static int chronometer;

    public static int clip_horizontal;

    public static int clip_vertical;

    public static int dialog_button;

    public static int edit_text_id;

    public static int end;

    public static int fill;

    public static int fill_horizontal;

    public static int fill_vertical;

    public static int forever;

    public static int hide_ime_id;

    public static int icon;

    public static int icon_group;

    public static int info;

    public static int italic;

    public static int left;

    public static int line1;

    public static int line3;

    public static int none;

    public static int normal;

    public static int notification_background;

    public static int notification_main_column;

    public static int notification_main_column_container;

    public static int right;

    public static int right_icon;

    public static int right_side;

    public static int start;

    public static int tag_accessibility_actions;

    public static int tag_accessibility_clickable_spans;

    public static int tag_accessibility_heading;

    public static int tag_accessibility_pane_title;

    public static int tag_on_apply_window_listener;

    public static int tag_on_receive_content_listener;

    public static int tag_on_receive_content_mime_types;

    public static int tag_screen_reader_focusable;

    public static int tag_state_description;

    public static int tag_transition_group;

    public static int tag_unhandled_key_event_manager;

    public static int tag_unhandled_key_listeners;

    public static int tag_window_insets_animation_callback;

    public static int text;

    public static int text2;

    public static int time;

    public static int title;

    public static int top;

    public static int view_tree_lifecycle_owner;
  }

  public static final class integer {

    public static int status_bar_notification_info_maxnum =
        RPackage.packageId + 524289;
  }

  public static final class layout {

    static {
      int packageId = RPackage.packageId;
      custom_dialog = 589824 + packageId;
      ime_base_split_test_activity = 589825 + packageId;
      ime_secondary_split_test_activity = 589826 + packageId;
      notification_action = 589827 + packageId;
      notification_action_tombstone = 589828 + packageId;
      notification_template_custom_big = 589835 + packageId;
      notification_template_icon_group = 589836 + packageId;
      notification_template_part_chronometer = 589840 + packageId;
      notification_template_part_time = packageId + 589841;
    }

    public static int custom_dialog;

    public static int ime_base_split_test_activity;

    public static int ime_secondary_split_test_activity;

    public static int notification_action;

    public static int notification_action_tombstone;

    public static int notification_template_custom_big;

    public static int notification_template_icon_group;

    public static int notification_template_part_chronometer;

    public static int notification_template_part_time;
  }

  public static final class string {

    static {
      int packageId = RPackage.packageId;
      call_notification_answer_action = 720898 + packageId;
      call_notification_answer_video_action = 720899 + packageId;
      call_notification_decline_action = 720900 + packageId;
      call_notification_hang_up_action = 720901 + packageId;
      call_notification_incoming_text = 720902 + packageId;
      call_notification_ongoing_text = 720903 + packageId;
      call_notification_screening_text = 720904 + packageId;
      status_bar_notification_info_overflow = packageId + 720906;
    }

    public static int call_notification_answer_action;

    public static int call_notification_answer_video_action;

    public static int call_notification_decline_action;

    public static int call_notification_hang_up_action;

    public static int call_notification_incoming_text;

    public static int call_notification_ongoing_text;

    public static int call_notification_screening_text;

    public static int status_bar_notification_info_overflow;
  }

  public static final class style {

    static {
      int packageId = RPackage.packageId;
      TextAppearance_Compat_Notification = 786432 + packageId;
      TextAppearance_Compat_Notification_Info = 786433 + packageId;
      TextAppearance_Compat_Notification_Line2 = 786435 + packageId;
      TextAppearance_Compat_Notification_Time = 786438 + packageId;
      TextAppearance_Compat_Notification_Title = 786440 + packageId;
      Widget_Compat_NotificationActionContainer = 786442 + packageId;
      Widget_Compat_NotificationActionText = 786443 + packageId;
      Widget_Support_CoordinatorLayout = packageId + 786444;
    }

    public static int TextAppearance_Compat_Notification;

    public static int TextAppearance_Compat_Notification_Info;

    public static int TextAppearance_Compat_Notification_Line2;

    public static int TextAppearance_Compat_Notification_Time;

    public static int TextAppearance_Compat_Notification_Title;

    public static int Widget_Compat_NotificationActionContainer;

    public static int Widget_Compat_NotificationActionText;

    public static int Widget_Support_CoordinatorLayout;
  }

  public static final class styleable {

    static {
      int[] swipeRefreshLayout = new int[1];
      int[] fontFamilyFont = new int[10];
      fontFamilyFont[0] = 16844082;
      fontFamilyFont[1] = 16844083;
      fontFamilyFont[2] = 16844095;
      fontFamilyFont[3] = 16844143;
      fontFamilyFont[4] = 16844144;
      int[] fontFamily = new int[7];
      int[] drawerLayout = new int[1];
      int[] coordinatorLayoutLayout = new int[7];
      coordinatorLayoutLayout[0] = 16842931;
      int[] coordinatorLayout = new int[2];
      int[] colorStateListItem = new int[5];
      colorStateListItem[0] = 16843173;
      colorStateListItem[1] = 16843551;
      colorStateListItem[2] = 16844359;
      int[] capability = new int[2];
      int packageId = RPackage.packageId;
      capability[0] = 196632 + packageId;
      capability[1] = 196633 + packageId;
      Capability = capability;
      Capability_queryPatterns = 0;
      Capability_shortcutMatchRequired = 1;
      colorStateListItem[3] = 196608 + packageId;
      colorStateListItem[4] = 196624 + packageId;
      ColorStateListItem = colorStateListItem;
      ColorStateListItem_alpha = 3;
      ColorStateListItem_android_alpha = 1;
      ColorStateListItem_android_color = 0;
      ColorStateListItem_android_lStar = 2;
      ColorStateListItem_lStar = 4;
      coordinatorLayout[0] = 196623 + packageId;
      coordinatorLayout[1] = 196634 + packageId;
      CoordinatorLayout = coordinatorLayout;
      coordinatorLayoutLayout[1] = packageId + 196625;
      coordinatorLayoutLayout[2] = packageId + 196626;
      coordinatorLayoutLayout[3] = packageId + 196627;
      coordinatorLayoutLayout[4] = packageId + 196628;
      coordinatorLayoutLayout[5] = packageId + 196629;
      coordinatorLayoutLayout[6] = packageId + 196630;
      CoordinatorLayout_Layout = coordinatorLayoutLayout;
      CoordinatorLayout_Layout_android_layout_gravity = 0;
      CoordinatorLayout_Layout_layout_anchor = 1;
      CoordinatorLayout_Layout_layout_anchorGravity = 2;
      CoordinatorLayout_Layout_layout_behavior = 3;
      CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
      CoordinatorLayout_Layout_layout_insetEdge = 5;
      CoordinatorLayout_Layout_layout_keyline = 6;
      CoordinatorLayout_keylines = 0;
      CoordinatorLayout_statusBarBackground = 1;
      drawerLayout[0] = 196611 + packageId;
      DrawerLayout = drawerLayout;
      DrawerLayout_elevation = 0;
      fontFamily[0] = packageId + 196613;
      fontFamily[1] = packageId + 196614;
      fontFamily[2] = packageId + 196615;
      fontFamily[3] = packageId + 196616;
      fontFamily[4] = packageId + 196617;
      fontFamily[5] = packageId + 196618;
      fontFamily[6] = packageId + 196619;
      FontFamily = fontFamily;
      fontFamilyFont[5] = packageId + 196612;
      fontFamilyFont[6] = packageId + 196620;
      fontFamilyFont[7] = packageId + 196621;
      fontFamilyFont[8] = packageId + 196622;
      fontFamilyFont[9] = packageId + 196636;
      FontFamilyFont = fontFamilyFont;
      FontFamilyFont_android_font = 0;
      FontFamilyFont_android_fontStyle = 2;
      FontFamilyFont_android_fontVariationSettings = 4;
      FontFamilyFont_android_fontWeight = 1;
      FontFamilyFont_android_ttcIndex = 3;
      FontFamilyFont_font = 5;
      FontFamilyFont_fontStyle = 6;
      FontFamilyFont_fontVariationSettings = 7;
      FontFamilyFont_fontWeight = 8;
      FontFamilyFont_ttcIndex = 9;
      FontFamily_fontProviderAuthority = 0;
      FontFamily_fontProviderCerts = 1;
      FontFamily_fontProviderFetchStrategy = 2;
      FontFamily_fontProviderFetchTimeout = 3;
      FontFamily_fontProviderPackage = 4;
      FontFamily_fontProviderQuery = 5;
      FontFamily_fontProviderSystemFontFamily = 6;
      GradientColor = new int[] {16843165,16843166,16843169,16843170,16843171,16843172,16843265,16843275,16844048,16844049,16844050,16844051};
      GradientColorItem = new int[] {16843173,16844052};
      GradientColorItem_android_color = 0;
      GradientColorItem_android_offset = 1;
      GradientColor_android_centerColor = 7;
      GradientColor_android_centerX = 3;
      GradientColor_android_centerY = 4;
      GradientColor_android_endColor = 1;
      GradientColor_android_endX = 10;
      GradientColor_android_endY = 11;
      GradientColor_android_gradientRadius = 5;
      GradientColor_android_startColor = 0;
      GradientColor_android_startX = 8;
      GradientColor_android_startY = 9;
      GradientColor_android_tileMode = 6;
      GradientColor_android_type = 2;
      swipeRefreshLayout[0] = packageId + 196635;
      SwipeRefreshLayout = swipeRefreshLayout;
      SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 0;
    }

    public static int[] Capability;

    public static int Capability_queryPatterns;

    public static int Capability_shortcutMatchRequired;

    public static int[] ColorStateListItem;

    public static int ColorStateListItem_alpha;

    public static int ColorStateListItem_android_alpha;

    public static int ColorStateListItem_android_color;

    public static int ColorStateListItem_android_lStar;

    public static int ColorStateListItem_lStar;

    public static int[] CoordinatorLayout;

    public static int[] CoordinatorLayout_Layout;

    public static int CoordinatorLayout_Layout_android_layout_gravity;

    public static int CoordinatorLayout_Layout_layout_anchor;

    public static int CoordinatorLayout_Layout_layout_anchorGravity;

    public static int CoordinatorLayout_Layout_layout_behavior;

    public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges;

    public static int CoordinatorLayout_Layout_layout_insetEdge;

    public static int CoordinatorLayout_Layout_layout_keyline;

    public static int CoordinatorLayout_keylines;

    public static int CoordinatorLayout_statusBarBackground;

    public static int[] DrawerLayout;

    public static int DrawerLayout_elevation;

    public static int[] FontFamily;

    public static int[] FontFamilyFont;

    public static int FontFamilyFont_android_font;

    public static int FontFamilyFont_android_fontStyle;

    public static int FontFamilyFont_android_fontVariationSettings;

    public static int FontFamilyFont_android_fontWeight;

    public static int FontFamilyFont_android_ttcIndex;

    public static int FontFamilyFont_font;

    public static int FontFamilyFont_fontStyle;

    public static int FontFamilyFont_fontVariationSettings;

    public static int FontFamilyFont_fontWeight;

    public static int FontFamilyFont_ttcIndex;

    public static int FontFamily_fontProviderAuthority;

    public static int FontFamily_fontProviderCerts;

    public static int FontFamily_fontProviderFetchStrategy;

    public static int FontFamily_fontProviderFetchTimeout;

    public static int FontFamily_fontProviderPackage;

    public static int FontFamily_fontProviderQuery;

    public static int FontFamily_fontProviderSystemFontFamily;

    public static int[] GradientColor;

    public static int[] GradientColorItem;

    public static int GradientColorItem_android_color;

    public static int GradientColorItem_android_offset;

    public static int GradientColor_android_centerColor;

    public static int GradientColor_android_centerX;

    public static int GradientColor_android_centerY;

    public static int GradientColor_android_endColor;

    public static int GradientColor_android_endX;

    public static int GradientColor_android_endY;

    public static int GradientColor_android_gradientRadius;

    public static int GradientColor_android_startColor;

    public static int GradientColor_android_startX;

    public static int GradientColor_android_startY;

    public static int GradientColor_android_tileMode;

    public static int GradientColor_android_type;

    public static int[] SwipeRefreshLayout;

    public static int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor;
  }
}
