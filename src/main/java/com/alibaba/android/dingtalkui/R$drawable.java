/*
 * Holds integer handles for drawable resources, one public static final int per drawable name, for
 * code that must pass a drawable ID to Android APIs. Most fields are initialized inline with
 * literal values. A smaller set is declared blank and assigned once in the static initializer at
 * the bottom of the class. Taken in declaration order, which follows the names' string order, the
 * values strictly increase across both sets, and no two fields share a value. No methods exist,
 * and no call order matters beyond the class being initialized before a static-block field is
 * read.
 */
package com.alibaba.android.dingtalkui;

/**
 * Declared final with a private constructor, so the class is only a namespace for these constants
 * and cannot be subclassed or instantiated.
 */
public final class R$drawable {
    /**
     * The fields with an initializer on the declaration are compile-time constants under Java
     * rules. Any class that reads one, such as _ui_private_abc_dialog_material_background, gets
     * the literal 2131230727 copied into its own bytecode. Changing a value here therefore has no
     * effect on callers until they are recompiled as well.
     */
    public static final int _ui_private_abc_dialog_material_background = 2131230727;
    public static final int _ui_private_bg_bottom_sheet_dialog = 2131230728;
    public static final int _ui_private_bg_dialog_input = 2131230729;
    public static final int _ui_private_bg_list_popup_window = 2131230730;
    /**
     * A blank final with no initializer here, so it is not a constant variable. It stays 0 until
     * the static block assigns 2131230731, which fits between its neighbours 2131230730 and
     * 2131230732. Because it is not a constant expression, it cannot appear as a case label in a
     * switch or as an annotation argument, while the inline-initialized fields can.
     */
    public static final int _ui_private_close_btn_fg;
    public static final int _ui_private_form_bg = 2131230732;
    /**
     * Also a blank final, assigned 2131230733 in the static block. That value falls in the gap
     * between 2131230732 above and 2131230734 below, so the ascending order holds even though it
     * is set elsewhere.
     */
    public static final int _ui_private_notice_bar_fg;
    public static final int _ui_private_util_image_avatar_item_small_bg = 2131230734;
    /**
     * The abc_ entries from here run in steps of one, from 2131230735 up through abc_vector_test
     * at 2131230818. One exception follows further down.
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
    public static final int abc_item_background_holo_dark = 2131230773;
    public static final int abc_item_background_holo_light = 2131230774;
    /**
     * The sequence skips a value here: the previous field is 2131230774 and this one is
     * 2131230776, so 2131230775 belongs to no field in this class. Code must not derive an ID by
     * adding an offset to a neighbouring field; it should always name the field it wants.
     */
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
     * The values jump from 2131230818 to 2131230896 at this point, another run of numbers that no
     * field here holds. This is why the increasing order cannot be read as contiguous numbering.
     */
    public static final int avd_hide_password = 2131230896;
    public static final int avd_show_password = 2131230897;
    public static final int compat_popup_background_mtrl_mult = 2131231103;
    public static final int design_bottom_navigation_item_background = 2131231177;
    public static final int design_fab_background = 2131231178;
    public static final int design_ic_visibility = 2131231179;
    public static final int design_ic_visibility_off = 2131231180;
    public static final int design_password_eye = 2131231181;
    public static final int design_snackbar_background = 2131231182;
    /**
     * This field and the next are blank finals, set in the static block to 2131231246 and
     * 2131231247. Those values lie between design_snackbar_background at 2131231182 and
     * navigation_empty_icon at 2131232391.
     */
    public static final int dtpulltorefreshlayout_four_ball;
    public static final int dtpulltorefreshlayout_four_ball_large;
    /**
     * These three fields are blank finals too, assigned the consecutive values 2131231385 through
     * 2131231387 in the static block.
     */
    public static final int ic_dingsanduo_net_error;
    public static final int ic_dingsanduo_no_privilege;
    public static final int ic_dingsanduo_page_error;
    public static final int navigation_empty_icon = 2131232391;
    public static final int notification_action_background = 2131232392;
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
    public static final int pull_refresh_head_sanduo_drawable = 2131232429;
    /**
     * The numbered frames are ordered by the text of their names, not by the number at the end.
     * For example, pull_refresh_sanduo_19 is 2131232440 and pull_refresh_sanduo_2 is 2131232441,
     * while pull_refresh_sanduo_10 comes straight after pull_refresh_sanduo_1. A loop that steps
     * through the IDs numerically would visit the frames as 1, 10, 11 and so on. To get frame
     * order it has to list the fields by name.
     */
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
    public static final int tooltip_frame_dark = 2131232566;
    public static final int tooltip_frame_light = 2131232567;
    public static final int ui_common_action_icon_bg = 2131232568;
    public static final int ui_common_alert_button_bg = 2131232569;
    public static final int ui_common_cell_bg = 2131232570;
    public static final int ui_common_cell_bg_fix = 2131232571;
    public static final int ui_common_cell_fg = 2131232572;
    /**
     * This pair is assigned 2131232573 and 2131232574 in the static block. Those values fill the
     * gap between ui_common_cell_fg at 2131232572 and ui_common_checkbox_disable at 2131232575.
     */
    public static final int ui_common_cell_fg_z1;
    public static final int ui_common_cell_fg_z1_fix;
    public static final int ui_common_checkbox_disable = 2131232575;
    public static final int ui_common_checkbox_normal = 2131232576;
    public static final int ui_common_checkbox_pressed = 2131232577;
    public static final int ui_common_checkbox_selector = 2131232578;
    public static final int ui_common_checkbox_unable = 2131232579;
    public static final int ui_common_item_divider = 2131232580;
    public static final int ui_common_level1_button_bg = 2131232581;
    public static final int ui_common_level2_button_bg = 2131232582;
    public static final int ui_common_level3_button_bg = 2131232583;
    public static final int ui_common_level4_button_bg = 2131232584;
    public static final int ui_common_list_item_bg = 2131232585;
    public static final int ui_common_red_dot_icon = 2131232586;
    /**
     * These three blank finals receive the consecutive values 2131232587 to 2131232589 in the
     * static block, bridging 2131232586 above and 2131232590 below.
     */
    public static final int ui_common_right_arrow;
    public static final int ui_common_search_bg;
    public static final int ui_common_toolbar_bg;
    public static final int ui_common_transparent_cell_bg = 2131232590;
    /**
     * These two are the last blank finals. They receive 2131232591 and 2131232592, just before
     * ui_private_toast_frame at 2131232593.
     */
    public static final int ui_common_util_divider;
    public static final int ui_private_list_popwindow_divider;
    public static final int ui_private_toast_frame = 2131232593;

    /**
     * Private, so nothing outside the class can create an instance.
     */
    private R$drawable() {
    }

    static {
        // Runs once, when the class is initialized, and gives each blank final its only value. A
        // read of one of these fields that happens during that initialization, before its
        // assignment line has run, sees 0 rather than the value set here. Each of the fourteen
        // declared-blank fields is assigned exactly once below, which Java requires for a static
        // final with no initializer.
        _ui_private_close_btn_fg = 2131230731;
        _ui_private_notice_bar_fg = 2131230733;
        dtpulltorefreshlayout_four_ball = 2131231246;
        dtpulltorefreshlayout_four_ball_large = 2131231247;
        ic_dingsanduo_net_error = 2131231385;
        ic_dingsanduo_no_privilege = 2131231386;
        ic_dingsanduo_page_error = 2131231387;
        ui_common_cell_fg_z1 = 2131232573;
        ui_common_cell_fg_z1_fix = 2131232574;
        ui_common_right_arrow = 2131232587;
        ui_common_search_bg = 2131232588;
        ui_common_toolbar_bg = 2131232589;
        ui_common_util_divider = 2131232591;
        ui_private_list_popwindow_divider = 2131232592;
    }
}
