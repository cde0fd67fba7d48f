/*
 * Holds named int identifiers for drawables, one public static final field per name, with no
 * behavior beyond class initialization. Most fields are compile-time constants, so javac copies
 * their values into any class that reads them. Eleven are blank finals set in the static block, so
 * callers read them from this class at run time, and the first such read triggers this class's
 * initialization. Every value shares the high half 0x7f08, and the low halves rise strictly in
 * declaration order, which is alphabetical, so no two fields share a value. The final class and
 * private constructor leave nothing to instantiate or extend.
 */
package com.lanvaza.util;

/**
 * Only static fields are declared, so callers use the type purely as a namespace, as in
 * R$drawable.ic_back; being final, it cannot be subclassed to add or hide identifiers.
 */
public final class R$drawable {
    /**
     * Because this initializer is a constant expression, a class compiled against it embeds
     * 0x7f08000f directly, which is 2131230735 in decimal (0x7f080000 is 2131230720, plus 15);
     * editing the value here does not change such a class until that class is recompiled too.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08000f;
    public static final int abc_action_bar_item_background_material = 0x7f080010;
    public static final int abc_btn_borderless_material = 0x7f080011;
    public static final int abc_btn_check_material = 0x7f080012;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080013;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080014;
    public static final int abc_btn_colored_material = 0x7f080015;
    public static final int abc_btn_default_mtrl_shape = 0x7f080016;
    public static final int abc_btn_radio_material = 0x7f080017;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080018;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080019;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08001a;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08001b;
    public static final int abc_cab_background_internal_bg = 0x7f08001c;
    public static final int abc_cab_background_top_material = 0x7f08001d;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001e;
    public static final int abc_control_background_material = 0x7f08001f;
    public static final int abc_dialog_material_background = 0x7f080020;
    public static final int abc_edit_text_material = 0x7f080021;
    public static final int abc_ic_ab_back_material = 0x7f080022;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080023;
    public static final int abc_ic_clear_material = 0x7f080024;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080025;
    public static final int abc_ic_go_search_api_material = 0x7f080026;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080027;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080028;
    public static final int abc_ic_menu_overflow_material = 0x7f080029;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08002a;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08002b;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08002c;
    public static final int abc_ic_search_api_material = 0x7f08002d;
    public static final int abc_ic_star_black_16dp = 0x7f08002e;
    public static final int abc_ic_star_black_36dp = 0x7f08002f;
    public static final int abc_ic_star_black_48dp = 0x7f080030;
    public static final int abc_ic_star_half_black_16dp = 0x7f080031;
    public static final int abc_ic_star_half_black_36dp = 0x7f080032;
    public static final int abc_ic_star_half_black_48dp = 0x7f080033;
    public static final int abc_ic_voice_search_api_material = 0x7f080034;
    public static final int abc_item_background_holo_dark = 0x7f080035;
    public static final int abc_item_background_holo_light = 0x7f080036;
    public static final int abc_list_divider_material = 0x7f080037;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080038;
    public static final int abc_list_focused_holo = 0x7f080039;
    public static final int abc_list_longpressed_holo = 0x7f08003a;
    public static final int abc_list_pressed_holo_dark = 0x7f08003b;
    public static final int abc_list_pressed_holo_light = 0x7f08003c;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08003d;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08003e;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08003f;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080040;
    public static final int abc_list_selector_holo_dark = 0x7f080041;
    public static final int abc_list_selector_holo_light = 0x7f080042;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080043;
    public static final int abc_popup_background_mtrl_mult = 0x7f080044;
    public static final int abc_ratingbar_indicator_material = 0x7f080045;
    public static final int abc_ratingbar_material = 0x7f080046;
    public static final int abc_ratingbar_small_material = 0x7f080047;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080048;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080049;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08004a;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08004b;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08004c;
    public static final int abc_seekbar_thumb_material = 0x7f08004d;
    public static final int abc_seekbar_tick_mark_material = 0x7f08004e;
    public static final int abc_seekbar_track_material = 0x7f08004f;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080050;
    public static final int abc_spinner_textfield_background_material = 0x7f080051;
    public static final int abc_switch_thumb_material = 0x7f080052;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080053;
    public static final int abc_tab_indicator_material = 0x7f080054;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080055;
    public static final int abc_text_cursor_material = 0x7f080056;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080057;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080058;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080059;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08005a;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08005b;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f08005c;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08005d;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08005e;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08005f;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080060;
    public static final int abc_textfield_search_material = 0x7f080061;
    public static final int abc_vector_test = 0x7f080062;
    /**
     * Declared blank, this field must be assigned exactly once in the static block below or
     * compilation fails; it cannot serve as a switch case label or annotation value, whereas a
     * constant such as abc_vector_test can.
     */
    public static final int account_ic_cross;
    /**
     * The low half jumps from 0x0077 on the previous field to 0x00b0 here, so identifiers are not
     * contiguous and no field can be derived from another by adding an offset.
     */
    public static final int avd_hide_password = 0x7f0800b0;
    public static final int avd_show_password = 0x7f0800b1;
    public static final int bg_accent_round_corner = 0x7f0800cc;
    public static final int bg_bottom = 0x7f0800db;
    public static final int bg_bottom_menu_list = 0x7f0800de;
    /**
     * Name order holds for blank fields too: bg_chat's value 0x7f0800eb, set in the static block,
     * falls between bg_bottom_menu_list at 0x7f0800de and bg_circle_black_alpha at 0x7f0800f4.
     */
    public static final int bg_chat;
    public static final int bg_circle_black_alpha;
    public static final int bg_concer = 0x7f0800fa;
    public static final int bg_custom_cursor = 0x7f0800fc;
    public static final int bg_edit_dialog = 0x7f080104;
    public static final int bg_menu_list = 0x7f080138;
    public static final int bg_tab_shadow = 0x7f08015d;
    public static final int check_box = 0x7f08017a;
    public static final int check_box_press = 0x7f08017b;
    public static final int design_bottom_navigation_item_background = 0x7f0801c9;
    public static final int design_fab_background = 0x7f0801ca;
    public static final int design_ic_visibility = 0x7f0801cb;
    public static final int design_ic_visibility_off = 0x7f0801cc;
    public static final int design_password_eye = 0x7f0801cd;
    public static final int design_snackbar_background = 0x7f0801ce;
    public static final int drawable_bottom_dialog_indicator = 0x7f0801db;
    public static final int drawable_bottom_sheet_background = 0x7f0801dc;
    public static final int drawable_recurrence_selected = 0x7f0801eb;
    public static final int fab_bg_mini = 0x7f08021b;
    public static final int fab_bg_normal = 0x7f08021c;
    /**
     * ic_avatar_large receives 0x7f08024e, one below ic_back's 0x7f08024f, so an entry added or
     * renamed among the blank finals has its value in the static block, not here, and that value
     * still sits in the ascending order the surrounding constants follow.
     */
    public static final int ic_avatar_large;
    public static final int ic_back = 0x7f08024f;
    public static final int ic_checkmark = 0x7f080268;
    public static final int ic_cross = 0x7f080286;
    public static final int ic_group_grey = 0x7f080320;
    public static final int ic_mtrl_chip_checked_black = 0x7f080372;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080373;
    public static final int ic_mtrl_chip_close_circle = 0x7f080374;
    public static final int ic_notification = 0x7f08038e;
    public static final int ic_overflow = 0x7f08039a;
    public static final int ic_plus_blue_bg;
    public static final int ic_recurrence_left_pure = 0x7f0803f4;
    public static final int ic_recurrence_right_pure = 0x7f0803f5;
    public static final int ic_repeat = 0x7f0803f9;
    public static final int ic_search = 0x7f080408;
    public static final int ic_work_placeholder;
    public static final int icon_earth;
    public static final int icon_error_hint = 0x7f0804fd;
    public static final int icon_org_plugin_default;
    public static final int icon_selected = 0x7f0805c2;
    /**
     * icon_triangle_down and icon_triangle_up take the adjacent values 0x7f080648 and 0x7f080649;
     * like the other blank finals they are read through a field access, so callers see whatever
     * the static block assigned when this class was initialized.
     */
    public static final int icon_triangle_down;
    public static final int icon_triangle_up;
    public static final int icon_util_back = 0x7f08064d;
    public static final int icon_util_goto;
    /**
     * Entries from here through mdtp_material_button_selected run without gaps from 0x7f080673 to
     * 0x7f080683, unlike the sparse values earlier in the class; mtrl_snackbar_background then
     * skips 0x7f080684.
     */
    public static final int md_btn_selected = 0x7f080673;
    public static final int md_btn_selected_dark = 0x7f080674;
    public static final int md_btn_selector = 0x7f080675;
    public static final int md_btn_selector_dark = 0x7f080676;
    public static final int md_btn_selector_ripple = 0x7f080677;
    public static final int md_btn_selector_ripple_dark = 0x7f080678;
    public static final int md_btn_shape = 0x7f080679;
    public static final int md_item_selected = 0x7f08067a;
    public static final int md_item_selected_dark = 0x7f08067b;
    public static final int md_nav_back = 0x7f08067c;
    public static final int md_selector = 0x7f08067d;
    public static final int md_selector_dark = 0x7f08067e;
    public static final int md_transparent = 0x7f08067f;
    public static final int mdtp_done_background_color = 0x7f080680;
    public static final int mdtp_done_background_color_dark = 0x7f080681;
    public static final int mdtp_material_button_background = 0x7f080682;
    public static final int mdtp_material_button_selected = 0x7f080683;
    public static final int mtrl_snackbar_background = 0x7f080685;
    public static final int mtrl_tabs_default_indicator = 0x7f080686;
    public static final int navigation_empty_icon = 0x7f080687;
    public static final int notification_action_background = 0x7f080688;
    public static final int notification_bg = 0x7f08068a;
    public static final int notification_bg_low = 0x7f08068b;
    public static final int notification_bg_low_normal = 0x7f08068c;
    public static final int notification_bg_low_pressed = 0x7f08068d;
    public static final int notification_bg_normal = 0x7f08068e;
    public static final int notification_bg_normal_pressed = 0x7f08068f;
    public static final int notification_icon_background = 0x7f080690;
    public static final int notification_template_icon_bg = 0x7f080691;
    public static final int notification_template_icon_low_bg = 0x7f080692;
    public static final int notification_tile_bg = 0x7f080693;
    public static final int notify_panel_notification_icon_bg = 0x7f080694;
    public static final int selector_checkbox_blue = 0x7f0806d4;
    public static final int tooltip_frame_dark = 0x7f080736;
    /**
     * This is the largest value in the class, 0x7f080737, which still lies below 0x80000000, so
     * every identifier here is a positive int and never wraps to a negative number when stored or
     * compared.
     */
    public static final int tooltip_frame_light = 0x7f080737;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // These assignments run once, in textual order, when the JVM initializes this class; none
        // reads another field, so their order among themselves changes nothing, and each value
        // fits the ascending sequence at the place its field's name holds among the constants.
        account_ic_cross = 0x7f080077;
        bg_chat = 0x7f0800eb;
        bg_circle_black_alpha = 0x7f0800f4;
        ic_avatar_large = 0x7f08024e;
        ic_plus_blue_bg = 0x7f0803c1;
        ic_work_placeholder = 0x7f08047f;
        icon_earth = 0x7f0804f7;
        icon_org_plugin_default = 0x7f080581;
        icon_triangle_down = 0x7f080648;
        icon_triangle_up = 0x7f080649;
        icon_util_goto = 0x7f08064e;
    }

    /**
     * As the only constructor and private, it stops other classes from creating instances, and
     * nothing inside this class calls it either.
     */
    private R$drawable() {}
}
