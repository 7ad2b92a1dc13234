package sj.keyboard;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int bmpNomal = 2130837578;
        public static final int bmpSelect = 2130837579;
        public static final int coordinatorLayoutStyle = 2130837649;
        public static final int font = 2130837679;
        public static final int fontProviderAuthority = 2130837681;
        public static final int fontProviderCerts = 2130837682;
        public static final int fontProviderFetchStrategy = 2130837683;
        public static final int fontProviderFetchTimeout = 2130837684;
        public static final int fontProviderPackage = 2130837685;
        public static final int fontProviderQuery = 2130837686;
        public static final int fontStyle = 2130837687;
        public static final int fontWeight = 2130837689;
        public static final int keylines = 2130837721;
        public static final int layout_anchor = 2130837725;
        public static final int layout_anchorGravity = 2130837726;
        public static final int layout_behavior = 2130837727;
        public static final int layout_dodgeInsetEdges = 2130837769;
        public static final int layout_insetEdge = 2130837778;
        public static final int layout_keyline = 2130837779;
        public static final int statusBarBackground = 2130837847;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;

        private bool() {
        }
    }

    public static final class color {
        public static final int color_666667 = 2130968658;
        public static final int color_82 = 2130968661;
        public static final int color_dc = 2130968684;
        public static final int color_f9 = 2130968692;
        public static final int notification_action_color_filter = 2130968744;
        public static final int notification_icon_bg_color = 2130968745;
        public static final int notification_material_background_media_default_color = 2130968746;
        public static final int primary_text_default_material_dark = 2130968753;
        public static final int ripple_material_light = 2130968758;
        public static final int secondary_text_default_material_dark = 2130968759;
        public static final int secondary_text_default_material_light = 2130968760;
        public static final int white = 2130968777;

        private color() {
        }
    }

    public static final class dimen {
        public static final int bar_height = 2131034188;
        public static final int bar_tool_btn_width = 2131034189;
        public static final int compat_button_inset_horizontal_material = 2131034194;
        public static final int compat_button_inset_vertical_material = 2131034195;
        public static final int compat_button_padding_horizontal_material = 2131034196;
        public static final int compat_button_padding_vertical_material = 2131034197;
        public static final int compat_control_corner_material = 2131034198;
        public static final int horizontalspit_view_height = 2131034274;
        public static final int indicator_margin = 2131034275;
        public static final int item_emoticon_size_default = 2131034276;
        public static final int notification_action_icon_size = 2131034282;
        public static final int notification_action_text_size = 2131034283;
        public static final int notification_big_circle_margin = 2131034284;
        public static final int notification_content_margin_start = 2131034285;
        public static final int notification_large_icon_height = 2131034286;
        public static final int notification_large_icon_width = 2131034287;
        public static final int notification_main_column_padding_top = 2131034288;
        public static final int notification_media_narrow_margin = 2131034289;
        public static final int notification_right_icon_size = 2131034290;
        public static final int notification_right_side_padding_top = 2131034291;
        public static final int notification_small_icon_background_padding = 2131034292;
        public static final int notification_small_icon_size_as_large = 2131034293;
        public static final int notification_subtext_size = 2131034294;
        public static final int notification_top_pad = 2131034295;
        public static final int notification_top_pad_large_text = 2131034296;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int chat_send_btn_pressred = 2131099760;
        public static final int color_cursor = 2131099761;
        public static final int ic_custim_service_emoji = 2131099783;
        public static final int ic_custom_service_add = 2131099784;
        public static final int ic_custom_service_edit = 2131099785;
        public static final int ic_default_point = 2131099787;
        public static final int ic_select_point = 2131099813;
        public static final int icon_emoji = 2131099844;
        public static final int notification_action_background = 2131099858;
        public static final int notification_bg = 2131099859;
        public static final int notification_bg_low = 2131099860;
        public static final int notification_bg_low_normal = 2131099861;
        public static final int notification_bg_low_pressed = 2131099862;
        public static final int notification_bg_normal = 2131099863;
        public static final int notification_bg_normal_pressed = 2131099864;
        public static final int notification_icon_background = 2131099865;
        public static final int notification_template_icon_bg = 2131099866;
        public static final int notification_template_icon_low_bg = 2131099867;
        public static final int notification_tile_bg = 2131099868;
        public static final int notify_panel_notification_icon_bg = 2131099869;
        public static final int shape_edit_bg = 2131099912;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131165194;
        public static final int action_container = 2131165202;
        public static final int action_divider = 2131165204;
        public static final int action_image = 2131165205;
        public static final int action_text = 2131165211;
        public static final int actions = 2131165212;
        public static final int async = 2131165222;
        public static final int blocking = 2131165227;
        public static final int bottom = 2131165228;
        public static final int btn_face = 2131165235;
        public static final int btn_multimedia = 2131165236;
        public static final int btn_send = 2131165240;
        public static final int cancel_action = 2131165247;
        public static final int chronometer = 2131165255;
        public static final int divider_bottom = 2131165281;
        public static final int divider_top = 2131165282;
        public static final int end = 2131165290;
        public static final int end_padder = 2131165291;
        public static final int et_chat = 2131165292;
        public static final int forever = 2131165304;
        public static final int gv_emotion = 2131165318;
        public static final int hsv_toolbar = 2131165323;
        public static final int icon = 2131165324;
        public static final int icon_group = 2131165325;
        public static final int id_autolayout = 2131165328;
        public static final int id_tag_pageset = 2131165329;
        public static final int id_toolbar_left = 2131165330;
        public static final int id_toolbar_right = 2131165331;
        public static final int info = 2131165340;
        public static final int italic = 2131165342;
        public static final int iv_emoticon = 2131165355;
        public static final int iv_icon = 2131165361;
        public static final int left = 2131165405;
        public static final int line1 = 2131165406;
        public static final int line3 = 2131165407;
        public static final int ll_inputArea = 2131165417;
        public static final int ly_kvml = 2131165430;
        public static final int ly_root = 2131165431;
        public static final int ly_tool = 2131165432;
        public static final int media_actions = 2131165433;
        public static final int none = 2131165443;
        public static final int normal = 2131165444;
        public static final int notification_background = 2131165445;
        public static final int notification_main_column = 2131165446;
        public static final int notification_main_column_container = 2131165447;
        public static final int right = 2131165476;
        public static final int right_icon = 2131165477;
        public static final int right_side = 2131165478;
        public static final int start = 2131165520;
        public static final int status_bar_latest_event_content = 2131165521;
        public static final int tag_transition_group = 2131165528;
        public static final int text = 2131165531;
        public static final int text2 = 2131165532;
        public static final int time = 2131165535;
        public static final int title = 2131165537;
        public static final int top = 2131165542;
        public static final int view_eiv = 2131165663;
        public static final int view_epv = 2131165664;
        public static final int view_etv = 2131165665;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230722;
        public static final int status_bar_notification_info_maxnum = 2131230724;

        private integer() {
        }
    }

    public static final class layout {
        public static final int ic_spitview_horizontal = 2131296325;
        public static final int item_emoticon = 2131296349;
        public static final int item_emoticonpage = 2131296350;
        public static final int item_toolbtn = 2131296357;
        public static final int notification_action = 2131296373;
        public static final int notification_action_tombstone = 2131296374;
        public static final int notification_media_action = 2131296375;
        public static final int notification_media_cancel_action = 2131296376;
        public static final int notification_template_big_media = 2131296377;
        public static final int notification_template_big_media_custom = 2131296378;
        public static final int notification_template_big_media_narrow = 2131296379;
        public static final int notification_template_big_media_narrow_custom = 2131296380;
        public static final int notification_template_custom_big = 2131296381;
        public static final int notification_template_icon_group = 2131296382;
        public static final int notification_template_lines_media = 2131296383;
        public static final int notification_template_media = 2131296384;
        public static final int notification_template_media_custom = 2131296385;
        public static final int notification_template_part_chronometer = 2131296386;
        public static final int notification_template_part_time = 2131296387;
        public static final int view_emoticonstoolbar = 2131296401;
        public static final int view_func_emoticon = 2131296402;
        public static final int view_keyboard_xhs = 2131296403;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int emoji_0x1f601 = 2131361802;
        public static final int emoji_0x1f602 = 2131361803;
        public static final int emoji_0x1f603 = 2131361804;
        public static final int emoji_0x1f604 = 2131361805;
        public static final int emoji_0x1f605 = 2131361806;
        public static final int emoji_0x1f606 = 2131361807;
        public static final int emoji_0x1f607 = 2131361808;
        public static final int emoji_0x1f609 = 2131361809;
        public static final int emoji_0x1f60a = 2131361810;
        public static final int emoji_0x1f60b = 2131361811;
        public static final int emoji_0x1f60c = 2131361812;
        public static final int emoji_0x1f60d = 2131361813;
        public static final int emoji_0x1f60e = 2131361814;
        public static final int emoji_0x1f60f = 2131361815;
        public static final int emoji_0x1f610 = 2131361816;
        public static final int emoji_0x1f611 = 2131361817;
        public static final int emoji_0x1f612 = 2131361818;
        public static final int emoji_0x1f613 = 2131361819;
        public static final int emoji_0x1f614 = 2131361820;
        public static final int emoji_0x1f615 = 2131361821;
        public static final int emoji_0x1f616 = 2131361822;
        public static final int emoji_0x1f618 = 2131361823;
        public static final int emoji_0x1f619 = 2131361824;
        public static final int emoji_0x1f61a = 2131361825;
        public static final int emoji_0x1f61b = 2131361826;
        public static final int emoji_0x1f61c = 2131361827;
        public static final int emoji_0x1f61d = 2131361828;
        public static final int emoji_0x1f61e = 2131361829;
        public static final int emoji_0x1f61f = 2131361830;
        public static final int emoji_0x1f620 = 2131361831;
        public static final int emoji_0x1f621 = 2131361832;
        public static final int emoji_0x1f622 = 2131361833;
        public static final int emoji_0x1f623 = 2131361834;
        public static final int emoji_0x1f624 = 2131361835;
        public static final int emoji_0x1f625 = 2131361836;
        public static final int emoji_0x1f626 = 2131361837;
        public static final int emoji_0x1f627 = 2131361838;
        public static final int emoji_0x1f628 = 2131361839;
        public static final int emoji_0x1f629 = 2131361840;
        public static final int emoji_0x1f62a = 2131361841;
        public static final int emoji_0x1f62b = 2131361842;
        public static final int emoji_0x1f62c = 2131361843;
        public static final int emoji_0x1f62d = 2131361844;
        public static final int emoji_0x1f62e = 2131361845;
        public static final int emoji_0x1f62f = 2131361846;
        public static final int emoji_0x1f630 = 2131361847;
        public static final int emoji_0x1f631 = 2131361848;
        public static final int emoji_0x1f632 = 2131361849;
        public static final int emoji_0x1f633 = 2131361850;
        public static final int emoji_0x1f634 = 2131361851;
        public static final int emoji_0x1f635 = 2131361852;
        public static final int emoji_0x1f636 = 2131361853;
        public static final int emoji_0x1f637 = 2131361854;
        public static final int emoji_0x1f641 = 2131361855;
        public static final int emoji_0x1f642 = 2131361856;
        public static final int emoji_0x1f643 = 2131361857;
        public static final int emoji_0x1f644 = 2131361858;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int btn_text_send = 2131427380;
        public static final int status_bar_notification_info_overflow = 2131427525;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131493117;
        public static final int TextAppearance_Compat_Notification_Info = 2131493118;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131493119;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131493120;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131493121;
        public static final int TextAppearance_Compat_Notification_Media = 2131493122;
        public static final int TextAppearance_Compat_Notification_Time = 2131493123;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131493124;
        public static final int TextAppearance_Compat_Notification_Title = 2131493125;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131493126;
        public static final int Widget_Compat_NotificationActionContainer = 2131493236;
        public static final int Widget_Compat_NotificationActionText = 2131493237;
        public static final int Widget_Support_CoordinatorLayout = 2131493238;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout;
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] EmoticonsIndicatorView;
        public static final int EmoticonsIndicatorView_bmpNomal = 0;
        public static final int EmoticonsIndicatorView_bmpSelect = 1;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        static {
            int[] coordinatorLayoutAttrs = new int[2];
            coordinatorLayoutAttrs[0] = R.attr.keylines;
            coordinatorLayoutAttrs[1] = R.attr.statusBarBackground;
            CoordinatorLayout = coordinatorLayoutAttrs;
            int[] coordinatorLayoutLayoutAttrs = new int[7];
            coordinatorLayoutLayoutAttrs[0] = 16842931;
            coordinatorLayoutLayoutAttrs[1] = R.attr.layout_anchor;
            coordinatorLayoutLayoutAttrs[2] = R.attr.layout_anchorGravity;
            coordinatorLayoutLayoutAttrs[3] = R.attr.layout_behavior;
            coordinatorLayoutLayoutAttrs[4] = R.attr.layout_dodgeInsetEdges;
            coordinatorLayoutLayoutAttrs[5] = R.attr.layout_insetEdge;
            coordinatorLayoutLayoutAttrs[6] = R.attr.layout_keyline;
            CoordinatorLayout_Layout = coordinatorLayoutLayoutAttrs;
            int[] indicatorAttrs = new int[2];
            indicatorAttrs[0] = R.attr.bmpNomal;
            indicatorAttrs[1] = R.attr.bmpSelect;
            EmoticonsIndicatorView = indicatorAttrs;
            int[] fontFamilyAttrs = new int[6];
            fontFamilyAttrs[0] = R.attr.fontProviderAuthority;
            fontFamilyAttrs[1] = R.attr.fontProviderCerts;
            fontFamilyAttrs[2] = R.attr.fontProviderFetchStrategy;
            fontFamilyAttrs[3] = R.attr.fontProviderFetchTimeout;
            fontFamilyAttrs[4] = R.attr.fontProviderPackage;
            fontFamilyAttrs[5] = R.attr.fontProviderQuery;
            FontFamily = fontFamilyAttrs;
            int[] fontFamilyFontAttrs = new int[10];
            fontFamilyFontAttrs[0] = 16844082;
            fontFamilyFontAttrs[1] = 16844083;
            fontFamilyFontAttrs[2] = 16844095;
            fontFamilyFontAttrs[3] = 16844143;
            fontFamilyFontAttrs[4] = 16844144;
            fontFamilyFontAttrs[5] = R.attr.font;
            fontFamilyFontAttrs[6] = R.attr.fontStyle;
            fontFamilyFontAttrs[7] = 2130837688;
            fontFamilyFontAttrs[8] = R.attr.fontWeight;
            fontFamilyFontAttrs[9] = 2130837899;
            FontFamilyFont = fontFamilyFontAttrs;
        }

        private styleable() {
        }
    }
}
