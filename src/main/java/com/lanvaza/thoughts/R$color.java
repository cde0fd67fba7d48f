/*
 * Maps color resource names to fixed int identifiers for the com.lanvaza.thoughts package, so code
 * can refer to a color by a named constant instead of a literal number. Every member is a public
 * static final int set from a literal, which makes each one a compile-time constant. The class
 * holds no mutable state and has no methods, so callers need no setup and there is no call order
 * to respect. Values rise strictly in declaration order, and the names are sorted by character
 * code, so the two orders agree across the whole file.
 */
package com.lanvaza.thoughts;

/**
 * Declared final and given only a private constructor, so it cannot be subclassed or instantiated
 * from outside; every member is reached statically, as in R$color.black. Each field is a constant
 * variable in the Java sense, so a class that reads one stores the literal in its own compiled
 * form instead of loading it from here at run time. Editing a value in this file therefore changes
 * nothing in an already compiled caller until that caller is compiled again.
 */
public final class R$color {
    /**
     * Lowest value in the class, 2131099648. Each later field is larger than the one above it, up
     * to 2131100392, so no two names share a value and a lookup from number back to name is
     * unambiguous. The leading underscore sorts before any lowercase letter, which is why these
     * two names come ahead of the abc_ entries.
     */
    public static final int _ui_private_reddot_border_color = 2131099648;
    public static final int _ui_private_reddot_color = 2131099649;
    /**
     * The abc_ entries run from 2131099650 through 2131099673 without a break, giving 24
     * consecutive values for 24 names. Treat every value as an opaque key. Adding 1 to
     * abc_hint_foreground_material_dark does give abc_hint_foreground_material_light, but only
     * because those two happen to be adjacent; the same step is not reliable once gaps appear
     * further down.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099650;
    public static final int abc_background_cache_hint_selector_material_light = 2131099651;
    public static final int abc_btn_colored_borderless_text_material = 2131099652;
    public static final int abc_btn_colored_text_material = 2131099653;
    public static final int abc_color_highlight_material = 2131099654;
    public static final int abc_hint_foreground_material_dark = 2131099655;
    public static final int abc_hint_foreground_material_light = 2131099656;
    public static final int abc_input_method_navigation_guard = 2131099657;
    public static final int abc_primary_text_disable_only_material_dark = 2131099658;
    public static final int abc_primary_text_disable_only_material_light = 2131099659;
    public static final int abc_primary_text_material_dark = 2131099660;
    public static final int abc_primary_text_material_light = 2131099661;
    public static final int abc_search_url_text = 2131099662;
    public static final int abc_search_url_text_normal = 2131099663;
    public static final int abc_search_url_text_pressed = 2131099664;
    public static final int abc_search_url_text_selected = 2131099665;
    public static final int abc_secondary_text_material_dark = 2131099666;
    public static final int abc_secondary_text_material_light = 2131099667;
    public static final int abc_tint_btn_checkable = 2131099668;
    public static final int abc_tint_default = 2131099669;
    public static final int abc_tint_edittext = 2131099670;
    public static final int abc_tint_seek_thumb = 2131099671;
    public static final int abc_tint_spinner = 2131099672;
    public static final int abc_tint_switch_track = 2131099673;
    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;
    /**
     * The account_color_grey_ suffixes are ordered as text, not as numbers. grey_22 at 2131099679
     * and grey_28 at 2131099680 are followed by grey_4 at 2131099681, and only then by grey_50,
     * because '4' sorts after '2' and characters are compared before length. grey_8 likewise lands
     * between grey_64 and grey_80. A new name has to follow this character order to keep the
     * ascending-value rule intact.
     */
    public static final int account_color_blue = 2131099676;
    public static final int account_color_blue_30 = 2131099677;
    public static final int account_color_edit_text = 2131099678;
    public static final int account_color_grey_22 = 2131099679;
    public static final int account_color_grey_28 = 2131099680;
    public static final int account_color_grey_4 = 2131099681;
    public static final int account_color_grey_50 = 2131099682;
    public static final int account_color_grey_56 = 2131099683;
    public static final int account_color_grey_64 = 2131099684;
    public static final int account_color_grey_8 = 2131099685;
    public static final int account_color_grey_80 = 2131099686;
    public static final int account_color_grey_85 = 2131099687;
    public static final int account_color_grey_97 = 2131099688;
    public static final int account_color_primary_black = 2131099689;
    public static final int account_color_primary_gray = 2131099690;
    public static final int account_color_primary_translucent = 2131099691;
    public static final int account_color_primary_white = 2131099692;
    public static final int account_color_red = 2131099693;
    public static final int account_selector_button_color_fix = 2131099694;
    /**
     * alarm_red holds 2131099695 and the next field holds 2131099698, so 2131099696 and 2131099697
     * belong to no name in this class. A range check between the lowest and highest constant
     * therefore does not prove that a number names a color here.
     */
    public static final int alarm_red = 2131099695;
    public static final int background_floating_material_dark = 2131099698;
    public static final int background_floating_material_light = 2131099699;
    public static final int background_material_dark = 2131099700;
    public static final int background_material_light = 2131099701;
    /**
     * black, black06, black12 and black_87 take 2131099702 to 2131099705 in that order. The bare
     * name sorts first because it is a prefix of the others, and the digits '0' and '1' sort
     * before the underscore. So black_87 comes last because of its underscore, not because 87 is
     * the largest suffix.
     */
    public static final int black = 2131099702;
    public static final int black06 = 2131099703;
    public static final int black12 = 2131099704;
    public static final int black_87 = 2131099705;
    public static final int bright_foreground_disabled_material_dark = 2131099706;
    public static final int bright_foreground_disabled_material_light = 2131099707;
    public static final int bright_foreground_inverse_material_dark = 2131099708;
    public static final int bright_foreground_inverse_material_light = 2131099709;
    public static final int bright_foreground_material_dark = 2131099710;
    public static final int bright_foreground_material_light = 2131099711;
    public static final int button_material_dark = 2131099712;
    public static final int button_material_light = 2131099713;
    /**
     * The step from button_material_light at 2131099713 to 2131099741 leaves 27 values with no
     * name in this class. The four cardview_ names themselves are consecutive, from 2131099741
     * through 2131099744.
     */
    public static final int cardview_dark_background = 2131099741;
    public static final int cardview_light_background = 2131099742;
    public static final int cardview_shadow_end_color = 2131099743;
    public static final int cardview_shadow_start_color = 2131099744;
    /**
     * colorAccent precedes colorAccent30, and colorSecondary at 2131099767 precedes color_divider
     * at 2131099768. This is because uppercase letters sort below the underscore, which in turn
     * sorts below lowercase letters. The same mixed-case rule puts tb_colorAccent ahead of
     * tb_color_amber further down.
     */
    public static final int colorAccent = 2131099745;
    public static final int colorAccent30 = 2131099746;
    public static final int colorChatItemDark = 2131099754;
    public static final int colorChatItemLight = 2131099755;
    public static final int colorControlNormal = 2131099756;
    public static final int colorF5 = 2131099757;
    public static final int colorPrimary = 2131099758;
    public static final int colorPrimaryBlack = 2131099759;
    public static final int colorPrimaryDark = 2131099760;
    public static final int colorPrimaryGray = 2131099761;
    public static final int colorPrimaryLight = 2131099762;
    public static final int colorPrimaryNormal = 2131099763;
    public static final int colorPrimaryTranslucent = 2131099764;
    public static final int colorPrimaryWeak = 2131099765;
    public static final int colorPrimaryWhite = 2131099766;
    public static final int colorSecondary = 2131099767;
    public static final int color_divider = 2131099768;
    public static final int color_grey_262626 = 2131099772;
    public static final int color_grey_56_262626 = 2131099773;
    /**
     * common_dark_overlay_bg_color stands alone at 2131099783, with nine unassigned values below
     * it and sixteen above it before design_bottom_navigation_shadow_color. No neighbor can be
     * reached from it by a small offset.
     */
    public static final int common_dark_overlay_bg_color = 2131099783;
    /**
     * The design_ names fill 2131099800 through 2131099812 in one unbroken run, and the
     * dim_foreground_ names continue that run through 2131099816.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099800;
    public static final int design_default_color_primary = 2131099801;
    public static final int design_default_color_primary_dark = 2131099802;
    public static final int design_error = 2131099803;
    public static final int design_fab_shadow_end_color = 2131099804;
    public static final int design_fab_shadow_mid_color = 2131099805;
    public static final int design_fab_shadow_start_color = 2131099806;
    public static final int design_fab_stroke_end_inner_color = 2131099807;
    public static final int design_fab_stroke_end_outer_color = 2131099808;
    public static final int design_fab_stroke_top_inner_color = 2131099809;
    public static final int design_fab_stroke_top_outer_color = 2131099810;
    public static final int design_snackbar_background_color = 2131099811;
    public static final int design_tint_password_toggle = 2131099812;
    public static final int dim_foreground_disabled_material_dark = 2131099813;
    public static final int dim_foreground_disabled_material_light = 2131099814;
    public static final int dim_foreground_material_dark = 2131099815;
    public static final int dim_foreground_material_light = 2131099816;
    public static final int error_color_material_dark = 2131099820;
    public static final int error_color_material_light = 2131099821;
    /**
     * Between error_color_material_light at 2131099821 and foreground_material_dark at 2131099865
     * lie 43 unassigned values, the widest break anywhere in this class. Constants on either side
     * are still in order, so sorting the names alphabetically and sorting the values numerically
     * give the same list.
     */
    public static final int foreground_material_dark = 2131099865;
    public static final int foreground_material_light = 2131099866;
    /**
     * The grey_ suffixes show the full character order in one place. grey_38 and grey_80 come
     * before grey_A6, which comes before grey_cc and grey_f5, because digits sort below uppercase
     * letters and uppercase below lowercase. The values 2131099867 to 2131099871 follow exactly
     * that sequence.
     */
    public static final int grey_38 = 2131099867;
    public static final int grey_80 = 2131099868;
    public static final int grey_A6 = 2131099869;
    public static final int grey_cc = 2131099870;
    public static final int grey_f5 = 2131099871;
    public static final int highlighted_text_material_dark = 2131099873;
    public static final int highlighted_text_material_light = 2131099874;
    public static final int image_mark = 2131099876;
    public static final int item_header_bg = 2131099877;
    public static final int item_header_text = 2131099878;
    public static final int item_right_text = 2131099879;
    public static final int item_subtitle = 2131099880;
    /**
     * material_grey_50 at 2131099891 sits between material_grey_300 and material_grey_600 rather
     * than first. Its suffix is compared as text, character by character, so "50" falls after
     * "300" and before "600".
     */
    public static final int material_blue_grey_800 = 2131099884;
    public static final int material_blue_grey_900 = 2131099885;
    public static final int material_blue_grey_950 = 2131099886;
    public static final int material_deep_teal_200 = 2131099887;
    public static final int material_deep_teal_500 = 2131099888;
    public static final int material_grey_100 = 2131099889;
    public static final int material_grey_300 = 2131099890;
    public static final int material_grey_50 = 2131099891;
    public static final int material_grey_600 = 2131099892;
    public static final int material_grey_800 = 2131099893;
    public static final int material_grey_850 = 2131099894;
    public static final int material_grey_900 = 2131099895;
    public static final int md_btn_selected = 2131099896;
    public static final int md_btn_selected_dark = 2131099897;
    public static final int md_divider_black = 2131099898;
    public static final int md_divider_white = 2131099899;
    public static final int md_edittext_error = 2131099900;
    public static final int md_material_blue_600 = 2131099901;
    public static final int md_material_blue_800 = 2131099902;
    /**
     * The mdtp_ names take 41 consecutive values from 2131099903 to 2131099943, with none skipped.
     * Each dark_theme variant sits directly after its base name because the base name is a prefix
     * of the variant, as with mdtp_circle_background at 2131099912 and
     * mdtp_circle_background_dark_theme at 2131099913.
     */
    public static final int mdtp_accent_color = 2131099903;
    public static final int mdtp_accent_color_dark = 2131099904;
    public static final int mdtp_accent_color_focused = 2131099905;
    public static final int mdtp_ampm_text_color = 2131099906;
    public static final int mdtp_background_color = 2131099907;
    public static final int mdtp_button_color = 2131099908;
    public static final int mdtp_button_selected = 2131099909;
    public static final int mdtp_calendar_header = 2131099910;
    public static final int mdtp_calendar_selected_date_text = 2131099911;
    public static final int mdtp_circle_background = 2131099912;
    public static final int mdtp_circle_background_dark_theme = 2131099913;
    public static final int mdtp_circle_color = 2131099914;
    public static final int mdtp_dark_gray = 2131099915;
    public static final int mdtp_date_picker_month_day = 2131099916;
    public static final int mdtp_date_picker_month_day_dark_theme = 2131099917;
    public static final int mdtp_date_picker_selector = 2131099918;
    public static final int mdtp_date_picker_text_disabled = 2131099919;
    public static final int mdtp_date_picker_text_disabled_dark_theme = 2131099920;
    public static final int mdtp_date_picker_text_highlighted = 2131099921;
    public static final int mdtp_date_picker_text_highlighted_dark_theme = 2131099922;
    public static final int mdtp_date_picker_text_normal = 2131099923;
    public static final int mdtp_date_picker_text_normal_dark_theme = 2131099924;
    public static final int mdtp_date_picker_view_animator = 2131099925;
    public static final int mdtp_date_picker_view_animator_dark_theme = 2131099926;
    public static final int mdtp_date_picker_year_selector = 2131099927;
    /**
     * mdtp_done_disabled_dark at 2131099928 precedes mdtp_done_text_color at 2131099929, since the
     * 'd' of disabled sorts before the 't' of text. The five variants after it are ordered by
     * suffix: dark, dark_disabled, dark_normal, disabled, normal, at 2131099930 to 2131099934.
     */
    public static final int mdtp_done_disabled_dark = 2131099928;
    public static final int mdtp_done_text_color = 2131099929;
    public static final int mdtp_done_text_color_dark = 2131099930;
    public static final int mdtp_done_text_color_dark_disabled = 2131099931;
    public static final int mdtp_done_text_color_dark_normal = 2131099932;
    public static final int mdtp_done_text_color_disabled = 2131099933;
    public static final int mdtp_done_text_color_normal = 2131099934;
    public static final int mdtp_light_gray = 2131099935;
    public static final int mdtp_line_background = 2131099936;
    public static final int mdtp_line_dark = 2131099937;
    public static final int mdtp_neutral_pressed = 2131099938;
    public static final int mdtp_numbers_text_color = 2131099939;
    public static final int mdtp_red = 2131099940;
    public static final int mdtp_red_focused = 2131099941;
    public static final int mdtp_transparent_black = 2131099942;
    public static final int mdtp_white = 2131099943;
    /**
     * The mtrl_ names occupy 26 consecutive values, from 2131099945 to 2131099970. The value
     * 2131099944 is skipped just before them, so this run does not continue the mdtp_ run.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131099945;
    public static final int mtrl_bottom_nav_item_tint = 2131099946;
    public static final int mtrl_btn_bg_color_disabled = 2131099947;
    public static final int mtrl_btn_bg_color_selector = 2131099948;
    public static final int mtrl_btn_ripple_color = 2131099949;
    public static final int mtrl_btn_stroke_color_selector = 2131099950;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099951;
    public static final int mtrl_btn_text_color_disabled = 2131099952;
    public static final int mtrl_btn_text_color_selector = 2131099953;
    public static final int mtrl_btn_transparent_bg_color = 2131099954;
    public static final int mtrl_chip_background_color = 2131099955;
    public static final int mtrl_chip_close_icon_tint = 2131099956;
    public static final int mtrl_chip_ripple_color = 2131099957;
    public static final int mtrl_chip_text_color = 2131099958;
    public static final int mtrl_fab_ripple_color = 2131099959;
    public static final int mtrl_scrim_color = 2131099960;
    public static final int mtrl_tabs_colored_ripple_color = 2131099961;
    public static final int mtrl_tabs_icon_color_selector = 2131099962;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099963;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131099964;
    public static final int mtrl_tabs_ripple_color = 2131099965;
    public static final int mtrl_text_btn_text_color_selector = 2131099966;
    public static final int mtrl_textinput_default_box_stroke_color = 2131099967;
    public static final int mtrl_textinput_disabled_color = 2131099968;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131099969;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099970;
    /**
     * The notification_ and primary_ names continue without a break from 2131099971 to 2131099981.
     */
    public static final int notification_action_color_filter = 2131099971;
    public static final int notification_icon_bg_color = 2131099972;
    public static final int notification_material_background_media_default_color = 2131099973;
    public static final int primary_dark_material_dark = 2131099974;
    public static final int primary_dark_material_light = 2131099975;
    public static final int primary_material_dark = 2131099976;
    public static final int primary_material_light = 2131099977;
    public static final int primary_text_default_material_dark = 2131099978;
    public static final int primary_text_default_material_light = 2131099979;
    public static final int primary_text_disabled_material_dark = 2131099980;
    public static final int primary_text_disabled_material_light = 2131099981;
    /**
     * rd1_color_bg_z1 is isolated at 2131099997. It has fifteen unassigned values below it, and
     * twenty above it before recurrence_text_black at 2131100018.
     */
    public static final int rd1_color_bg_z1 = 2131099997;
    public static final int recurrence_text_black = 2131100018;
    public static final int recurrence_text_black2 = 2131100019;
    public static final int recurrence_text_black3 = 2131100020;
    public static final int recurrence_text_blue = 2131100021;
    public static final int recurrence_text_tip = 2131100022;
    public static final int ripple_material_dark = 2131100034;
    public static final int ripple_material_light = 2131100035;
    public static final int secondary_text_default_material_dark = 2131100036;
    public static final int secondary_text_default_material_light = 2131100037;
    public static final int secondary_text_disabled_material_dark = 2131100038;
    public static final int secondary_text_disabled_material_light = 2131100039;
    /**
     * The selector_ names are spread out, at 2131100042, 2131100046, 2131100052, 2131100054 and
     * 2131100055, so only the last two are adjacent. Neither a name's position in the list nor a
     * fixed stride predicts one selector's value from another's.
     */
    public static final int selector_account_pressed = 2131100042;
    public static final int selector_color_float_label = 2131100046;
    public static final int selector_login_launch_pressed = 2131100052;
    public static final int selector_navigation = 2131100054;
    public static final int selector_text = 2131100055;
    /**
     * The switch_thumb_ names take six consecutive values from 2131100075 to 2131100080. Each dark
     * entry is directly followed by its light counterpart, since 'd' sorts before 'l'.
     */
    public static final int switch_thumb_disabled_material_dark = 2131100075;
    public static final int switch_thumb_disabled_material_light = 2131100076;
    public static final int switch_thumb_material_dark = 2131100077;
    public static final int switch_thumb_material_light = 2131100078;
    public static final int switch_thumb_normal_material_dark = 2131100079;
    public static final int switch_thumb_normal_material_light = 2131100080;
    /**
     * tb_colorAccent at 2131100082 precedes every tb_color_ name because 'A' sorts below '_'. A
     * small break follows: tb_color_blue holds 2131100086 and tb_color_blue_30 holds 2131100088,
     * so 2131100087 is unassigned here even though the two names are neighbors.
     */
    public static final int tb_colorAccent = 2131100082;
    public static final int tb_color_amber = 2131100083;
    public static final int tb_color_amber_40 = 2131100084;
    public static final int tb_color_black_alpha_40 = 2131100085;
    public static final int tb_color_blue = 2131100086;
    public static final int tb_color_blue_30 = 2131100088;
    public static final int tb_color_blue_40 = 2131100089;
    public static final int tb_color_blue_60 = 2131100090;
    public static final int tb_color_blue_a28 = 2131100091;
    public static final int tb_color_edit_text = 2131100092;
    public static final int tb_color_green = 2131100093;
    public static final int tb_color_grey_22 = 2131100094;
    public static final int tb_color_grey_3C = 2131100095;
    public static final int tb_color_grey_50 = 2131100096;
    public static final int tb_color_grey_64 = 2131100097;
    public static final int tb_color_grey_64_16p = 2131100098;
    public static final int tb_color_grey_80 = 2131100099;
    public static final int tb_color_grey_85 = 2131100100;
    public static final int tb_color_grey_93 = 2131100101;
    public static final int tb_color_grey_97 = 2131100102;
    /**
     * The tb_color_grey_alpha_ names run through 06, 16, 28, 40 and 56 at 2131100103 to
     * 2131100107. Every suffix has two digits, so text order and numeric order agree here, unlike
     * the mixed one- and two-digit suffixes elsewhere in the file.
     */
    public static final int tb_color_grey_alpha_06 = 2131100103;
    public static final int tb_color_grey_alpha_16 = 2131100104;
    public static final int tb_color_grey_alpha_28 = 2131100105;
    public static final int tb_color_grey_alpha_40 = 2131100106;
    public static final int tb_color_grey_alpha_56 = 2131100107;
    public static final int tb_color_grey_bf = 2131100108;
    public static final int tb_color_grey_db = 2131100109;
    public static final int tb_color_grey_dd = 2131100110;
    public static final int tb_color_grey_e5 = 2131100111;
    public static final int tb_color_grey_f2 = 2131100112;
    public static final int tb_color_grey_f5 = 2131100113;
    public static final int tb_color_header_blue_bg = 2131100114;
    public static final int tb_color_info_banner = 2131100115;
    public static final int tb_color_light_green = 2131100116;
    public static final int tb_color_mask_translucent = 2131100117;
    public static final int tb_color_primary_bg = 2131100118;
    public static final int tb_color_primary_black = 2131100119;
    public static final int tb_color_primary_gray = 2131100120;
    public static final int tb_color_primary_translucent = 2131100121;
    public static final int tb_color_primary_white = 2131100122;
    public static final int tb_color_purple = 2131100123;
    public static final int tb_color_red = 2131100124;
    public static final int tb_color_red_40 = 2131100125;
    public static final int tb_color_ripple = 2131100126;
    /**
     * tb_color_todo_cyan at 2131100130 follows tb_color_ripple at 2131100126, so three values are
     * skipped; tb_color_yellow takes the very next value after it.
     */
    public static final int tb_color_todo_cyan = 2131100130;
    public static final int tb_color_yellow = 2131100131;
    /**
     * text_color, text_hint_color and text_selected_bg_color hold 2131100133, 2131100138 and
     * 2131100139. text_color sorts first because it is a prefix of the other two.
     */
    public static final int text_color = 2131100133;
    public static final int text_hint_color = 2131100138;
    public static final int text_selected_bg_color = 2131100139;
    /**
     * From tooltip_background_dark at 2131100162 to white_alpha_70 at 2131100392, every value is
     * used: 231 names on 231 consecutive numbers. This is the longest unbroken run in the class.
     */
    public static final int tooltip_background_dark = 2131100162;
    public static final int tooltip_background_light = 2131100163;
    public static final int translucent = 2131100164;
    /**
     * The ui_common_ family covers 224 names from 2131100165 to 2131100388 and makes up most of
     * the class. Within it, the prefix rule groups each variant under its base name. For example,
     * ui_common_alert_bg_color is followed by its alpha_12, alpha_28 and dark_overlay_10 forms at
     * 2131100168 to 2131100171.
     */
    public static final int ui_common_action_icon_color = 2131100165;
    public static final int ui_common_action_icon_disable_color = 2131100166;
    public static final int ui_common_action_icon_press_color = 2131100167;
    public static final int ui_common_alert_bg_color = 2131100168;
    public static final int ui_common_alert_bg_color_alpha_12 = 2131100169;
    public static final int ui_common_alert_bg_color_alpha_28 = 2131100170;
    public static final int ui_common_alert_bg_color_dark_overlay_10 = 2131100171;
    public static final int ui_common_alert_button_bg_color = 2131100172;
    public static final int ui_common_alert_button_disabled_bg_color = 2131100173;
    public static final int ui_common_alert_button_disabled_text_color = 2131100174;
    public static final int ui_common_alert_button_pressed_bg_color = 2131100175;
    public static final int ui_common_alert_button_pressed_text_color = 2131100176;
    public static final int ui_common_alert_button_text_color = 2131100177;
    public static final int ui_common_alert_button_text_fg = 2131100178;
    public static final int ui_common_alert_icon_bg = 2131100179;
    public static final int ui_common_alert_icon_bg_color = 2131100180;
    public static final int ui_common_alert_icon_disabled_bg_color = 2131100181;
    public static final int ui_common_alert_icon_pressed_bg_color = 2131100182;
    public static final int ui_common_alert_low_text_color = 2131100183;
    public static final int ui_common_alert_text_color = 2131100184;
    public static final int ui_common_alert_text_disabled_color = 2131100185;
    public static final int ui_common_alert_text_fg = 2131100186;
    public static final int ui_common_alert_text_pressed_color = 2131100187;
    public static final int ui_common_bg_color = 2131100188;
    public static final int ui_common_bg_z1_color = 2131100189;
    public static final int ui_common_black1_color = 2131100190;
    public static final int ui_common_black2_color = 2131100191;
    public static final int ui_common_black3_color = 2131100192;
    public static final int ui_common_blue1_color = 2131100193;
    public static final int ui_common_blue2_color = 2131100194;
    public static final int ui_common_blue3_color = 2131100195;
    public static final int ui_common_button_border_color = 2131100196;
    public static final int ui_common_button_white_border_color = 2131100197;
    public static final int ui_common_cell_bg_color = 2131100198;
    public static final int ui_common_cell_pressed_bg_color = 2131100199;
    public static final int ui_common_cell_ripple_bg_color = 2131100200;
    public static final int ui_common_content_bg_color = 2131100201;
    public static final int ui_common_content_bg_color_alpha_40 = 2131100202;
    public static final int ui_common_content_bg_color_dark_overlay_20 = 2131100203;
    public static final int ui_common_content_fg_color = 2131100204;
    public static final int ui_common_content_fg_color_alpha_12 = 2131100205;
    public static final int ui_common_content_fg_color_alpha_24 = 2131100206;
    public static final int ui_common_content_fg_color_alpha_28 = 2131100207;
    /**
     * ui_common_content_fg_color_alpha_4 at 2131100208 comes after alpha_28 and before alpha_40,
     * and alpha_8 at 2131100213 comes after alpha_72 and before alpha_88. Because one- and
     * two-digit suffixes are mixed, walking these names by numeric alpha would not match their
     * value order.
     */
    public static final int ui_common_content_fg_color_alpha_4 = 2131100208;
    public static final int ui_common_content_fg_color_alpha_40 = 2131100209;
    public static final int ui_common_content_fg_color_alpha_56 = 2131100210;
    public static final int ui_common_content_fg_color_alpha_64 = 2131100211;
    public static final int ui_common_content_fg_color_alpha_72 = 2131100212;
    public static final int ui_common_content_fg_color_alpha_8 = 2131100213;
    public static final int ui_common_content_fg_color_alpha_88 = 2131100214;
    public static final int ui_common_dark_overlay_20 = 2131100215;
    public static final int ui_common_fg_color = 2131100216;
    public static final int ui_common_fg_press_color = 2131100217;
    public static final int ui_common_fg_z1_color = 2131100218;
    public static final int ui_common_form_bg_color = 2131100219;
    public static final int ui_common_form_disabled_bg_color = 2131100220;
    public static final int ui_common_form_pressed_bg_color = 2131100221;
    public static final int ui_common_gray1_color = 2131100222;
    public static final int ui_common_gray2_color = 2131100223;
    public static final int ui_common_gray3_color = 2131100224;
    public static final int ui_common_gray4_color = 2131100225;
    public static final int ui_common_gray5_color = 2131100226;
    public static final int ui_common_gray6_color = 2131100227;
    public static final int ui_common_green1_color = 2131100228;
    public static final int ui_common_green2_color = 2131100229;
    public static final int ui_common_green3_color = 2131100230;
    public static final int ui_common_green_icon_bg_color = 2131100231;
    public static final int ui_common_green_icon_disabled_bg_color = 2131100232;
    public static final int ui_common_green_icon_pressed_bg_color = 2131100233;
    public static final int ui_common_input_bg_color = 2131100234;
    public static final int ui_common_inverse_content_fg_color = 2131100235;
    public static final int ui_common_inverse_content_fg_color_alpha_12 = 2131100236;
    public static final int ui_common_inverse_content_fg_color_alpha_28 = 2131100237;
    public static final int ui_common_inverse_content_fg_color_alpha_40 = 2131100238;
    public static final int ui_common_inverse_content_fg_color_alpha_56 = 2131100239;
    public static final int ui_common_inverse_content_fg_color_alpha_72 = 2131100240;
    /**
     * Each of the level1_ to level8_ groups begins with a base_color entry, and a higher level
     * number gives larger values. level1_base_color is 2131100241, level2_ is 2131100261, level3_
     * is 2131100276, level4_ is 2131100288, and level8_base_color is 2131100307. The groups differ
     * in size, with twenty names for level1_ and fifteen for level2_, so no fixed offset maps an
     * entry in one level to the matching entry in another.
     */
    public static final int ui_common_level1_base_color = 2131100241;
    public static final int ui_common_level1_button_bg_color = 2131100242;
    public static final int ui_common_level1_button_disabled_bg_color = 2131100243;
    public static final int ui_common_level1_button_disabled_text_color = 2131100244;
    public static final int ui_common_level1_button_pressed_bg_color = 2131100245;
    public static final int ui_common_level1_button_pressed_text_color = 2131100246;
    public static final int ui_common_level1_button_text_color = 2131100247;
    public static final int ui_common_level1_button_text_fg = 2131100248;
    public static final int ui_common_level1_contrary_color = 2131100249;
    public static final int ui_common_level1_icon_bg = 2131100250;
    public static final int ui_common_level1_icon_bg_color = 2131100251;
    public static final int ui_common_level1_icon_disabled_bg_color = 2131100252;
    public static final int ui_common_level1_icon_pressed_bg_color = 2131100253;
    public static final int ui_common_level1_line_bg_color = 2131100254;
    public static final int ui_common_level1_plus_icon_bg_color = 2131100255;
    public static final int ui_common_level1_special_text_color = 2131100256;
    public static final int ui_common_level1_text_color = 2131100257;
    public static final int ui_common_level1_text_color_fg = 2131100258;
    public static final int ui_common_level1_white_special_text_color = 2131100259;
    public static final int ui_common_level1_white_text_color = 2131100260;
    public static final int ui_common_level2_base_color = 2131100261;
    public static final int ui_common_level2_button_bg_color = 2131100262;
    public static final int ui_common_level2_button_disabled_bg_color = 2131100263;
    public static final int ui_common_level2_button_disabled_text_color = 2131100264;
    public static final int ui_common_level2_button_pressed_bg_color = 2131100265;
    public static final int ui_common_level2_button_pressed_text_color = 2131100266;
    public static final int ui_common_level2_button_text_color = 2131100267;
    public static final int ui_common_level2_button_text_fg = 2131100268;
    public static final int ui_common_level2_contrary_color = 2131100269;
    public static final int ui_common_level2_icon_bg = 2131100270;
    public static final int ui_common_level2_icon_bg_color = 2131100271;
    public static final int ui_common_level2_line_bg_color = 2131100272;
    public static final int ui_common_level2_text_color = 2131100273;
    public static final int ui_common_level2_text_color_fg = 2131100274;
    public static final int ui_common_level2_white_text_color = 2131100275;
    public static final int ui_common_level3_base_color = 2131100276;
    public static final int ui_common_level3_button_bg_color = 2131100277;
    public static final int ui_common_level3_button_disabled_bg_color = 2131100278;
    public static final int ui_common_level3_button_disabled_text_color = 2131100279;
    public static final int ui_common_level3_button_pressed_bg_color = 2131100280;
    public static final int ui_common_level3_button_pressed_text_color = 2131100281;
    public static final int ui_common_level3_button_text_color = 2131100282;
    public static final int ui_common_level3_button_text_fg = 2131100283;
    public static final int ui_common_level3_contrary_color = 2131100284;
    public static final int ui_common_level3_text_color = 2131100285;
    public static final int ui_common_level3_text_color_fg = 2131100286;
    public static final int ui_common_level3_white_text_color = 2131100287;
    public static final int ui_common_level4_base_color = 2131100288;
    public static final int ui_common_level4_button_bg_color = 2131100289;
    public static final int ui_common_level4_button_disabled_bg_color = 2131100290;
    /**
     * Only level4_ has stroke_color entries: disabled at 2131100291, pressed at 2131100294 and
     * plain at 2131100296. They are interleaved with the button_ entries by name, not grouped by
     * state.
     */
    public static final int ui_common_level4_button_disabled_stroke_color = 2131100291;
    public static final int ui_common_level4_button_disabled_text_color = 2131100292;
    public static final int ui_common_level4_button_pressed_bg_color = 2131100293;
    public static final int ui_common_level4_button_pressed_stroke_color = 2131100294;
    public static final int ui_common_level4_button_pressed_text_color = 2131100295;
    public static final int ui_common_level4_button_stroke_color = 2131100296;
    public static final int ui_common_level4_button_text_color = 2131100297;
    public static final int ui_common_level4_button_text_fg = 2131100298;
    public static final int ui_common_level4_contrary_color = 2131100299;
    public static final int ui_common_level4_text_color = 2131100300;
    public static final int ui_common_level5_base_color = 2131100301;
    public static final int ui_common_level5_contrary_color = 2131100302;
    public static final int ui_common_level6_base_color = 2131100303;
    public static final int ui_common_level6_contrary_color = 2131100304;
    public static final int ui_common_level7_base_color = 2131100305;
    public static final int ui_common_level7_contrary_color = 2131100306;
    public static final int ui_common_level8_base_color = 2131100307;
    public static final int ui_common_line_hard_color = 2131100308;
    public static final int ui_common_line_light_color = 2131100309;
    public static final int ui_common_link_bg_color = 2131100310;
    public static final int ui_common_link_bg_color_alpha_12 = 2131100311;
    public static final int ui_common_link_bg_color_alpha_28 = 2131100312;
    public static final int ui_common_link_color = 2131100313;
    public static final int ui_common_link_press_color = 2131100314;
    public static final int ui_common_link_text_color = 2131100315;
    public static final int ui_common_link_text_disabled_color = 2131100316;
    public static final int ui_common_link_text_fg = 2131100317;
    public static final int ui_common_link_text_pressed_color = 2131100318;
    public static final int ui_common_orange1_color = 2131100319;
    public static final int ui_common_orange2_color = 2131100320;
    public static final int ui_common_orange3_color = 2131100321;
    public static final int ui_common_orange_icon_bg_color = 2131100322;
    public static final int ui_common_orange_icon_disabled_bg_color = 2131100323;
    public static final int ui_common_orange_icon_pressed_bg_color = 2131100324;
    public static final int ui_common_page_bg_color = 2131100325;
    public static final int ui_common_purple1_color = 2131100326;
    public static final int ui_common_red1_color = 2131100327;
    public static final int ui_common_red2_color = 2131100328;
    public static final int ui_common_red3_color = 2131100329;
    public static final int ui_common_red_view_stroke_bg = 2131100330;
    public static final int ui_common_safe_bg_color = 2131100331;
    public static final int ui_common_safe_bg_color_alpha_12 = 2131100332;
    public static final int ui_common_safe_bg_color_alpha_28 = 2131100333;
    public static final int ui_common_search_bg_color = 2131100334;
    public static final int ui_common_search_pressed_bg_color = 2131100335;
    public static final int ui_common_stamp_color = 2131100336;
    public static final int ui_common_tab_bar_active_fg_color = 2131100337;
    public static final int ui_common_tab_bar_fg = 2131100338;
    public static final int ui_common_tab_bar_inactive_fg_color = 2131100339;
    public static final int ui_common_tab_bar_level2_inactive_bg_color = 2131100340;
    public static final int ui_common_tab_icon_color = 2131100341;
    public static final int ui_common_text_content_text_color = 2131100342;
    public static final int ui_common_text_disabled_color = 2131100343;
    public static final int ui_common_text_edit_adjustable_hint_text_color = 2131100344;
    public static final int ui_common_text_edit_fixed_hint_text_color = 2131100345;
    public static final int ui_common_theme_bg_color = 2131100346;
    public static final int ui_common_theme_bg_color_alpha_12 = 2131100347;
    public static final int ui_common_theme_bg_color_alpha_20 = 2131100348;
    public static final int ui_common_theme_bg_color_alpha_24 = 2131100349;
    public static final int ui_common_theme_bg_color_alpha_28 = 2131100350;
    public static final int ui_common_theme_bg_color_alpha_40 = 2131100351;
    public static final int ui_common_theme_bg_color_dark_overlay_10 = 2131100352;
    /**
     * ui_common_theme_icon_bg, ui_common_theme_icon_bg_color and ui_common_theme_icon_bg_v2 hold
     * 2131100353, 2131100354 and 2131100355. The bare name comes first as a prefix, and '_c' sorts
     * before '_v', so the _v2 form lands after _color rather than next to its base.
     */
    public static final int ui_common_theme_icon_bg = 2131100353;
    public static final int ui_common_theme_icon_bg_color = 2131100354;
    public static final int ui_common_theme_icon_bg_v2 = 2131100355;
    public static final int ui_common_theme_icon_disabled_bg_color = 2131100356;
    public static final int ui_common_theme_icon_pressed_bg_color = 2131100357;
    public static final int ui_common_theme_no_pressed_icon_bg = 2131100358;
    public static final int ui_common_theme_no_pressed_icon_bg_v2 = 2131100359;
    public static final int ui_common_theme_text_color = 2131100360;
    public static final int ui_common_theme_text_disabled_color = 2131100361;
    public static final int ui_common_theme_text_fg = 2131100362;
    public static final int ui_common_theme_text_pressed_color = 2131100363;
    public static final int ui_common_transparent_cell_bg_color = 2131100364;
    public static final int ui_common_transparent_cell_pressed_bg_color = 2131100365;
    public static final int ui_common_transparent_cell_ripple_bg_color = 2131100366;
    public static final int ui_common_uninput_text_color = 2131100367;
    public static final int ui_common_util_alert_bg_color = 2131100368;
    public static final int ui_common_util_image_button_delete_color = 2131100369;
    /**
     * The warming_ names give a bg_color with alpha_12 and alpha_28 forms, followed by text_color,
     * text_disabled_color, text_fg and text_pressed_color. These take seven consecutive values
     * from 2131100370 to 2131100376.
     */
    public static final int ui_common_warming_bg_color = 2131100370;
    public static final int ui_common_warming_bg_color_alpha_12 = 2131100371;
    public static final int ui_common_warming_bg_color_alpha_28 = 2131100372;
    public static final int ui_common_warming_text_color = 2131100373;
    public static final int ui_common_warming_text_disabled_color = 2131100374;
    public static final int ui_common_warming_text_fg = 2131100375;
    public static final int ui_common_warming_text_pressed_color = 2131100376;
    public static final int ui_common_white1_color = 2131100377;
    public static final int ui_common_white2_color = 2131100378;
    public static final int ui_common_white3_color = 2131100379;
    public static final int ui_common_white_icon_bg = 2131100380;
    public static final int ui_common_white_icon_bg_color = 2131100381;
    public static final int ui_common_white_icon_disabled_bg_color = 2131100382;
    public static final int ui_common_white_icon_pressed_bg_color = 2131100383;
    public static final int ui_common_white_no_pressed_icon_bg = 2131100384;
    public static final int ui_common_white_text_disabled_color = 2131100385;
    public static final int ui_common_white_uninput_text_color = 2131100386;
    public static final int ui_common_window_bg_color = 2131100387;
    public static final int ui_common_yellow1_color = 2131100388;
    /**
     * white, white45, white_alpha_50 and white_alpha_70 close the list at 2131100389 to
     * 2131100392. They sort after every ui_common_ name because 'w' comes after 'u', and white45
     * precedes the white_alpha_ names because digits sort below the underscore.
     */
    public static final int white = 2131100389;
    public static final int white45 = 2131100390;
    public static final int white_alpha_50 = 2131100391;
    /**
     * Highest value in the class. Integer.MAX_VALUE is 2147483647, and 2147483647 minus 2131100392
     * is 16383255, so every constant fits in a positive int. No constant equals 0 or any negative
     * number, so such values never name a color from this class.
     */
    public static final int white_alpha_70 = 2131100392;

    /**
     * Writing this constructor suppresses the implicit public no-argument constructor that Java
     * would otherwise supply. Because it is private, no code outside the class can call it.
     */
    private R$color() {
    }
}
