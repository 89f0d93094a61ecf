package jump.conversion;

@SuppressWarnings("unused")
public final class R {

    private R() {

    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131231009;

        public static final int notification_bg = 2131231010;

        public static final int notification_bg_low = 2131231011;

        public static final int notification_bg_low_normal = 2131231012;

        public static final int notification_bg_low_pressed = 2131231013;

        public static final int notification_bg_normal = 2131231014;

        public static final int notification_bg_normal_pressed = 2131231015;

        public static final int notification_icon_background = 2131231016;

        public static final int notification_template_icon_bg = 2131231017;

        public static final int notification_template_icon_low_bg = 2131231018;

        public static final int notification_tile_bg = 2131231019;

        public static final int notify_panel_notification_icon_bg = 2131231020;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165285;

        public static final int compat_button_inset_vertical_material = 2131165286;

        public static final int compat_button_padding_horizontal_material = 2131165287;

        public static final int compat_button_padding_vertical_material = 2131165288;

        public static final int compat_control_corner_material = 2131165289;

        public static final int notification_action_icon_size = 2131165727;

        public static final int notification_action_text_size = 2131165728;

        public static final int notification_big_circle_margin = 2131165729;

        public static final int notification_content_margin_start = 2131165730;

        public static final int notification_large_icon_height = 2131165731;

        public static final int notification_large_icon_width = 2131165732;

        public static final int notification_main_column_padding_top = 2131165733;

        public static final int notification_media_narrow_margin = 2131165734;

        public static final int notification_right_icon_size = 2131165735;

        public static final int notification_right_side_padding_top = 2131165736;

        public static final int notification_small_icon_background_padding = 2131165737;

        public static final int notification_small_icon_size_as_large = 2131165738;

        public static final int notification_subtext_size = 2131165739;

        public static final int notification_top_pad = 2131165742;

        public static final int notification_top_pad_large_text = 2131165743;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 2131361845;

        public static final int action_divider = 2131361847;

        public static final int action_image = 2131361851;

        public static final int action_text = 2131361858;

        public static final int actions = 2131361859;

        public static final int async = 2131361879;

        public static final int blocking = 2131361895;

        public static final int chronometer = 2131361941;

        public static final int forever = 2131362121;

        public static final int icon = 2131362200;

        public static final int icon_group = 2131362201;

        public static final int info = 2131362208;

        public static final int italic = 2131362233;

        public static final int line1 = 2131362284;

        public static final int line3 = 2131362285;

        public static final int normal = 2131362363;

        public static final int notification_background = 2131362365;

        public static final int notification_main_column = 2131362366;

        public static final int notification_main_column_container = 2131362367;

        public static final int right_icon = 2131362434;

        public static final int right_side = 2131362435;

        public static final int text = 2131362507;

        public static final int text2 = 2131362509;

        public static final int time = 2131362527;

        public static final int title = 2131362529;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 2131427385;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131558616;

        public static final int notification_action_tombstone = 2131558617;

        public static final int notification_template_custom_big = 2131558624;

        public static final int notification_template_icon_group = 2131558625;

        public static final int notification_template_part_chronometer = 2131558629;

        public static final int notification_template_part_time = 2131558630;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131886122;

        public static final int status_bar_notification_info_overflow = 2131886718;
    }

    public static final class style {
        private style() {}
        public static final int TextAppearance_Compat_Notification = 2131951997;
        public static final int TextAppearance_Compat_Notification_Info = 2131951998;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952000;
        public static final int TextAppearance_Compat_Notification_Time = 2131952003;
        public static final int TextAppearance_Compat_Notification_Title = 2131952005;
        public static final int Widget_Compat_NotificationActionContainer = 2131952242;
        public static final int Widget_Compat_NotificationActionText = 2131952243;
    }

    public static final class styleable {
        private styleable() {}
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968956, 2130968964, 2130968965, 2130968966, 2130969480};

        public static final int FontFamilyFont_fontWeight = 8;

        public static final int FontFamilyFont_android_font = 0;

        public static final int[] FontFamily = {2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963};

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_fontVariationSettings = 7;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_fontStyle = 6;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamilyFont_ttcIndex = 9;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamilyFont_android_ttcIndex = 3;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamilyFont_font = 5;

        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderQuery = 5;
    }

    public static final class attr {
        private attr() {}
        public static final int fontWeight = 2130968966;
        public static final int fontProviderCerts = 2130968959;
        public static final int font = 2130968956;
        public static final int fontProviderFetchStrategy = 2130968960;
        public static final int fontProviderQuery = 2130968963;
        public static final int fontStyle = 2130968964;
        public static final int fontProviderFetchTimeout = 2130968961;
        public static final int fontProviderPackage = 2130968962;
        public static final int fontProviderAuthority = 2130968958;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131099919;

        public static final int notification_icon_bg_color = 2131099920;

        public static final int ripple_material_light = 2131099932;

        public static final int secondary_text_default_material_light = 2131099934;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }
}
