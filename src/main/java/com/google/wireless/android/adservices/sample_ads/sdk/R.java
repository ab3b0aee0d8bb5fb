package com.google.wireless.android.adservices.sample_ads.sdk;

/** Resource IDs, each offset by the package ID held in {@link RPackage}. */
public final class R {

    public static final class anim {
        public static int fragment_fast_out_extra_slow_in = RPackage.packageId + 0x10000;
    }

    public static final class animator {
        public static int fragment_close_enter = RPackage.packageId + 0x20000;
        public static int fragment_close_exit = RPackage.packageId + 0x20001;
        public static int fragment_fade_enter = RPackage.packageId + 0x20002;
        public static int fragment_fade_exit = RPackage.packageId + 0x20003;
        public static int fragment_open_enter = RPackage.packageId + 0x20004;
        public static int fragment_open_exit = RPackage.packageId + 0x20005;
    }

    public static final class attr {
        public static int alpha = RPackage.packageId + 0x30000;
        public static int coordinatorLayoutStyle = RPackage.packageId + 0x30001;
        public static int drawerLayoutStyle = RPackage.packageId + 0x30002;
        public static int elevation = RPackage.packageId + 0x30003;
        public static int font = RPackage.packageId + 0x30004;
        public static int fontProviderAuthority = RPackage.packageId + 0x30005;
        public static int fontProviderCerts = RPackage.packageId + 0x30006;
        public static int fontProviderFetchStrategy = RPackage.packageId + 0x30007;
        public static int fontProviderFetchTimeout = RPackage.packageId + 0x30008;
        public static int fontProviderPackage = RPackage.packageId + 0x30009;
        public static int fontProviderQuery = RPackage.packageId + 0x3000a;
        public static int fontProviderSystemFontFamily = RPackage.packageId + 0x3000b;
        public static int fontStyle = RPackage.packageId + 0x3000c;
        public static int fontVariationSettings = RPackage.packageId + 0x3000d;
        public static int fontWeight = RPackage.packageId + 0x3000e;
        public static int keylines = RPackage.packageId + 0x3000f;
        public static int lStar = RPackage.packageId + 0x30010;
        public static int layout_anchor = RPackage.packageId + 0x30011;
        public static int layout_anchorGravity = RPackage.packageId + 0x30012;
        public static int layout_behavior = RPackage.packageId + 0x30013;
        public static int layout_dodgeInsetEdges = RPackage.packageId + 0x30014;
        public static int layout_insetEdge = RPackage.packageId + 0x30015;
        public static int layout_keyline = RPackage.packageId + 0x30016;
        public static int nestedScrollViewStyle = RPackage.packageId + 0x30017;
        public static int queryPatterns = RPackage.packageId + 0x30018;
        public static int shortcutMatchRequired = RPackage.packageId + 0x30019;
        public static int statusBarBackground = RPackage.packageId + 0x3001a;
        public static int swipeRefreshLayoutProgressSpinnerBackgroundColor =
                RPackage.packageId + 0x3001b;
        public static int ttcIndex = RPackage.packageId + 0x3001c;
    }

    public static final class color {
        public static int androidx_core_ripple_material_light = RPackage.packageId + 0x40000;
        public static int androidx_core_secondary_text_default_material_light =
                RPackage.packageId + 0x40001;
        public static int call_notification_answer_color = RPackage.packageId + 0x40002;
        public static int call_notification_decline_color = RPackage.packageId + 0x40003;
        public static int notification_action_color_filter = RPackage.packageId + 0x40004;
        public static int notification_icon_bg_color = RPackage.packageId + 0x40005;
        public static int notification_material_background_media_default_color =
                RPackage.packageId + 0x40006;
        public static int primary_text_default_material_dark = RPackage.packageId + 0x40007;
        public static int secondary_text_default_material_dark = RPackage.packageId + 0x40008;
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = RPackage.packageId + 0x50000;
        public static int compat_button_inset_vertical_material = RPackage.packageId + 0x50001;
        public static int compat_button_padding_horizontal_material = RPackage.packageId + 0x50002;
        public static int compat_button_padding_vertical_material = RPackage.packageId + 0x50003;
        public static int compat_control_corner_material = RPackage.packageId + 0x50004;
        public static int compat_notification_large_icon_max_height = RPackage.packageId + 0x50005;
        public static int compat_notification_large_icon_max_width = RPackage.packageId + 0x50006;
        public static int def_drawer_elevation = RPackage.packageId + 0x50007;
        public static int notification_action_icon_size = RPackage.packageId + 0x50008;
        public static int notification_action_text_size = RPackage.packageId + 0x50009;
        public static int notification_big_circle_margin = RPackage.packageId + 0x5000a;
        public static int notification_content_margin_start = RPackage.packageId + 0x5000b;
        public static int notification_large_icon_height = RPackage.packageId + 0x5000c;
        public static int notification_large_icon_width = RPackage.packageId + 0x5000d;
        public static int notification_main_column_padding_top = RPackage.packageId + 0x5000e;
        public static int notification_media_narrow_margin = RPackage.packageId + 0x5000f;
        public static int notification_right_icon_size = RPackage.packageId + 0x50010;
        public static int notification_right_side_padding_top = RPackage.packageId + 0x50011;
        public static int notification_small_icon_background_padding =
                RPackage.packageId + 0x50012;
        public static int notification_small_icon_size_as_large = RPackage.packageId + 0x50013;
        public static int notification_subtext_size = RPackage.packageId + 0x50014;
        public static int notification_top_pad = RPackage.packageId + 0x50015;
        public static int notification_top_pad_large_text = RPackage.packageId + 0x50016;
    }

    public static final class drawable {
        public static int ic_call_answer = RPackage.packageId + 0x60000;
        public static int ic_call_answer_low = RPackage.packageId + 0x60001;
        public static int ic_call_answer_video = RPackage.packageId + 0x60002;
        public static int ic_call_answer_video_low = RPackage.packageId + 0x60003;
        public static int ic_call_decline = RPackage.packageId + 0x60004;
        public static int ic_call_decline_low = RPackage.packageId + 0x60005;
        public static int notification_action_background = RPackage.packageId + 0x60006;
        public static int notification_bg = RPackage.packageId + 0x60007;
        public static int notification_bg_low = RPackage.packageId + 0x60008;
        public static int notification_bg_low_normal = RPackage.packageId + 0x60009;
        public static int notification_bg_low_pressed = RPackage.packageId + 0x6000a;
        public static int notification_bg_normal = RPackage.packageId + 0x6000b;
        public static int notification_bg_normal_pressed = RPackage.packageId + 0x6000c;
        public static int notification_icon_background = RPackage.packageId + 0x6000d;
        public static int notification_oversize_large_icon_bg = RPackage.packageId + 0x6000e;
        public static int notification_template_icon_bg = RPackage.packageId + 0x6000f;
        public static int notification_template_icon_low_bg = RPackage.packageId + 0x60010;
        public static int notification_tile_bg = RPackage.packageId + 0x60011;
        public static int notify_panel_notification_icon_bg = RPackage.packageId + 0x60012;
    }

    public static final class id {
        public static int accessibility_action_clickable_span = RPackage.packageId + 0x70000;
        public static int accessibility_custom_action_0 = RPackage.packageId + 0x70001;
        public static int accessibility_custom_action_1 = RPackage.packageId + 0x70002;
        public static int accessibility_custom_action_10 = RPackage.packageId + 0x70003;
        public static int accessibility_custom_action_11 = RPackage.packageId + 0x70004;
        public static int accessibility_custom_action_12 = RPackage.packageId + 0x70005;
        public static int accessibility_custom_action_13 = RPackage.packageId + 0x70006;
        public static int accessibility_custom_action_14 = RPackage.packageId + 0x70007;
        public static int accessibility_custom_action_15 = RPackage.packageId + 0x70008;
        public static int accessibility_custom_action_16 = RPackage.packageId + 0x70009;
        public static int accessibility_custom_action_17 = RPackage.packageId + 0x7000a;
        public static int accessibility_custom_action_18 = RPackage.packageId + 0x7000b;
        public static int accessibility_custom_action_19 = RPackage.packageId + 0x7000c;
        public static int accessibility_custom_action_2 = RPackage.packageId + 0x7000d;
        public static int accessibility_custom_action_20 = RPackage.packageId + 0x7000e;
        public static int accessibility_custom_action_21 = RPackage.packageId + 0x7000f;
        public static int accessibility_custom_action_22 = RPackage.packageId + 0x70010;
        public static int accessibility_custom_action_23 = RPackage.packageId + 0x70011;
        public static int accessibility_custom_action_24 = RPackage.packageId + 0x70012;
        public static int accessibility_custom_action_25 = RPackage.packageId + 0x70013;
        public static int accessibility_custom_action_26 = RPackage.packageId + 0x70014;
        public static int accessibility_custom_action_27 = RPackage.packageId + 0x70015;
        public static int accessibility_custom_action_28 = RPackage.packageId + 0x70016;
        public static int accessibility_custom_action_29 = RPackage.packageId + 0x70017;
        public static int accessibility_custom_action_3 = RPackage.packageId + 0x70018;
        public static int accessibility_custom_action_30 = RPackage.packageId + 0x70019;
        public static int accessibility_custom_action_31 = RPackage.packageId + 0x7001a;
        public static int accessibility_custom_action_4 = RPackage.packageId + 0x7001b;
        public static int accessibility_custom_action_5 = RPackage.packageId + 0x7001c;
        public static int accessibility_custom_action_6 = RPackage.packageId + 0x7001d;
        public static int accessibility_custom_action_7 = RPackage.packageId + 0x7001e;
        public static int accessibility_custom_action_8 = RPackage.packageId + 0x7001f;
        public static int accessibility_custom_action_9 = RPackage.packageId + 0x70020;
        public static int action0 = RPackage.packageId + 0x70021;
        public static int action_container = RPackage.packageId + 0x70022;
        public static int action_divider = RPackage.packageId + 0x70023;
        public static int action_image = RPackage.packageId + 0x70024;
        public static int action_text = RPackage.packageId + 0x70025;
        public static int actions = RPackage.packageId + 0x70026;
        public static int all = RPackage.packageId + 0x70027;
        public static int async = RPackage.packageId + 0x70028;
        public static int blocking = RPackage.packageId + 0x70029;
        public static int bottom = RPackage.packageId + 0x7002a;
        public static int cancel_action = RPackage.packageId + 0x7002b;
        public static int center = RPackage.packageId + 0x7002c;
        public static int center_horizontal = RPackage.packageId + 0x7002d;
        public static int center_vertical = RPackage.packageId + 0x7002e;
        public static int chronometer = RPackage.packageId + 0x7002f;
        public static int clip_horizontal = RPackage.packageId + 0x70030;
        public static int clip_vertical = RPackage.packageId + 0x70031;
        public static int dialog_button = RPackage.packageId + 0x70032;
        public static int edit_text_id = RPackage.packageId + 0x70033;
        public static int end = RPackage.packageId + 0x70034;
        public static int end_padder = RPackage.packageId + 0x70035;
        public static int fill = RPackage.packageId + 0x70036;
        public static int fill_horizontal = RPackage.packageId + 0x70037;
        public static int fill_vertical = RPackage.packageId + 0x70038;
        public static int forever = RPackage.packageId + 0x70039;
        public static int fragment_container_view_tag = RPackage.packageId + 0x7003a;
        public static int hide_ime_id = RPackage.packageId + 0x7003b;
        public static int icon = RPackage.packageId + 0x7003c;
        public static int icon_group = RPackage.packageId + 0x7003d;
        public static int info = RPackage.packageId + 0x7003e;
        public static int italic = RPackage.packageId + 0x7003f;
        public static int left = RPackage.packageId + 0x70040;
        public static int line1 = RPackage.packageId + 0x70041;
        public static int line3 = RPackage.packageId + 0x70042;
        public static int media_actions = RPackage.packageId + 0x70043;
        public static int media_controller_compat_view_tag = RPackage.packageId + 0x70044;
        public static int none = RPackage.packageId + 0x70045;
        public static int normal = RPackage.packageId + 0x70046;
        public static int notification_background = RPackage.packageId + 0x70047;
        public static int notification_main_column = RPackage.packageId + 0x70048;
        public static int notification_main_column_container = RPackage.packageId + 0x70049;
        public static int report_drawn = RPackage.packageId + 0x7004a;
        public static int right = RPackage.packageId + 0x7004b;
        public static int right_icon = RPackage.packageId + 0x7004c;
        public static int right_side = RPackage.packageId + 0x7004d;
        public static int special_effects_controller_view_tag = RPackage.packageId + 0x7004e;
        public static int start = RPackage.packageId + 0x7004f;
        public static int status_bar_latest_event_content = RPackage.packageId + 0x70050;
        public static int tag_accessibility_actions = RPackage.packageId + 0x70051;
        public static int tag_accessibility_clickable_spans = RPackage.packageId + 0x70052;
        public static int tag_accessibility_heading = RPackage.packageId + 0x70053;
        public static int tag_accessibility_pane_title = RPackage.packageId + 0x70054;
        public static int tag_on_apply_window_listener = RPackage.packageId + 0x70055;
        public static int tag_on_receive_content_listener = RPackage.packageId + 0x70056;
        public static int tag_on_receive_content_mime_types = RPackage.packageId + 0x70057;
        public static int tag_screen_reader_focusable = RPackage.packageId + 0x70058;
        public static int tag_state_description = RPackage.packageId + 0x70059;
        public static int tag_transition_group = RPackage.packageId + 0x7005a;
        public static int tag_unhandled_key_event_manager = RPackage.packageId + 0x7005b;
        public static int tag_unhandled_key_listeners = RPackage.packageId + 0x7005c;
        public static int tag_window_insets_animation_callback = RPackage.packageId + 0x7005d;
        public static int text = RPackage.packageId + 0x7005e;
        public static int text2 = RPackage.packageId + 0x7005f;
        public static int time = RPackage.packageId + 0x70060;
        public static int title = RPackage.packageId + 0x70061;
        public static int top = RPackage.packageId + 0x70062;
        public static int view_tree_lifecycle_owner = RPackage.packageId + 0x70063;
        public static int view_tree_on_back_pressed_dispatcher_owner =
                RPackage.packageId + 0x70064;
        public static int view_tree_saved_state_registry_owner = RPackage.packageId + 0x70065;
        public static int view_tree_view_model_store_owner = RPackage.packageId + 0x70066;
        public static int visible_removing_fragment_view_tag = RPackage.packageId + 0x70067;
    }

    public static final class integer {
        public static int cancel_button_image_alpha = RPackage.packageId + 0x80000;
        public static int status_bar_notification_info_maxnum = RPackage.packageId + 0x80001;
    }

    public static final class layout {
        public static int custom_dialog = RPackage.packageId + 0x90000;
        public static int ime_base_split_test_activity = RPackage.packageId + 0x90001;
        public static int ime_secondary_split_test_activity = RPackage.packageId + 0x90002;
        public static int notification_action = RPackage.packageId + 0x90003;
        public static int notification_action_tombstone = RPackage.packageId + 0x90004;
        public static int notification_media_action = RPackage.packageId + 0x90005;
        public static int notification_media_cancel_action = RPackage.packageId + 0x90006;
        public static int notification_template_big_media = RPackage.packageId + 0x90007;
        public static int notification_template_big_media_custom = RPackage.packageId + 0x90008;
        public static int notification_template_big_media_narrow = RPackage.packageId + 0x90009;
        public static int notification_template_big_media_narrow_custom =
                RPackage.packageId + 0x9000a;
        public static int notification_template_custom_big = RPackage.packageId + 0x9000b;
        public static int notification_template_icon_group = RPackage.packageId + 0x9000c;
        public static int notification_template_lines_media = RPackage.packageId + 0x9000d;
        public static int notification_template_media = RPackage.packageId + 0x9000e;
        public static int notification_template_media_custom = RPackage.packageId + 0x9000f;
        public static int notification_template_part_chronometer = RPackage.packageId + 0x90010;
        public static int notification_template_part_time = RPackage.packageId + 0x90011;
    }

    public static final class raw {
        public static int build_data = RPackage.packageId + 0xa0000;
        public static int config = RPackage.packageId + 0xa0001;
        public static int keep_third_party_licenses = RPackage.packageId + 0xa0002;
        public static int odp_adopter_data = RPackage.packageId + 0xa0003;
        public static int third_party_license_metadata = RPackage.packageId + 0xa0004;
        public static int third_party_licenses = RPackage.packageId + 0xa0005;
    }

    public static final class string {
        public static int ad_install_text = RPackage.packageId + 0xb0000;
        public static int ad_text = RPackage.packageId + 0xb0001;
        public static int call_notification_answer_action = RPackage.packageId + 0xb0002;
        public static int call_notification_answer_video_action = RPackage.packageId + 0xb0003;
        public static int call_notification_decline_action = RPackage.packageId + 0xb0004;
        public static int call_notification_hang_up_action = RPackage.packageId + 0xb0005;
        public static int call_notification_incoming_text = RPackage.packageId + 0xb0006;
        public static int call_notification_ongoing_text = RPackage.packageId + 0xb0007;
        public static int call_notification_screening_text = RPackage.packageId + 0xb0008;
        public static int image_url = RPackage.packageId + 0xb0009;
        public static int status_bar_notification_info_overflow = RPackage.packageId + 0xb000a;
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = RPackage.packageId + 0xc0000;
        public static int TextAppearance_Compat_Notification_Info = RPackage.packageId + 0xc0001;
        public static int TextAppearance_Compat_Notification_Info_Media =
                RPackage.packageId + 0xc0002;
        public static int TextAppearance_Compat_Notification_Line2 = RPackage.packageId + 0xc0003;
        public static int TextAppearance_Compat_Notification_Line2_Media =
                RPackage.packageId + 0xc0004;
        public static int TextAppearance_Compat_Notification_Media = RPackage.packageId + 0xc0005;
        public static int TextAppearance_Compat_Notification_Time = RPackage.packageId + 0xc0006;
        public static int TextAppearance_Compat_Notification_Time_Media =
                RPackage.packageId + 0xc0007;
        public static int TextAppearance_Compat_Notification_Title = RPackage.packageId + 0xc0008;
        public static int TextAppearance_Compat_Notification_Title_Media =
                RPackage.packageId + 0xc0009;
        public static int Widget_Compat_NotificationActionContainer = RPackage.packageId + 0xc000a;
        public static int Widget_Compat_NotificationActionText = RPackage.packageId + 0xc000b;
        public static int Widget_Support_CoordinatorLayout = RPackage.packageId + 0xc000c;
    }

    public static final class styleable {
        public static int[] Capability = {
            RPackage.packageId + 0x30018, RPackage.packageId + 0x30019
        };
        public static int Capability_queryPatterns = 0;
        public static int Capability_shortcutMatchRequired = 1;
        public static int[] ColorStateListItem = {
            android.R.attr.color,
            android.R.attr.alpha,
            android.R.attr.lStar,
            RPackage.packageId + 0x30000,
            RPackage.packageId + 0x30010
        };
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int[] CoordinatorLayout = {
            RPackage.packageId + 0x3000f, RPackage.packageId + 0x3001a
        };
        public static int[] CoordinatorLayout_Layout = {
            android.R.attr.layout_gravity,
            RPackage.packageId + 0x30011,
            RPackage.packageId + 0x30012,
            RPackage.packageId + 0x30013,
            RPackage.packageId + 0x30014,
            RPackage.packageId + 0x30015,
            RPackage.packageId + 0x30016
        };
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int[] DrawerLayout = {RPackage.packageId + 0x30003};
        public static int DrawerLayout_elevation = 0;
        public static int[] FontFamily = {
            RPackage.packageId + 0x30005,
            RPackage.packageId + 0x30006,
            RPackage.packageId + 0x30007,
            RPackage.packageId + 0x30008,
            RPackage.packageId + 0x30009,
            RPackage.packageId + 0x3000a,
            RPackage.packageId + 0x3000b
        };
        public static int[] FontFamilyFont = {
            android.R.attr.font,
            android.R.attr.fontWeight,
            android.R.attr.fontStyle,
            android.R.attr.ttcIndex,
            android.R.attr.fontVariationSettings,
            RPackage.packageId + 0x30004,
            RPackage.packageId + 0x3000c,
            RPackage.packageId + 0x3000d,
            RPackage.packageId + 0x3000e,
            RPackage.packageId + 0x3001c
        };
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
        public static int[] Fragment = {
            android.R.attr.name, android.R.attr.id, android.R.attr.tag
        };
        public static int Fragment_android_id = 1;
        public static int Fragment_android_name = 0;
        public static int Fragment_android_tag = 2;
        public static int[] FragmentContainerView = {android.R.attr.name, android.R.attr.tag};
        public static int FragmentContainerView_android_name = 0;
        public static int FragmentContainerView_android_tag = 1;
        public static int[] GradientColor = {
            android.R.attr.startColor,
            android.R.attr.endColor,
            android.R.attr.type,
            android.R.attr.centerX,
            android.R.attr.centerY,
            android.R.attr.gradientRadius,
            android.R.attr.tileMode,
            android.R.attr.centerColor,
            android.R.attr.startX,
            android.R.attr.startY,
            android.R.attr.endX,
            android.R.attr.endY
        };
        public static int[] GradientColorItem = {android.R.attr.color, android.R.attr.offset};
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
        public static int[] SwipeRefreshLayout = {RPackage.packageId + 0x3001b};
        public static int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 0;
    }

    public static final class xml {
        public static int odpsettings = RPackage.packageId + 0xe0000;
    }
}
