package com.lanvaza.account;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

/**
 * Every field here is a static final int set from a literal, so each one is a compile-time
 * constant. Java copies such values into every class that reads them. A changed number here
 * therefore reaches a caller only after that caller is recompiled, and mixing old and new class
 * files can leave two places disagreeing about the same name. Because they are constants, the
 * fields are also legal where Java requires a constant expression, such as annotation arguments
 * and switch case labels.
 */
public final class R2 {

    /**
     * Names are in plain character-code order, not case-insensitive alphabetical order. A_orange
     * comes before _ui_private_reddot_border_color because 'A' (65) sorts below '_' (95), which in
     * turn sorts below lowercase 'a' (97). Values rise by exactly one along that order, so a
     * color's number is 1016 plus its index. For example, abc_title_color is at index 29 and holds
     * 1045.
     */
    public static final class color {
        @ColorRes
        public static final int A_orange = 1016;
        @ColorRes
        public static final int _ui_private_reddot_border_color = 1017;
        @ColorRes
        public static final int _ui_private_reddot_color = 1018;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 1019;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 1020;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 1021;
        @ColorRes
        public static final int abc_btn_colored_text_material = 1022;
        @ColorRes
        public static final int abc_color_highlight_material = 1023;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 1024;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 1025;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 1026;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 1027;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 1028;
        @ColorRes
        public static final int abc_primary_text_material_dark = 1029;
        @ColorRes
        public static final int abc_primary_text_material_light = 1030;
        @ColorRes
        public static final int abc_search_url_text = 1031;
        @ColorRes
        public static final int abc_search_url_text_normal = 1032;
        @ColorRes
        public static final int abc_search_url_text_pressed = 1033;
        @ColorRes
        public static final int abc_search_url_text_selected = 1034;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 1035;
        @ColorRes
        public static final int abc_secondary_text_material_light = 1036;
        @ColorRes
        public static final int abc_subtitle_color = 1037;
        @ColorRes
        public static final int abc_tint_btn_checkable = 1038;
        @ColorRes
        public static final int abc_tint_default = 1039;
        @ColorRes
        public static final int abc_tint_edittext = 1040;
        @ColorRes
        public static final int abc_tint_seek_thumb = 1041;
        @ColorRes
        public static final int abc_tint_spinner = 1042;
        @ColorRes
        public static final int abc_tint_switch_thumb = 1043;
        @ColorRes
        public static final int abc_tint_switch_track = 1044;
        @ColorRes
        public static final int abc_title_color = 1045;
        @ColorRes
        public static final int accent_material_dark = 1046;
        @ColorRes
        public static final int accent_material_light = 1047;
        @ColorRes
        public static final int account_color_blue = 1048;
        @ColorRes
        public static final int account_color_blue_30 = 1049;
        @ColorRes
        public static final int account_color_edit_text = 1050;
        /**
         * Order is by characters, not by the numbers in the names. grey_4 (1053) comes after
         * grey_28 (1052), and grey_8 (1057) comes after grey_64 (1056), because '2' sorts below
         * '4' and '6' sorts below '8'. Code should not expect these values to rise with the grey
         * level.
         */
        @ColorRes
        public static final int account_color_grey_22 = 1051;
        @ColorRes
        public static final int account_color_grey_28 = 1052;
        @ColorRes
        public static final int account_color_grey_4 = 1053;
        @ColorRes
        public static final int account_color_grey_50 = 1054;
        @ColorRes
        public static final int account_color_grey_56 = 1055;
        @ColorRes
        public static final int account_color_grey_64 = 1056;
        @ColorRes
        public static final int account_color_grey_8 = 1057;
        @ColorRes
        public static final int account_color_grey_80 = 1058;
        @ColorRes
        public static final int account_color_grey_85 = 1059;
        @ColorRes
        public static final int account_color_grey_97 = 1060;
        @ColorRes
        public static final int account_color_primary_black = 1061;
        @ColorRes
        public static final int account_color_primary_gray = 1062;
        @ColorRes
        public static final int account_color_primary_translucent = 1063;
        @ColorRes
        public static final int account_color_primary_white = 1064;
        @ColorRes
        public static final int account_color_red = 1065;
        @ColorRes
        public static final int account_selector_button_color_fix = 1066;
        @ColorRes
        public static final int action_dot_num_bg_color = 1067;
        @ColorRes
        public static final int action_dot_num_line_color = 1068;
        @ColorRes
        public static final int action_icon_bg_color = 1069;
        @ColorRes
        public static final int action_num_color = 1070;
        @ColorRes
        public static final int aliuser_bg_color = 1071;
        @ColorRes
        public static final int aliuser_bg_transparent = 1072;
        @ColorRes
        public static final int aliuser_cancel_red = 1073;
        @ColorRes
        public static final int aliuser_color333 = 1074;
        @ColorRes
        public static final int aliuser_color444 = 1075;
        @ColorRes
        public static final int aliuser_color444_alpha = 1076;
        @ColorRes
        public static final int aliuser_color444_alpha_20 = 1077;
        @ColorRes
        public static final int aliuser_color_black = 1078;
        @ColorRes
        public static final int aliuser_color_ccc = 1079;
        @ColorRes
        public static final int aliuser_color_delete_dialog = 1080;
        @ColorRes
        public static final int aliuser_color_gray = 1081;
        @ColorRes
        public static final int aliuser_color_hint_gray = 1082;
        @ColorRes
        public static final int aliuser_color_input_gray = 1083;
        @ColorRes
        public static final int aliuser_color_light_gray = 1084;
        @ColorRes
        public static final int aliuser_color_lightest_gray = 1085;
        @ColorRes
        public static final int aliuser_color_orange = 1086;
        @ColorRes
        public static final int aliuser_color_orange_alpha = 1087;
        @ColorRes
        public static final int aliuser_color_orange_alpha_20 = 1088;
        @ColorRes
        public static final int aliuser_color_orange_left = 1089;
        @ColorRes
        public static final int aliuser_color_orange_left_press = 1090;
        @ColorRes
        public static final int aliuser_color_orange_right = 1091;
        @ColorRes
        public static final int aliuser_color_orange_right_press = 1092;
        @ColorRes
        public static final int aliuser_color_red = 1093;
        @ColorRes
        public static final int aliuser_color_white = 1094;
        @ColorRes
        public static final int aliuser_color_white_alpha = 1095;
        @ColorRes
        public static final int aliuser_color_white_alpha_20 = 1096;
        @ColorRes
        public static final int aliuser_default_bg = 1097;
        @ColorRes
        public static final int aliuser_default_text_color = 1098;
        @ColorRes
        public static final int aliuser_global_background = 1099;
        @ColorRes
        public static final int aliuser_list_line_color = 1100;
        @ColorRes
        public static final int aliuser_region_bg_color = 1101;
        @ColorRes
        public static final int aliuser_selected_country_color = 1102;
        @ColorRes
        public static final int aliuser_text_light_gray = 1103;
        @ColorRes
        public static final int appcompat_default_icon = 1104;
        @ColorRes
        public static final int background_floating_material_dark = 1105;
        @ColorRes
        public static final int background_floating_material_light = 1106;
        @ColorRes
        public static final int background_material_dark = 1107;
        @ColorRes
        public static final int background_material_light = 1108;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 1109;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 1110;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 1111;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 1112;
        @ColorRes
        public static final int bright_foreground_material_dark = 1113;
        @ColorRes
        public static final int bright_foreground_material_light = 1114;
        @ColorRes
        public static final int bs_dark_divider_color = 1115;
        /**
         * This is the last and highest color, 1116 = 1016 + 100. A new name that sorts after it
         * would take 1117 and widen the color range.
         */
        @ColorRes
        public static final int bs_divider_color = 1116;
    }

    /**
     * The layout matches color: names in character-code order, values rising by one from 2065 to
     * 2257, 193 entries in all. Mixed-case names still sort by raw character code.
     * uik_errorSubTitleHeight (2189) comes before uik_errorSubTitleSzie (2190) because 'H' sorts
     * below 'S'. Every uik_ entry comes before every uikit_ entry because '_' (95) sorts below 'i'
     * (105).
     */
    public static final class dimen {
        @DimenRes
        public static final int tb_space_small_2 = 2065;
        @DimenRes
        public static final int tb_space_small_3 = 2066;
        @DimenRes
        public static final int tb_space_zero = 2067;
        /**
         * Digits sort below letters, so tb_text_size_18 (2068) falls between the tb_space_ entries
         * and tb_text_size_large_1 (2069), not near the other numeric sizes.
         */
        @DimenRes
        public static final int tb_text_size_18 = 2068;
        @DimenRes
        public static final int tb_text_size_large_1 = 2069;
        @DimenRes
        public static final int tb_text_size_large_2 = 2070;
        @DimenRes
        public static final int tb_text_size_large_3 = 2071;
        @DimenRes
        public static final int tb_text_size_large_4 = 2072;
        @DimenRes
        public static final int tb_text_size_normal = 2073;
        @DimenRes
        public static final int tb_text_size_small_1 = 2074;
        @DimenRes
        public static final int tb_text_size_small_2 = 2075;
        @DimenRes
        public static final int tb_text_size_small_3 = 2076;
        @DimenRes
        public static final int tooltip_corner_radius = 2077;
        @DimenRes
        public static final int tooltip_horizontal_padding = 2078;
        @DimenRes
        public static final int tooltip_margin = 2079;
        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 2080;
        @DimenRes
        public static final int tooltip_precise_anchor_threshold = 2081;
        @DimenRes
        public static final int tooltip_vertical_padding = 2082;
        @DimenRes
        public static final int tooltip_y_offset_non_touch = 2083;
        @DimenRes
        public static final int tooltip_y_offset_touch = 2084;
        @DimenRes
        public static final int toyger_circle_surfaceview_height = 2085;
        @DimenRes
        public static final int toyger_circle_surfaceview_width = 2086;
        @DimenRes
        public static final int toyger_circle_tips_margin_top = 2087;
        @DimenRes
        public static final int ui_common_action_text_size = 2088;
        @DimenRes
        public static final int ui_common_big_button_height = 2089;
        @DimenRes
        public static final int ui_common_big_button_text_size = 2090;
        @DimenRes
        public static final int ui_common_big_button_width = 2091;
        @DimenRes
        public static final int ui_common_body_text_size = 2092;
        @DimenRes
        public static final int ui_common_button_border_width = 2093;
        @DimenRes
        public static final int ui_common_button_radius = 2094;
        @DimenRes
        public static final int ui_common_callout_text_size = 2095;
        @DimenRes
        public static final int ui_common_caption1_text_size = 2096;
        @DimenRes
        public static final int ui_common_caption2_text_size = 2097;
        @DimenRes
        public static final int ui_common_caption3_text_size = 2098;
        @DimenRes
        public static final int ui_common_caption_text_size = 2099;
        @DimenRes
        public static final int ui_common_content_text_size = 2100;
        @DimenRes
        public static final int ui_common_footnote_text_size = 2101;
        @DimenRes
        public static final int ui_common_form_height_fixed_multi_line = 2102;
        @DimenRes
        public static final int ui_common_form_height_fixed_single_line = 2103;
        @DimenRes
        public static final int ui_common_form_input_min_height_adjustable = 2104;
        @DimenRes
        public static final int ui_common_headline1_text_size = 2105;
        @DimenRes
        public static final int ui_common_headline2_text_size = 2106;
        @DimenRes
        public static final int ui_common_headline3_text_size = 2107;
        @DimenRes
        public static final int ui_common_headline4_text_size = 2108;
        /**
         * The four icon sizes hold 2109 through 2112 in the order 16, 24, 32, 48. That matches
         * numeric order only because each suffix has two digits. A three-digit suffix such as 128
         * would sort before 16.
         */
        @DimenRes
        public static final int ui_common_icon16_size = 2109;
        @DimenRes
        public static final int ui_common_icon24_size = 2110;
        @DimenRes
        public static final int ui_common_icon32_size = 2111;
        @DimenRes
        public static final int ui_common_icon48_size = 2112;
        @DimenRes
        public static final int ui_common_image_avatar_item_small_content_side_length = 2113;
        @DimenRes
        public static final int ui_common_image_avatar_item_small_side_length = 2114;
        @DimenRes
        public static final int ui_common_image_avatar_item_small_stoke_width = 2115;
        @DimenRes
        public static final int ui_common_image_must_fill_indicator_height_width = 2116;
        @DimenRes
        public static final int ui_common_line_height = 2117;
        @DimenRes
        public static final int ui_common_list_avatar_iconfont_size = 2118;
        @DimenRes
        public static final int ui_common_list_avatar_iconfont_size_large = 2119;
        @DimenRes
        public static final int ui_common_list_avatar_margin = 2120;
        @DimenRes
        public static final int ui_common_list_avatar_margin_large = 2121;
        @DimenRes
        public static final int ui_common_list_avatar_size_large = 2122;
        @DimenRes
        public static final int ui_common_list_avatar_size_normal = 2123;
        @DimenRes
        public static final int ui_common_list_avatar_size_small = 2124;
        @DimenRes
        public static final int ui_common_list_content_margin = 2125;
        @DimenRes
        public static final int ui_common_list_item_border_padding = 2126;
        @DimenRes
        public static final int ui_common_list_item_height_double = 2127;
        @DimenRes
        public static final int ui_common_list_item_height_single = 2128;
        @DimenRes
        public static final int ui_common_loading_view_size = 2129;
        @DimenRes
        public static final int ui_common_medium_button_height = 2130;
        @DimenRes
        public static final int ui_common_medium_button_text_size = 2131;
        @DimenRes
        public static final int ui_common_medium_button_width = 2132;
        @DimenRes
        public static final int ui_common_navigate_tab_item_max_width = 2133;
        @DimenRes
        public static final int ui_common_navigate_tab_item_padding_horizontal = 2134;
        @DimenRes
        public static final int ui_common_number_text_size = 2135;
        @DimenRes
        public static final int ui_common_page_padding_left = 2136;
        @DimenRes
        public static final int ui_common_page_padding_right = 2137;
        @DimenRes
        public static final int ui_common_search_btn_radius = 2138;
        @DimenRes
        public static final int ui_common_search_height = 2139;
        @DimenRes
        public static final int ui_common_small_button_height = 2140;
        @DimenRes
        public static final int ui_common_small_button_text_size = 2141;
        @DimenRes
        public static final int ui_common_small_button_width = 2142;
        @DimenRes
        public static final int ui_common_subhead2_text_size = 2143;
        @DimenRes
        public static final int ui_common_subhead_text_size = 2144;
        @DimenRes
        public static final int ui_common_tag1_text_size = 2145;
        @DimenRes
        public static final int ui_common_tag2_text_size = 2146;
        @DimenRes
        public static final int ui_common_tag_text_size = 2147;
        @DimenRes
        public static final int ui_common_text_content_fixed_height = 2148;
        @DimenRes
        public static final int ui_common_text_content_margin_top = 2149;
        @DimenRes
        public static final int ui_common_text_content_text_size = 2150;
        @DimenRes
        public static final int ui_common_text_label_alert_height = 2151;
        @DimenRes
        public static final int ui_common_text_label_alert_text_size = 2152;
        @DimenRes
        public static final int ui_common_text_label_float_collapsed_height = 2153;
        @DimenRes
        public static final int ui_common_text_label_float_collapsed_margin_top = 2154;
        /**
         * When a name is a prefix of the next, the shorter one sorts first. Between these pairs,
         * non_hint (2155) precedes with_hint (2156) because 'n' sorts below 'w'.
         */
        @DimenRes
        public static final int ui_common_text_label_float_collapsed_margin_top_in_single_line_input_non_hint = 2155;
        @DimenRes
        public static final int ui_common_text_label_float_collapsed_margin_top_in_single_line_input_with_hint = 2156;
        @DimenRes
        public static final int ui_common_text_label_float_collapsed_text_size = 2157;
        @DimenRes
        public static final int ui_common_text_label_float_expanded_height = 2158;
        @DimenRes
        public static final int ui_common_text_label_float_expanded_margin_top = 2159;
        @DimenRes
        public static final int ui_common_text_label_float_expanded_margin_top_in_single_line_input_non_hint = 2160;
        @DimenRes
        public static final int ui_common_text_label_float_expanded_margin_top_in_single_line_input_with_hint = 2161;
        @DimenRes
        public static final int ui_common_text_label_float_expanded_text_size = 2162;
        @DimenRes
        public static final int ui_common_text_label_level1_height = 2163;
        @DimenRes
        public static final int ui_common_text_label_level1_text_size = 2164;
        @DimenRes
        public static final int ui_common_text_label_level2_height = 2165;
        @DimenRes
        public static final int ui_common_text_label_level2_text_size = 2166;
        @DimenRes
        public static final int ui_common_title1_text_size = 2167;
        @DimenRes
        public static final int ui_common_title2_text_size = 2168;
        @DimenRes
        public static final int ui_common_title_text_size = 2169;
        @DimenRes
        public static final int ui_common_titlefont1_text_size = 2170;
        @DimenRes
        public static final int ui_common_titlefont2_text_size = 2171;
        @DimenRes
        public static final int ui_private_clear_button_margin_bottom_in_single_line_input_non_hint = 2172;
        @DimenRes
        public static final int ui_private_clear_button_margin_bottom_in_single_line_input_with_hint = 2173;
        @DimenRes
        public static final int uik_choice_height = 2174;
        @DimenRes
        public static final int uik_choice_padding = 2175;
        @DimenRes
        public static final int uik_choice_text_size = 2176;
        @DimenRes
        public static final int uik_choice_width = 2177;
        @DimenRes
        public static final int uik_divider_height = 2178;
        @DimenRes
        public static final int uik_errorButtonHeight = 2179;
        @DimenRes
        public static final int uik_errorButtonMargin = 2180;
        @DimenRes
        public static final int uik_errorButtonRadius = 2181;
        @DimenRes
        public static final int uik_errorButtonStroke = 2182;
        @DimenRes
        public static final int uik_errorButtonTextSize = 2183;
        @DimenRes
        public static final int uik_errorButtonWidth = 2184;
        @DimenRes
        public static final int uik_errorIconFontSize = 2185;
        @DimenRes
        public static final int uik_errorIconMarginBottom = 2186;
        @DimenRes
        public static final int uik_errorIconMarginTop = 2187;
        @DimenRes
        public static final int uik_errorIconSize = 2188;
        @DimenRes
        public static final int uik_errorSubTitleHeight = 2189;
        @DimenRes
        public static final int uik_errorSubTitleSzie = 2190;
        @DimenRes
        public static final int uik_errorTextMarginBottom = 2191;
        @DimenRes
        public static final int uik_errorTitleHeight = 2192;
        @DimenRes
        public static final int uik_errorTitleSize = 2193;
        @DimenRes
        public static final int uik_mdActionCornerRadius = 2194;
        @DimenRes
        public static final int uik_mdBgCornerRadius = 2195;
        @DimenRes
        public static final int uik_mdButtonHeight = 2196;
        @DimenRes
        public static final int uik_mdButtonInsetHorizontal = 2197;
        @DimenRes
        public static final int uik_mdButtonInsetVertical = 2198;
        @DimenRes
        public static final int uik_mdButtonMinWidth = 2199;
        @DimenRes
        public static final int uik_mdButtonPaddingFrameSide = 2200;
        @DimenRes
        public static final int uik_mdButtonPaddingHorizontal = 2201;
        @DimenRes
        public static final int uik_mdButtonPaddingHorizontalInternalexternal = 2202;
        @DimenRes
        public static final int uik_mdButtonPaddingVertical = 2203;
        @DimenRes
        public static final int uik_mdButtonTextPaddingHorizontal = 2204;
        @DimenRes
        public static final int uik_mdButtonTextSize = 2205;
        @DimenRes
        public static final int uik_mdContentPaddingBottom = 2206;
        @DimenRes
        public static final int uik_mdContentPaddingTop = 2207;
        @DimenRes
        public static final int uik_mdContentTextSize = 2208;
        @DimenRes
        public static final int uik_mdDialogFrameMargin = 2209;
        @DimenRes
        public static final int uik_mdDividerHeight = 2210;
        @DimenRes
        public static final int uik_mdDttonFrameVerticalPadding = 2211;
        @DimenRes
        public static final int uik_mdIconMargin = 2212;
        @DimenRes
        public static final int uik_mdIconMaxSize = 2213;
        @DimenRes
        public static final int uik_mdListItemControlMargin = 2214;
        @DimenRes
        public static final int uik_mdListItemHeight = 2215;
        @DimenRes
        public static final int uik_mdListItemMarginLeft = 2216;
        @DimenRes
        public static final int uik_mdListItemTextSize = 2217;
        @DimenRes
        public static final int uik_mdListItemVerticalMargin = 2218;
        @DimenRes
        public static final int uik_mdListItemVerticalMarginChoice = 2219;
        @DimenRes
        public static final int uik_mdMaxBoundedHeight = 2220;
        @DimenRes
        public static final int uik_mdNeutralButtonMargin = 2221;
        @DimenRes
        public static final int uik_mdSimpleItemHeight = 2222;
        @DimenRes
        public static final int uik_mdSimpleListIcon = 2223;
        @DimenRes
        public static final int uik_mdSimpleListIconMargin = 2224;
        @DimenRes
        public static final int uik_mdSimpleListTextSize = 2225;
        @DimenRes
        public static final int uik_mdTitleFrameMarginBottom = 2226;
        @DimenRes
        public static final int uik_mdTitleFrameMarginBottomLess = 2227;
        @DimenRes
        public static final int uik_mdTitleTextSize = 2228;
        @DimenRes
        public static final int uik_mdTitleVerticalPadding = 2229;
        @DimenRes
        public static final int uik_progressBarMarginBottom = 2230;
        @DimenRes
        public static final int uik_progressBarMarginTop = 2231;
        @DimenRes
        public static final int uik_progressSize = 2232;
        @DimenRes
        public static final int uik_progressTextSize = 2233;
        @DimenRes
        public static final int uik_ringSize = 2234;
        @DimenRes
        public static final int uik_ringWidth = 2235;
        @DimenRes
        public static final int uik_tbSnackbarMargin = 2236;
        @DimenRes
        public static final int uik_tbSnackbarPaddingHorizontal = 2237;
        @DimenRes
        public static final int uik_tbSnackbarPaddingVertical = 2238;
        @DimenRes
        public static final int uik_tbSnackbarPaddingVertical2lines = 2239;
        @DimenRes
        public static final int uik_tbSnackbarRadius = 2240;
        @DimenRes
        public static final int uik_tbSnackbarTextSize = 2241;
        @DimenRes
        public static final int uik_toastHeight = 2242;
        @DimenRes
        public static final int uik_toastRadius = 2243;
        @DimenRes
        public static final int uik_toastWidth = 2244;
        /**
         * The eight uikit_TS_ entries hold 2245 through 2252 in suffix order. They are adjacent
         * only because no other name sorts between them. A name such as uikit_TS_3a would take
         * 2249 and push uikit_TS_4 through uikit_TS_7 up by one.
         */
        @DimenRes
        public static final int uikit_TS_0 = 2245;
        @DimenRes
        public static final int uikit_TS_1 = 2246;
        @DimenRes
        public static final int uikit_TS_2 = 2247;
        @DimenRes
        public static final int uikit_TS_3 = 2248;
        @DimenRes
        public static final int uikit_TS_4 = 2249;
        @DimenRes
        public static final int uikit_TS_5 = 2250;
        @DimenRes
        public static final int uikit_TS_6 = 2251;
        @DimenRes
        public static final int uikit_TS_7 = 2252;
        @DimenRes
        public static final int zoloz_back_progress_height = 2253;
        @DimenRes
        public static final int zoloz_back_progress_width = 2254;
        @DimenRes
        public static final int zoloz_container_height = 2255;
        @DimenRes
        public static final int zoloz_container_margin_top = 2256;
        /**
         * This is the last and highest dimension, 2257 = 2065 + 192. Any name sorting after it
         * extends the range upward.
         */
        @DimenRes
        public static final int zoloz_container_width = 2257;
    }
}
