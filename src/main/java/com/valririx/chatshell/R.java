package com.valririx.chatshell;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130837679;
        public static final int fontProviderAuthority = 2130837681;
        public static final int fontProviderCerts = 2130837682;
        public static final int fontProviderFetchStrategy = 2130837683;
        public static final int fontProviderFetchTimeout = 2130837684;
        public static final int fontProviderPackage = 2130837685;
        public static final int fontProviderQuery = 2130837686;
        public static final int fontStyle = 2130837687;
        public static final int fontWeight = 2130837689;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130968744;
        public static final int notification_icon_bg_color = 2130968745;
        public static final int ripple_material_light = 2130968758;
        public static final int secondary_text_default_material_light = 2130968760;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034194;
        public static final int compat_button_inset_vertical_material = 2131034195;
        public static final int compat_button_padding_horizontal_material = 2131034196;
        public static final int compat_button_padding_vertical_material = 2131034197;
        public static final int compat_control_corner_material = 2131034198;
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

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131165202;
        public static final int action_divider = 2131165204;
        public static final int action_image = 2131165205;
        public static final int action_text = 2131165211;
        public static final int actions = 2131165212;
        public static final int async = 2131165222;
        public static final int blocking = 2131165227;
        public static final int chronometer = 2131165255;
        public static final int forever = 2131165304;
        public static final int icon = 2131165324;
        public static final int icon_group = 2131165325;
        public static final int info = 2131165340;
        public static final int italic = 2131165342;
        public static final int line1 = 2131165406;
        public static final int line3 = 2131165407;
        public static final int normal = 2131165444;
        public static final int notification_background = 2131165445;
        public static final int notification_main_column = 2131165446;
        public static final int notification_main_column_container = 2131165447;
        public static final int right_icon = 2131165477;
        public static final int right_side = 2131165478;
        public static final int text = 2131165531;
        public static final int text2 = 2131165532;
        public static final int time = 2131165535;
        public static final int title = 2131165537;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131230724;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131296373;
        public static final int notification_action_tombstone = 2131296374;
        public static final int notification_template_custom_big = 2131296381;
        public static final int notification_template_icon_group = 2131296382;
        public static final int notification_template_part_chronometer = 2131296386;
        public static final int notification_template_part_time = 2131296387;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131427371;
        public static final int status_bar_notification_info_overflow = 2131427525;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131493117;
        public static final int TextAppearance_Compat_Notification_Info = 2131493118;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131493120;
        public static final int TextAppearance_Compat_Notification_Time = 2131493123;
        public static final int TextAppearance_Compat_Notification_Title = 2131493125;
        public static final int Widget_Compat_NotificationActionContainer = 2131493236;
        public static final int Widget_Compat_NotificationActionText = 2131493237;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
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
        public static final int[] FontFamily = {2130837681, 2130837682, 2130837683, 2130837684, 2130837685, 2130837686};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130837679, 2130837687, 2130837688, 2130837689, 2130837899};

        private styleable() {
        }
    }
}
