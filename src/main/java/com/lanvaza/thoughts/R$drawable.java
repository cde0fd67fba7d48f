/*
 * Holds a flat table of public integer constants, one per drawable name, that other code passes
 * around as handles instead of the names themselves. There is no behaviour, no mutable state and
 * no required call order: every member is a static final int with a literal initializer, and the
 * type cannot be instantiated. The values rise strictly in declaration order from 2131230727 to
 * 2131232593, so no two names share a value, but they are not dense: 522 names are spread over
 * 1867 possible values. Each field is a compile-time constant, so code that reads one compiles the
 * number itself into its own class rather than a reference to this field.
 */
package com.lanvaza.thoughts;

/**
 * The class is final and its only constructor is private, so it works purely as a namespace
 * reached by static access such as R$drawable.ic_back. The dollar sign is a legal identifier
 * character in Java, so the name is written exactly as shown in imports and qualified references.
 * Reading one of these constant fields does not trigger initialisation of this class under Java's
 * rules for constant variables, because the value is already inlined at the use site.
 */
public final class R$drawable {
    /**
     * The first four names start with an underscore, which Java allows at the start of an
     * identifier, and they open the table at its lowest value. From here through
     * account_verification_way_selector each field is exactly one above the field before it, for
     * example 2131230728 directly follows 2131230727, giving 165 consecutive values ending at
     * 2131230891.
     */
    public static final int _ui_private_abc_dialog_material_background = 2131230727;
    public static final int _ui_private_bg_bottom_sheet_dialog = 2131230728;
    public static final int _ui_private_bg_dialog_input = 2131230729;
    public static final int _ui_private_bg_list_popup_window = 2131230730;
    public static final int _ui_private_close_btn_fg = 2131230731;
    public static final int _ui_private_form_bg = 2131230732;
    public static final int _ui_private_notice_bar_fg = 2131230733;
    public static final int _ui_private_util_image_avatar_item_small_bg = 2131230734;
    /**
     * The abc_ family occupies 84 consecutive values, 2131230735 through 2131230818, one per field
     * in declaration order. Numeric suffixes such as _000, _015, _00001 or _00012 are only part of
     * the identifier; they do not affect the value, which is still the previous field plus one, so
     * abc_btn_check_to_on_mtrl_015 is 2131230740 simply because it follows 2131230739.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230735;
    public static final int abc_action_bar_item_background_material = 2131230736;
    public static final int abc_btn_borderless_material = 2131230737;
    public static final int abc_btn_check_material = 2131230738;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230740;
    public static final int abc_btn_colored_material = 2131230741;
    public static final int abc_btn_default_mtrl_shape = 2131230742;
    public static final int abc_btn_radio_material = 2131230743;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230744;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230745;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230746;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230747;
    public static final int abc_cab_background_internal_bg = 2131230748;
    public static final int abc_cab_background_top_material = 2131230749;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230750;
    public static final int abc_control_background_material = 2131230751;
    public static final int abc_dialog_material_background = 2131230752;
    public static final int abc_edit_text_material = 2131230753;
    public static final int abc_ic_ab_back_material = 2131230754;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230755;
    public static final int abc_ic_clear_material = 2131230756;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230757;
    public static final int abc_ic_go_search_api_material = 2131230758;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230759;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230760;
    public static final int abc_ic_menu_overflow_material = 2131230761;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230762;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230763;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230764;
    public static final int abc_ic_search_api_material = 2131230765;
    public static final int abc_ic_star_black_16dp = 2131230766;
    public static final int abc_ic_star_black_36dp = 2131230767;
    public static final int abc_ic_star_black_48dp = 2131230768;
    public static final int abc_ic_star_half_black_16dp = 2131230769;
    public static final int abc_ic_star_half_black_36dp = 2131230770;
    public static final int abc_ic_star_half_black_48dp = 2131230771;
    public static final int abc_ic_voice_search_api_material = 2131230772;
    /**
     * In every _dark and _light pair of the abc_ family shown here, the dark name comes first and
     * is exactly one below its light partner, for example 2131230773 and 2131230774 here, and
     * 2131230807 and 2131230808 for the left text select handle. That relation exists only because
     * of how this table is laid out, so anything relying on light equals dark plus one depends on
     * keeping the pairs adjacent with no field inserted between them.
     */
    public static final int abc_item_background_holo_dark = 2131230773;
    public static final int abc_item_background_holo_light = 2131230774;
    public static final int abc_list_divider_material = 2131230775;
    public static final int abc_list_divider_mtrl_alpha = 2131230776;
    public static final int abc_list_focused_holo = 2131230777;
    public static final int abc_list_longpressed_holo = 2131230778;
    public static final int abc_list_pressed_holo_dark = 2131230779;
    public static final int abc_list_pressed_holo_light = 2131230780;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230781;
    public static final int abc_list_selector_background_transition_holo_light = 2131230782;
    public static final int abc_list_selector_disabled_holo_dark = 2131230783;
    public static final int abc_list_selector_disabled_holo_light = 2131230784;
    public static final int abc_list_selector_holo_dark = 2131230785;
    public static final int abc_list_selector_holo_light = 2131230786;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230787;
    public static final int abc_popup_background_mtrl_mult = 2131230788;
    public static final int abc_ratingbar_indicator_material = 2131230789;
    public static final int abc_ratingbar_material = 2131230790;
    public static final int abc_ratingbar_small_material = 2131230791;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230792;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230793;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230794;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230795;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230796;
    public static final int abc_seekbar_thumb_material = 2131230797;
    public static final int abc_seekbar_tick_mark_material = 2131230798;
    public static final int abc_seekbar_track_material = 2131230799;
    public static final int abc_spinner_mtrl_am_alpha = 2131230800;
    public static final int abc_spinner_textfield_background_material = 2131230801;
    public static final int abc_switch_thumb_material = 2131230802;
    public static final int abc_switch_track_mtrl_alpha = 2131230803;
    public static final int abc_tab_indicator_material = 2131230804;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230805;
    public static final int abc_text_cursor_material = 2131230806;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230807;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230808;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230809;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230810;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230811;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230812;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230813;
    public static final int abc_textfield_default_mtrl_alpha = 2131230814;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230815;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230816;
    public static final int abc_textfield_search_material = 2131230817;
    public static final int abc_vector_test = 2131230818;
    /**
     * The account_ family runs from 2131230819 to 2131230891, 73 consecutive values for 73 fields,
     * and closes the first unbroken run of the table. Nearby names such as account_ic_ding,
     * account_ic_ding_new and account_ic_ding_white are separate fields with their own values,
     * 2131230840, 2131230841 and 2131230846, so a suffix change selects a different entry rather
     * than a variant of the same one.
     */
    public static final int account_background_phone_input = 2131230819;
    public static final int account_bg_blue_border = 2131230820;
    public static final int account_bg_grey_border = 2131230821;
    public static final int account_bg_protocol = 2131230822;
    public static final int account_bg_tab_shadow = 2131230823;
    public static final int account_checkbox_style = 2131230824;
    public static final int account_drawable_null = 2131230825;
    public static final int account_guide_drive = 2131230826;
    public static final int account_guide_project = 2131230827;
    public static final int account_guide_todo = 2131230828;
    public static final int account_ic_aliyun = 2131230829;
    public static final int account_ic_apple = 2131230830;
    public static final int account_ic_apple_circle = 2131230831;
    public static final int account_ic_arrow_down = 2131230832;
    public static final int account_ic_arrow_down_fill = 2131230833;
    public static final int account_ic_arrow_right_small = 2131230834;
    public static final int account_ic_back = 2131230835;
    public static final int account_ic_captcha_back = 2131230836;
    public static final int account_ic_captcha_fail = 2131230837;
    public static final int account_ic_captcha_ok = 2131230838;
    public static final int account_ic_cross = 2131230839;
    public static final int account_ic_ding = 2131230840;
    public static final int account_ic_ding_new = 2131230841;
    public static final int account_ic_ding_talk = 2131230842;
    public static final int account_ic_ding_talk_circle = 2131230843;
    public static final int account_ic_ding_talk_circle_new = 2131230844;
    public static final int account_ic_ding_talk_new = 2131230845;
    public static final int account_ic_ding_white = 2131230846;
    public static final int account_ic_evernote = 2131230847;
    public static final int account_ic_eye = 2131230848;
    public static final int account_ic_eye_fill = 2131230849;
    public static final int account_ic_eye_fill_blue = 2131230850;
    public static final int account_ic_facebook = 2131230851;
    public static final int account_ic_feishu = 2131230852;
    public static final int account_ic_github = 2131230853;
    public static final int account_ic_google = 2131230854;
    public static final int account_ic_mi = 2131230855;
    public static final int account_ic_more_circle = 2131230856;
    public static final int account_ic_org = 2131230857;
    public static final int account_ic_phone_black = 2131230858;
    public static final int account_ic_phone_blue = 2131230859;
    public static final int account_ic_pwd_verification_no = 2131230860;
    public static final int account_ic_pwd_verification_ok = 2131230861;
    public static final int account_ic_sso = 2131230862;
    public static final int account_ic_tb = 2131230863;
    public static final int account_ic_tb_big = 2131230864;
    public static final int account_ic_tb_ding_talk = 2131230865;
    public static final int account_ic_tb_wechat = 2131230866;
    /**
     * This name lies between account_ic_tb_wechat and account_ic_wechat and takes 2131230867, one
     * above the previous field's 2131230866. Values follow the declaration position, not any
     * sorting of the names, so the value of a name cannot be predicted from where it would fall in
     * text order.
     */
    public static final int account_ic_lanvaza = 2131230867;
    public static final int account_ic_wechat = 2131230868;
    public static final int account_ic_wechat_circle = 2131230869;
    public static final int account_ic_wechat_enterprise = 2131230870;
    public static final int account_ic_wechat_white = 2131230871;
    public static final int account_ic_weibo = 2131230872;
    public static final int account_ic_workspace = 2131230873;
    public static final int account_ic_wps = 2131230874;
    public static final int account_ic_xindongfang = 2131230875;
    public static final int account_ic_yi = 2131230876;
    public static final int account_ic_yun = 2131230877;
    public static final int account_icon_check_checked = 2131230878;
    public static final int account_icon_check_unchecke = 2131230879;
    public static final int account_progress = 2131230880;
    public static final int account_selector_btn_accent = 2131230881;
    public static final int account_selector_btn_dingtalk = 2131230882;
    public static final int account_selector_btn_local_phone = 2131230883;
    public static final int account_selector_btn_wechat = 2131230884;
    public static final int account_selector_button_color_fix = 2131230885;
    public static final int account_selector_button_pressed_color = 2131230886;
    public static final int account_selector_grey_circle = 2131230887;
    public static final int account_selector_grey_radius8 = 2131230888;
    public static final int account_selector_protocol_cb = 2131230889;
    public static final int account_shape_border_e5 = 2131230890;
    public static final int account_verification_way_selector = 2131230891;
    /**
     * The first gap in the table opens here: the previous field holds 2131230891 and this one
     * 2131230896, so 2131230892 through 2131230895 belong to no field of this class. From this
     * point on, neighbouring fields often differ by more than one, for example the step from
     * avd_show_password at 2131230897 to bg_accent_round_corner at 2131230924 is 27.
     */
    public static final int avd_hide_password = 2131230896;
    public static final int avd_show_password = 2131230897;
    public static final int bg_accent_round_corner = 2131230924;
    /**
     * The bg_ names are widely spaced rather than consecutive, for example 2131230980 for
     * bg_edit_dialog followed by 2131231032 for bg_menu_list, a step of 52, so no bg_ value can be
     * reached from another by a fixed offset.
     */
    public static final int bg_bottom = 2131230939;
    public static final int bg_bottom_menu_list = 2131230942;
    public static final int bg_chat = 2131230955;
    public static final int bg_circle_black_alpha = 2131230964;
    public static final int bg_concer = 2131230970;
    public static final int bg_custom_cursor = 2131230972;
    public static final int bg_edit_dialog = 2131230980;
    public static final int bg_menu_list = 2131231032;
    public static final int bg_rectangle_radius12_blue = 2131231053;
    public static final int bg_round_grey = 2131231058;
    public static final int bg_round_purple = 2131231059;
    public static final int bg_tab_shadow = 2131231069;
    /**
     * The permission image names are scattered through the table: camera 2131231097, contact
     * 2131231104, default 2131231176, location 2131232365 and record 2131232453. Their spellings
     * differ as well, permisson here against permission in the others, and any reference has to
     * match the field name exactly as it stands.
     */
    public static final int camera_permisson_img = 2131231097;
    public static final int check_box = 2131231098;
    public static final int check_box_press = 2131231099;
    public static final int compat_popup_background_mtrl_mult = 2131231103;
    public static final int contact_permission_img = 2131231104;
    public static final int default_permission_img = 2131231176;
    /**
     * The six design_ names take the consecutive values 2131231177 to 2131231182, directly after
     * default_permission_img at 2131231176, so design_ic_visibility and design_ic_visibility_off
     * differ by exactly one.
     */
    public static final int design_bottom_navigation_item_background = 2131231177;
    public static final int design_fab_background = 2131231178;
    public static final int design_ic_visibility = 2131231179;
    public static final int design_ic_visibility_off = 2131231180;
    public static final int design_password_eye = 2131231181;
    public static final int design_snackbar_background = 2131231182;
    public static final int drawable_bottom_dialog_indicator = 2131231195;
    public static final int drawable_bottom_sheet_background = 2131231196;
    public static final int drawable_recurrence_selected = 2131231211;
    /**
     * These two names are adjacent values, 2131231246 and 2131231247, the only place in the table
     * where this prefix appears.
     */
    public static final int dtpulltorefreshlayout_four_ball = 2131231246;
    public static final int dtpulltorefreshlayout_four_ball_large = 2131231247;
    public static final int fab_bg_mini = 2131231259;
    public static final int fab_bg_normal = 2131231260;
    /**
     * The ic_ family spans 45 fields between 2131231310 and 2131231874 with many gaps, for example
     * ic_back at 2131231311 is followed by ic_checkmark at 2131231336.
     */
    public static final int ic_avatar_large = 2131231310;
    public static final int ic_back = 2131231311;
    public static final int ic_checkmark = 2131231336;
    public static final int ic_cross = 2131231366;
    /**
     * The three ic_dingsanduo_ names form a short consecutive run, 2131231385 to 2131231387, in
     * the order net_error, no_privilege, page_error.
     */
    public static final int ic_dingsanduo_net_error = 2131231385;
    public static final int ic_dingsanduo_no_privilege = 2131231386;
    public static final int ic_dingsanduo_page_error = 2131231387;
    public static final int ic_email_circle = 2131231404;
    public static final int ic_group_grey = 2131231520;
    public static final int ic_more_circle = 2131231597;
    public static final int ic_mtrl_chip_checked_black = 2131231602;
    public static final int ic_mtrl_chip_checked_circle = 2131231603;
    public static final int ic_mtrl_chip_close_circle = 2131231604;
    public static final int ic_notification = 2131231630;
    public static final int ic_overflow = 2131231642;
    public static final int ic_plus_blue_bg = 2131231681;
    public static final int ic_power_up_work_log = 2131231713;
    public static final int ic_recurrence_left_pure = 2131231732;
    public static final int ic_recurrence_right_pure = 2131231733;
    public static final int ic_repeat = 2131231737;
    public static final int ic_search = 2131231752;
    public static final int ic_sort = 2131231779;
    public static final int ic_status_notification = 2131231789;
    /**
     * The ic_team_ names form a block of 20 fields from 2131231813 to 2131231833 that is not fully
     * consecutive: ic_team_pen is 2131231827 and ic_team_stamp is 2131231829, so 2131231828 has no
     * field here. Stepping through the block by adding one to a starting value therefore lands on
     * an unnamed value once.
     */
    public static final int ic_team_briefcase = 2131231813;
    public static final int ic_team_building = 2131231814;
    public static final int ic_team_bulb = 2131231815;
    public static final int ic_team_bus = 2131231816;
    public static final int ic_team_calculator = 2131231817;
    public static final int ic_team_camera = 2131231818;
    public static final int ic_team_compass = 2131231819;
    public static final int ic_team_flag = 2131231820;
    public static final int ic_team_graph = 2131231821;
    public static final int ic_team_location = 2131231822;
    public static final int ic_team_loudspeaker = 2131231823;
    public static final int ic_team_medal = 2131231824;
    public static final int ic_team_member = 2131231825;
    public static final int ic_team_notebook = 2131231826;
    public static final int ic_team_pen = 2131231827;
    public static final int ic_team_stamp = 2131231829;
    public static final int ic_team_talk = 2131231830;
    public static final int ic_team_terminal = 2131231831;
    public static final int ic_team_tie = 2131231832;
    public static final int ic_team_white = 2131231833;
    public static final int ic_work_placeholder = 2131231871;
    public static final int ic_wx_circle = 2131231874;
    /**
     * The icon_ family is the largest in the table, 161 fields from 2131231876 to 2131232347,
     * mixing long consecutive runs with gaps, for example icon_badge_normal at 2131231893 followed
     * by icon_camera at 2131231903.
     */
    public static final int icon_about = 2131231876;
    public static final int icon_add_black = 2131231877;
    public static final int icon_alicloud = 2131231881;
    public static final int icon_back_cross = 2131231887;
    public static final int icon_back_cross_white = 2131231888;
    public static final int icon_back_dark_gray = 2131231889;
    public static final int icon_back_light_gray = 2131231890;
    public static final int icon_badge_normal = 2131231893;
    public static final int icon_camera = 2131231903;
    public static final int icon_caret_down = 2131231906;
    public static final int icon_caret_up = 2131231907;
    public static final int icon_checked = 2131231916;
    public static final int icon_checked_disabled = 2131231917;
    public static final int icon_copy = 2131231947;
    public static final int icon_cross_gray = 2131231955;
    public static final int icon_doc = 2131231971;
    public static final int icon_doc_detail_group = 2131231972;
    public static final int icon_doc_tag = 2131231973;
    /**
     * The ten icon_doc_text_control_ names, bold through previous, are consecutive from 2131231974
     * to 2131231983, and the run continues unbroken into icon_doc_text_status_cancel and on to
     * icon_dot at 2131231988.
     */
    public static final int icon_doc_text_control_bold = 2131231974;
    public static final int icon_doc_text_control_bottom_line = 2131231975;
    public static final int icon_doc_text_control_del_line = 2131231976;
    public static final int icon_doc_text_control_font = 2131231977;
    public static final int icon_doc_text_control_i = 2131231978;
    public static final int icon_doc_text_control_inset = 2131231979;
    public static final int icon_doc_text_control_link = 2131231980;
    public static final int icon_doc_text_control_more = 2131231981;
    public static final int icon_doc_text_control_next = 2131231982;
    public static final int icon_doc_text_control_previous = 2131231983;
    public static final int icon_doc_text_status_cancel = 2131231984;
    public static final int icon_doc_time_tag = 2131231985;
    public static final int icon_doc_tree = 2131231986;
    public static final int icon_doc_tree_empty = 2131231987;
    public static final int icon_dot = 2131231988;
    public static final int icon_down_back = 2131231990;
    public static final int icon_earth = 2131231991;
    public static final int icon_edit = 2131231992;
    public static final int icon_empty_workspace_doc_holder = 2131231994;
    public static final int icon_error_hint = 2131231997;
    public static final int icon_favorite = 2131232010;
    public static final int icon_favorite_place_holder = 2131232011;
    public static final int icon_favorited = 2131232014;
    public static final int icon_feed_back = 2131232015;
    /**
     * Two parallel sets of file icons follow: the icon_file_ names without type_ run from
     * 2131232017, and the icon_file_type_ names form their own block. The sets do not line up name
     * for name, for example icon_file_keynode against icon_file_type_keynote and icon_file_numbers
     * against icon_file_type_number, so a name in one set cannot always be formed by inserting or
     * removing type_ in a name from the other.
     */
    public static final int icon_file_ae = 2131232017;
    public static final int icon_file_ai = 2131232018;
    public static final int icon_file_css = 2131232019;
    public static final int icon_file_doc = 2131232020;
    public static final int icon_file_excel = 2131232021;
    public static final int icon_file_font = 2131232022;
    public static final int icon_file_html = 2131232023;
    public static final int icon_file_js = 2131232024;
    public static final int icon_file_keynode = 2131232025;
    /**
     * icon_file_keynode holds 2131232025 and this field 2131232027, so 2131232026 is unused inside
     * the icon_file_ set.
     */
    public static final int icon_file_music = 2131232027;
    public static final int icon_file_numbers = 2131232028;
    public static final int icon_file_others = 2131232029;
    public static final int icon_file_pages = 2131232030;
    public static final int icon_file_pdf = 2131232031;
    public static final int icon_file_photo = 2131232032;
    public static final int icon_file_ppt = 2131232033;
    public static final int icon_file_ps = 2131232034;
    public static final int icon_file_sketch = 2131232035;
    /**
     * The icon_file_type_ block is 23 consecutive values, 2131232036 through 2131232058, and
     * includes names with no icon_file_ counterpart such as archive, audio, document, folder,
     * image, normal and txt. The icon_file_ set then resumes with video, xml and zip at 2131232059
     * to 2131232061.
     */
    public static final int icon_file_type_ae = 2131232036;
    public static final int icon_file_type_ai = 2131232037;
    public static final int icon_file_type_archive = 2131232038;
    public static final int icon_file_type_audio = 2131232039;
    public static final int icon_file_type_css = 2131232040;
    public static final int icon_file_type_doc = 2131232041;
    public static final int icon_file_type_document = 2131232042;
    public static final int icon_file_type_excel = 2131232043;
    public static final int icon_file_type_folder = 2131232044;
    public static final int icon_file_type_font = 2131232045;
    public static final int icon_file_type_html = 2131232046;
    public static final int icon_file_type_image = 2131232047;
    public static final int icon_file_type_js = 2131232048;
    public static final int icon_file_type_keynote = 2131232049;
    public static final int icon_file_type_normal = 2131232050;
    public static final int icon_file_type_number = 2131232051;
    public static final int icon_file_type_pdf = 2131232052;
    public static final int icon_file_type_ppt = 2131232053;
    public static final int icon_file_type_ps = 2131232054;
    public static final int icon_file_type_sketch = 2131232055;
    public static final int icon_file_type_txt = 2131232056;
    public static final int icon_file_type_video = 2131232057;
    public static final int icon_file_type_xml = 2131232058;
    public static final int icon_file_video = 2131232059;
    public static final int icon_file_xml = 2131232060;
    public static final int icon_file_zip = 2131232061;
    /**
     * The large and small folder names are adjacent, 2131232067 and 2131232068, and the four
     * icon_info_ names after them are consecutive from 2131232080 to 2131232083.
     */
    public static final int icon_folder_large = 2131232067;
    public static final int icon_folder_small = 2131232068;
    public static final int icon_info_doc = 2131232080;
    public static final int icon_info_file = 2131232081;
    public static final int icon_info_folder = 2131232082;
    public static final int icon_info_system = 2131232083;
    public static final int icon_link = 2131232093;
    public static final int icon_lock = 2131232094;
    public static final int icon_member = 2131232100;
    public static final int icon_member_management = 2131232101;
    /**
     * The four icon_menu_more_ colour variants are consecutive, 2131232104 to 2131232107, with the
     * plain name first and black, gray and white following one value apart each.
     */
    public static final int icon_menu_more = 2131232104;
    public static final int icon_menu_more_black = 2131232105;
    public static final int icon_menu_more_gray = 2131232106;
    public static final int icon_menu_more_white = 2131232107;
    public static final int icon_more = 2131232112;
    public static final int icon_no_doc = 2131232120;
    public static final int icon_node_doc2 = 2131232121;
    public static final int icon_notification = 2131232122;
    public static final int icon_notification_place_holder = 2131232124;
    public static final int icon_org = 2131232126;
    public static final int icon_org_member = 2131232128;
    public static final int icon_org_plugin_default = 2131232129;
    public static final int icon_plus_gray = 2131232155;
    public static final int icon_plus_white = 2131232156;
    public static final int icon_power_up_progress = 2131232158;
    public static final int icon_power_up_story_point = 2131232159;
    public static final int icon_qr = 2131232168;
    public static final int icon_read = 2131232172;
    public static final int icon_recent = 2131232173;
    public static final int icon_recent_place_holder = 2131232174;
    public static final int icon_rename = 2131232177;
    public static final int icon_right = 2131232182;
    public static final int icon_search = 2131232184;
    public static final int icon_search2 = 2131232185;
    public static final int icon_search_empty = 2131232186;
    public static final int icon_search_member_empty = 2131232187;
    public static final int icon_select_ok = 2131232189;
    public static final int icon_select_org_back_small = 2131232190;
    public static final int icon_select_org_empty = 2131232191;
    public static final int icon_select_org_small_build = 2131232192;
    public static final int icon_select_org_switch_user = 2131232193;
    public static final int icon_selected = 2131232194;
    public static final int icon_setting = 2131232198;
    public static final int icon_share = 2131232201;
    public static final int icon_share_action = 2131232202;
    public static final int icon_sharing = 2131232210;
    public static final int icon_small_cancel = 2131232219;
    public static final int icon_small_search = 2131232220;
    /**
     * The four icon_text_inset_ names and the thirteen icon_text_status_ names form one unbroken
     * run of 17 values, 2131232263 through 2131232279, so the status block starts exactly one
     * above icon_text_inset_separate_line.
     */
    public static final int icon_text_inset_image = 2131232263;
    public static final int icon_text_inset_ocr = 2131232264;
    public static final int icon_text_inset_picture = 2131232265;
    public static final int icon_text_inset_separate_line = 2131232266;
    public static final int icon_text_status_bullet_list = 2131232267;
    public static final int icon_text_status_center = 2131232268;
    public static final int icon_text_status_code = 2131232269;
    /**
     * The three heading names are consecutive, h1 at 2131232270, h2 at 2131232271 and h3 at
     * 2131232272, so here the digit in the name and the offset from h1 happen to agree; that
     * agreement depends only on the declaration order staying as it is.
     */
    public static final int icon_text_status_h1 = 2131232270;
    public static final int icon_text_status_h2 = 2131232271;
    public static final int icon_text_status_h3 = 2131232272;
    public static final int icon_text_status_indent = 2131232273;
    public static final int icon_text_status_left = 2131232274;
    public static final int icon_text_status_number_list = 2131232275;
    public static final int icon_text_status_outdent = 2131232276;
    public static final int icon_text_status_quote = 2131232277;
    public static final int icon_text_status_right = 2131232278;
    public static final int icon_text_status_todo_list = 2131232279;
    public static final int icon_time = 2131232282;
    public static final int icon_trash = 2131232327;
    public static final int icon_triangle_down = 2131232328;
    public static final int icon_triangle_up = 2131232329;
    public static final int icon_util_back = 2131232333;
    public static final int icon_util_goto = 2131232334;
    public static final int icon_warning = 2131232342;
    public static final int icon_wechat = 2131232343;
    public static final int icon_workspace = 2131232346;
    public static final int icon_workspace_logo = 2131232347;
    /**
     * From location_permission_img at 2131232365 through mdtp_material_button_selected at
     * 2131232387, 23 fields take consecutive values; the login_, md_ and mdtp_ names sit in this
     * run.
     */
    public static final int location_permission_img = 2131232365;
    public static final int login_bg_black_border = 2131232366;
    public static final int login_bg_blue_bg = 2131232367;
    public static final int login_bg_blue_border = 2131232368;
    public static final int login_bg_blue_stroke_border = 2131232369;
    public static final int login_launch_bg = 2131232370;
    /**
     * Each md_ and mdtp_ base name shown here is exactly one below its _dark variant:
     * md_btn_selected 2131232371 and 2131232372, md_btn_selector 2131232373 and 2131232374,
     * md_btn_selector_ripple 2131232375 and 2131232376, md_item_selected 2131232378 and
     * 2131232379, md_selector 2131232381 and 2131232382, and mdtp_done_background_color 2131232384
     * and 2131232385.
     */
    public static final int md_btn_selected = 2131232371;
    public static final int md_btn_selected_dark = 2131232372;
    public static final int md_btn_selector = 2131232373;
    public static final int md_btn_selector_dark = 2131232374;
    public static final int md_btn_selector_ripple = 2131232375;
    public static final int md_btn_selector_ripple_dark = 2131232376;
    public static final int md_btn_shape = 2131232377;
    public static final int md_item_selected = 2131232378;
    public static final int md_item_selected_dark = 2131232379;
    public static final int md_nav_back = 2131232380;
    public static final int md_selector = 2131232381;
    public static final int md_selector_dark = 2131232382;
    public static final int md_transparent = 2131232383;
    public static final int mdtp_done_background_color = 2131232384;
    public static final int mdtp_done_background_color_dark = 2131232385;
    public static final int mdtp_material_button_background = 2131232386;
    public static final int mdtp_material_button_selected = 2131232387;
    /**
     * A one-value gap precedes this field: mdtp_material_button_selected is 2131232387 and
     * mtrl_snackbar_background is 2131232389. A second gap of one follows
     * notification_action_background at 2131232392, since notification_bg is 2131232394.
     */
    public static final int mtrl_snackbar_background = 2131232389;
    public static final int mtrl_tabs_default_indicator = 2131232390;
    public static final int navigation_empty_icon = 2131232391;
    public static final int notification_action_background = 2131232392;
    /**
     * The notification_ and notify_ names from here to notify_panel_notification_icon_bg form a
     * run of 11 consecutive values, 2131232394 to 2131232404.
     */
    public static final int notification_bg = 2131232394;
    public static final int notification_bg_low = 2131232395;
    public static final int notification_bg_low_normal = 2131232396;
    public static final int notification_bg_low_pressed = 2131232397;
    public static final int notification_bg_normal = 2131232398;
    public static final int notification_bg_normal_pressed = 2131232399;
    public static final int notification_icon_background = 2131232400;
    public static final int notification_template_icon_bg = 2131232401;
    public static final int notification_template_icon_low_bg = 2131232402;
    public static final int notification_tile_bg = 2131232403;
    public static final int notify_panel_notification_icon_bg = 2131232404;
    /**
     * The head name is 2131232429 and the 22 pull_refresh_sanduo_ frames follow as 2131232430 to
     * 2131232451. The frames are declared in text order of their suffix, 1, 10, 11 and so on up to
     * 19, then 2, 20, 21, 22, then 3 to 9, so the numeric suffix does not match the value order:
     * sanduo_1 is 2131232430 but sanduo_2 is 2131232441 and sanduo_3 is 2131232445. Frame n
     * therefore cannot be computed as sanduo_1 plus n minus one.
     */
    public static final int pull_refresh_head_sanduo_drawable = 2131232429;
    public static final int pull_refresh_sanduo_1 = 2131232430;
    public static final int pull_refresh_sanduo_10 = 2131232431;
    public static final int pull_refresh_sanduo_11 = 2131232432;
    public static final int pull_refresh_sanduo_12 = 2131232433;
    public static final int pull_refresh_sanduo_13 = 2131232434;
    public static final int pull_refresh_sanduo_14 = 2131232435;
    public static final int pull_refresh_sanduo_15 = 2131232436;
    public static final int pull_refresh_sanduo_16 = 2131232437;
    public static final int pull_refresh_sanduo_17 = 2131232438;
    public static final int pull_refresh_sanduo_18 = 2131232439;
    public static final int pull_refresh_sanduo_19 = 2131232440;
    public static final int pull_refresh_sanduo_2 = 2131232441;
    public static final int pull_refresh_sanduo_20 = 2131232442;
    public static final int pull_refresh_sanduo_21 = 2131232443;
    public static final int pull_refresh_sanduo_22 = 2131232444;
    public static final int pull_refresh_sanduo_3 = 2131232445;
    public static final int pull_refresh_sanduo_4 = 2131232446;
    public static final int pull_refresh_sanduo_5 = 2131232447;
    public static final int pull_refresh_sanduo_6 = 2131232448;
    public static final int pull_refresh_sanduo_7 = 2131232449;
    public static final int pull_refresh_sanduo_8 = 2131232450;
    public static final int pull_refresh_sanduo_9 = 2131232451;
    public static final int record_permission_img = 2131232453;
    /**
     * The selector_ names are spread out: check 2131232467 and checkbox_blue 2131232468 are
     * adjacent, then gaps lead to doc_card_bg at 2131232475 and member_invite at 2131232483, and
     * the three text_state names close the group consecutively at 2131232502 to 2131232504.
     */
    public static final int selector_check = 2131232467;
    public static final int selector_checkbox_blue = 2131232468;
    public static final int selector_doc_card_bg = 2131232475;
    public static final int selector_member_invite = 2131232483;
    public static final int selector_text_state_black_gray = 2131232502;
    public static final int selector_text_state_blue_gray = 2131232503;
    public static final int selector_text_state_diff_gray = 2131232504;
    /**
     * The shape_ names span 2131232514 to 2131232542 with several one-value gaps, for example
     * shape_circle_mark at 2131232514 and shape_doc_text_status_bg at 2131232516, so their values
     * do not map one to one onto positions in the declaration list.
     */
    public static final int shape_circle_mark = 2131232514;
    public static final int shape_doc_text_status_bg = 2131232516;
    public static final int shape_member_invite = 2131232518;
    public static final int shape_normal_mark = 2131232519;
    public static final int shape_pill_grey_f5 = 2131232521;
    public static final int shape_pill_primary_dark = 2131232522;
    public static final int shape_primary_oval = 2131232523;
    public static final int shape_rectangle_radius12_blue = 2131232525;
    public static final int shape_rectangle_radius12_gray = 2131232526;
    public static final int shape_ring = 2131232527;
    public static final int shape_round_grey_f5 = 2131232530;
    public static final int shape_round_mark = 2131232531;
    public static final int shape_round_primary = 2131232532;
    public static final int shape_round_white = 2131232533;
    public static final int shape_search_member = 2131232534;
    public static final int shape_select_org_item = 2131232535;
    public static final int shape_tab_edit = 2131232536;
    public static final int shape_text_status_sheet_bg = 2131232539;
    public static final int shape_white_oval = 2131232542;
    /**
     * The two tooltip_frame_ names are adjacent, dark 2131232566 then light 2131232567, the same
     * dark-first pattern seen in the abc_ family.
     */
    public static final int tips_background = 2131232563;
    public static final int tooltip_frame_dark = 2131232566;
    public static final int tooltip_frame_light = 2131232567;
    /**
     * The last 26 fields, from here to ui_private_toast_frame, take consecutive values from
     * 2131232568 up to 2131232593, the highest value in the class. The 24 ui_common_ names fill
     * 2131232568 to 2131232591 without a gap.
     */
    public static final int ui_common_action_icon_bg = 2131232568;
    public static final int ui_common_alert_button_bg = 2131232569;
    public static final int ui_common_cell_bg = 2131232570;
    public static final int ui_common_cell_bg_fix = 2131232571;
    public static final int ui_common_cell_fg = 2131232572;
    public static final int ui_common_cell_fg_z1 = 2131232573;
    public static final int ui_common_cell_fg_z1_fix = 2131232574;
    /**
     * The five checkbox state names are consecutive, 2131232575 to 2131232579, with disable and
     * unable as separate fields holding 2131232575 and 2131232579.
     */
    public static final int ui_common_checkbox_disable = 2131232575;
    public static final int ui_common_checkbox_normal = 2131232576;
    public static final int ui_common_checkbox_pressed = 2131232577;
    public static final int ui_common_checkbox_selector = 2131232578;
    public static final int ui_common_checkbox_unable = 2131232579;
    public static final int ui_common_item_divider = 2131232580;
    /**
     * The four level button names are consecutive, so level n holds 2131232580 plus n, for example
     * level3 is 2131232583; this holds only while the four stay adjacent in declaration order.
     */
    public static final int ui_common_level1_button_bg = 2131232581;
    public static final int ui_common_level2_button_bg = 2131232582;
    public static final int ui_common_level3_button_bg = 2131232583;
    public static final int ui_common_level4_button_bg = 2131232584;
    public static final int ui_common_list_item_bg = 2131232585;
    public static final int ui_common_red_dot_icon = 2131232586;
    public static final int ui_common_right_arrow = 2131232587;
    public static final int ui_common_search_bg = 2131232588;
    public static final int ui_common_toolbar_bg = 2131232589;
    public static final int ui_common_transparent_cell_bg = 2131232590;
    public static final int ui_common_util_divider = 2131232591;
    /**
     * These two ui_private_ names are different fields from the _ui_private_ names at the top of
     * the table, whose values start at 2131230727. The only difference in prefix is the leading
     * underscore, so a reference that gains or loses it points at a different family entirely.
     */
    public static final int ui_private_list_popwindow_divider = 2131232592;
    public static final int ui_private_toast_frame = 2131232593;

    /**
     * Being the only constructor and private, it stops any code outside the class from creating an
     * instance, which would carry no data since every member is static. It also keeps any subclass
     * from calling a super constructor, which fits the final modifier on the class.
     */
    private R$drawable() {
    }
}
