package com.google.firebase.encoders;

import com.google.wireless.android.adservices.sample_ads.sdk.RPackage;

/* Resource ids are computed at class load as offsets from the runtime package id. */
public final class R {

    public static final class anim {
        public static int fragment_fast_out_extra_slow_in = RPackage.packageId + 65536;
    }

    public static final class animator {
        public static int fragment_close_enter;
        public static int fragment_close_exit;
        public static int fragment_fade_enter;
        public static int fragment_fade_exit;
        public static int fragment_open_enter;
        public static int fragment_open_exit;

        static {
            int packageId = RPackage.packageId;
            fragment_close_enter = 131072 + packageId;
            fragment_close_exit = 131073 + packageId;
            fragment_fade_enter = 131074 + packageId;
            fragment_fade_exit = 131075 + packageId;
            fragment_open_enter = 131076 + packageId;
            fragment_open_exit = packageId + 131077;
        }
    }

    public static final class attr {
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
    }

    public static final class color {
        public static int androidx_core_ripple_material_light;
        public static int androidx_core_secondary_text_default_material_light;
        public static int call_notification_answer_color;
        public static int call_notification_decline_color;
        public static int notification_action_color_filter;
        public static int notification_icon_bg_color;
        public static int notification_material_background_media_default_color;
        public static int primary_text_default_material_dark;
        public static int secondary_text_default_material_dark;

        static {
            int packageId = RPackage.packageId;
            androidx_core_ripple_material_light = 262144 + packageId;
            androidx_core_secondary_text_default_material_light = 262145 + packageId;
            call_notification_answer_color = 262146 + packageId;
            call_notification_decline_color = 262147 + packageId;
            notification_action_color_filter = 262148 + packageId;
            notification_icon_bg_color = 262149 + packageId;
            notification_material_background_media_default_color = 262150 + packageId;
            primary_text_default_material_dark = 262151 + packageId;
            secondary_text_default_material_dark = packageId + 262152;
        }
    }

    public static final class dimen {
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
    }

    public static final class drawable {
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
    }

    public static final class id {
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
        public static int action0;
        public static int action_container;
        public static int action_divider;
        public static int action_image;
        public static int action_text;
        public static int actions;
        public static int all;
        public static int async;
        public static int blocking;
        public static int bottom;
        public static int cancel_action;
        public static int center;
        public static int center_horizontal;
        public static int center_vertical;
        public static int chronometer;
        public static int clip_horizontal;
        public static int clip_vertical;
        public static int dialog_button;
        public static int edit_text_id;
        public static int end;
        public static int end_padder;
        public static int fill;
        public static int fill_horizontal;
        public static int fill_vertical;
        public static int forever;
        public static int fragment_container_view_tag;
        public static int hide_ime_id;
        public static int icon;
        public static int icon_group;
        public static int info;
        public static int italic;
        public static int left;
        public static int line1;
        public static int line3;
        public static int media_actions;
        public static int media_controller_compat_view_tag;
        public static int none;
        public static int normal;
        public static int notification_background;
        public static int notification_main_column;
        public static int notification_main_column_container;
        public static int report_drawn;
        public static int right;
        public static int right_icon;
        public static int right_side;
        public static int special_effects_controller_view_tag;
        public static int start;
        public static int status_bar_latest_event_content;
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
        public static int view_tree_on_back_pressed_dispatcher_owner;
        public static int view_tree_view_model_store_owner;
        public static int visible_removing_fragment_view_tag;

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
            action0 = 458785 + packageId;
            action_container = 458786 + packageId;
            action_divider = 458787 + packageId;
            action_image = 458788 + packageId;
            action_text = 458789 + packageId;
            actions = 458790 + packageId;
            all = 458791 + packageId;
            async = 458792 + packageId;
            blocking = 458793 + packageId;
            bottom = 458794 + packageId;
            cancel_action = 458795 + packageId;
            center = 458796 + packageId;
            center_horizontal = 458797 + packageId;
            center_vertical = 458798 + packageId;
            chronometer = 458799 + packageId;
            clip_horizontal = 458800 + packageId;
            clip_vertical = 458801 + packageId;
            dialog_button = 458802 + packageId;
            edit_text_id = 458803 + packageId;
            end = 458804 + packageId;
            end_padder = 458805 + packageId;
            fill = 458806 + packageId;
            fill_horizontal = 458807 + packageId;
            fill_vertical = 458808 + packageId;
            forever = 458809 + packageId;
            fragment_container_view_tag = 458810 + packageId;
            hide_ime_id = 458811 + packageId;
            icon = 458812 + packageId;
            icon_group = 458813 + packageId;
            info = 458814 + packageId;
            italic = 458815 + packageId;
            left = 458816 + packageId;
            line1 = 458817 + packageId;
            line3 = 458818 + packageId;
            media_actions = 458819 + packageId;
            media_controller_compat_view_tag = 458820 + packageId;
            none = 458821 + packageId;
            normal = 458822 + packageId;
            notification_background = 458823 + packageId;
            notification_main_column = 458824 + packageId;
            notification_main_column_container = 458825 + packageId;
            report_drawn = 458826 + packageId;
            right = 458827 + packageId;
            right_icon = 458828 + packageId;
            right_side = 458829 + packageId;
            special_effects_controller_view_tag = 458830 + packageId;
            start = 458831 + packageId;
            status_bar_latest_event_content = 458832 + packageId;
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
            view_tree_lifecycle_owner = 458851 + packageId;
            view_tree_on_back_pressed_dispatcher_owner = 458852 + packageId;
            view_tree_view_model_store_owner = 458854 + packageId;
            visible_removing_fragment_view_tag = packageId + 458855;
        }
    }

    public static final class integer {
        public static int cancel_button_image_alpha;
        public static int status_bar_notification_info_maxnum;

        static {
            int packageId = RPackage.packageId;
            cancel_button_image_alpha = 524288 + packageId;
            status_bar_notification_info_maxnum = packageId + 524289;
        }
    }

    public static final class layout {
        public static int custom_dialog;
        public static int ime_base_split_test_activity;
        public static int ime_secondary_split_test_activity;
        public static int notification_action;
        public static int notification_action_tombstone;
        public static int notification_media_action;
        public static int notification_media_cancel_action;
        public static int notification_template_big_media;
        public static int notification_template_big_media_custom;
        public static int notification_template_big_media_narrow;
        public static int notification_template_big_media_narrow_custom;
        public static int notification_template_custom_big;
        public static int notification_template_icon_group;
        public static int notification_template_lines_media;
        public static int notification_template_media;
        public static int notification_template_media_custom;
        public static int notification_template_part_chronometer;
        public static int notification_template_part_time;

        static {
            int packageId = RPackage.packageId;
            custom_dialog = 589824 + packageId;
            ime_base_split_test_activity = 589825 + packageId;
            ime_secondary_split_test_activity = 589826 + packageId;
            notification_action = 589827 + packageId;
            notification_action_tombstone = 589828 + packageId;
            notification_media_action = 589829 + packageId;
            notification_media_cancel_action = 589830 + packageId;
            notification_template_big_media = 589831 + packageId;
            notification_template_big_media_custom = 589832 + packageId;
            notification_template_big_media_narrow = 589833 + packageId;
            notification_template_big_media_narrow_custom = 589834 + packageId;
            notification_template_custom_big = 589835 + packageId;
            notification_template_icon_group = 589836 + packageId;
            notification_template_lines_media = 589837 + packageId;
            notification_template_media = 589838 + packageId;
            notification_template_media_custom = 589839 + packageId;
            notification_template_part_chronometer = 589840 + packageId;
            notification_template_part_time = packageId + 589841;
        }
    }

    public static final class string {
        public static int call_notification_answer_action;
        public static int call_notification_answer_video_action;
        public static int call_notification_decline_action;
        public static int call_notification_hang_up_action;
        public static int call_notification_incoming_text;
        public static int call_notification_ongoing_text;
        public static int call_notification_screening_text;
        public static int status_bar_notification_info_overflow;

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
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification;
        public static int TextAppearance_Compat_Notification_Info;
        public static int TextAppearance_Compat_Notification_Info_Media;
        public static int TextAppearance_Compat_Notification_Line2;
        public static int TextAppearance_Compat_Notification_Line2_Media;
        public static int TextAppearance_Compat_Notification_Media;
        public static int TextAppearance_Compat_Notification_Time;
        public static int TextAppearance_Compat_Notification_Time_Media;
        public static int TextAppearance_Compat_Notification_Title;
        public static int TextAppearance_Compat_Notification_Title_Media;
        public static int Widget_Compat_NotificationActionContainer;
        public static int Widget_Compat_NotificationActionText;
        public static int Widget_Support_CoordinatorLayout;

        static {
            int packageId = RPackage.packageId;
            TextAppearance_Compat_Notification = 786432 + packageId;
            TextAppearance_Compat_Notification_Info = 786433 + packageId;
            TextAppearance_Compat_Notification_Info_Media = 786434 + packageId;
            TextAppearance_Compat_Notification_Line2 = 786435 + packageId;
            TextAppearance_Compat_Notification_Line2_Media = 786436 + packageId;
            TextAppearance_Compat_Notification_Media = 786437 + packageId;
            TextAppearance_Compat_Notification_Time = 786438 + packageId;
            TextAppearance_Compat_Notification_Time_Media = 786439 + packageId;
            TextAppearance_Compat_Notification_Title = 786440 + packageId;
            TextAppearance_Compat_Notification_Title_Media = 786441 + packageId;
            Widget_Compat_NotificationActionContainer = 786442 + packageId;
            Widget_Compat_NotificationActionText = 786443 + packageId;
            Widget_Support_CoordinatorLayout = packageId + 786444;
        }
    }

    public static final class styleable {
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
        public static int[] Fragment;
        public static int[] FragmentContainerView;
        public static int FragmentContainerView_android_name;
        public static int FragmentContainerView_android_tag;
        public static int Fragment_android_id;
        public static int Fragment_android_name;
        public static int Fragment_android_tag;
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

        static {
            int[] swipeRefreshLayout = new int[1];
            swipeRefreshLayout[0] = RPackage.packageId + 196635;
            SwipeRefreshLayout = swipeRefreshLayout;
            SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 0;
            int[] fontFamilyFont = new int[10];
            fontFamilyFont[0] = 16844082;
            fontFamilyFont[1] = 16844083;
            fontFamilyFont[2] = 16844095;
            fontFamilyFont[3] = 16844143;
            fontFamilyFont[4] = 16844144;
            int[] fontFamily = new int[7];
            fontFamily[0] = RPackage.packageId + 196613;
            int packageId = RPackage.packageId;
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
            Fragment = new int[]{16842755, 16842960, 16842961};
            FragmentContainerView = new int[]{16842755, 16842961};
            FragmentContainerView_android_name = 0;
            FragmentContainerView_android_tag = 1;
            Fragment_android_id = 1;
            Fragment_android_name = 0;
            Fragment_android_tag = 2;
            GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            GradientColorItem = new int[]{16843173, 16844052};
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
            int[] colorStateListItem = new int[5];
            colorStateListItem[0] = 16843173;
            colorStateListItem[1] = 16843551;
            colorStateListItem[2] = 16844359;
            colorStateListItem[3] = RPackage.packageId + 196608;
            colorStateListItem[4] = RPackage.packageId + 196624;
            ColorStateListItem = colorStateListItem;
            ColorStateListItem_alpha = 3;
            ColorStateListItem_android_alpha = 1;
            ColorStateListItem_android_color = 0;
            ColorStateListItem_android_lStar = 2;
            ColorStateListItem_lStar = 4;
            int[] coordinatorLayout = new int[2];
            coordinatorLayout[0] = RPackage.packageId + 196623;
            coordinatorLayout[1] = RPackage.packageId + 196634;
            CoordinatorLayout = coordinatorLayout;
            int[] coordinatorLayoutLayout = new int[7];
            coordinatorLayoutLayout[0] = 16842931;
            coordinatorLayoutLayout[1] = RPackage.packageId + 196625;
            coordinatorLayoutLayout[2] = RPackage.packageId + 196626;
            coordinatorLayoutLayout[3] = RPackage.packageId + 196627;
            coordinatorLayoutLayout[4] = RPackage.packageId + 196628;
            coordinatorLayoutLayout[5] = RPackage.packageId + 196629;
            coordinatorLayoutLayout[6] = RPackage.packageId + 196630;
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
            int[] drawerLayout = new int[1];
            drawerLayout[0] = RPackage.packageId + 196611;
            DrawerLayout = drawerLayout;
            DrawerLayout_elevation = 0;
            int[] capability = new int[2];
            capability[0] = RPackage.packageId + 196632;
            capability[1] = RPackage.packageId + 196633;
            Capability = capability;
            Capability_queryPatterns = 0;
            Capability_shortcutMatchRequired = 1;
        }
    }
}
