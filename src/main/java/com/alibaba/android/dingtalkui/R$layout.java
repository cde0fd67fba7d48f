/*
 * Holds int identifiers of Android layout resources, passed to setContentView or
 * LayoutInflater.inflate to build view trees. As with the other resource classes, there is no
 * state or logic, only numbers that must match the packed resource table. Fields with an
 * initializer are compile-time constants inlined into callers. The blank finals are set in the
 * static block and read through this class at runtime, which initializes it on first use.
 */
package com.alibaba.android.dingtalkui;

/**
 * Final and never instantiated; every member is a static int, so callers write R$layout.name
 * directly.
 */
public final class R$layout {
    /**
     * A blank final whose value, 2131492864, is set in the static block. In hex that is
     * 0x7F0C0000: package 0x7F, layout type 0x0C, entry 0. Because it is not a constant
     * expression, it cannot be a switch case label, and callers always see the value this class
     * holds at runtime.
     */
    public static final int _ui_ads_view_layout;
    /**
     * A constant expression at entry 1 (2131492865 − 2131492864). A caller compiled against it
     * embeds this literal, so changing it here does not affect that caller until it is rebuilt.
     */
    public static final int _ui_private_action_sheet_item_layout = 2131492865;
    public static final int _ui_private_bottom_action_sheet_item_layout = 2131492866;
    public static final int _ui_private_button_text_layout;
    public static final int _ui_private_common_dialog_list_item_layout = 2131492868;
    public static final int _ui_private_dialog_custom_header = 2131492869;
    public static final int _ui_private_dialog_input_header = 2131492870;
    public static final int _ui_private_drop_menu_item;
    public static final int _ui_private_dtlist_base_item_left_selector_layout;
    public static final int _ui_private_empty_view;
    public static final int _ui_private_form_control_segment_layout;
    public static final int _ui_private_form_control_switch_layout;
    public static final int _ui_private_form_file_annex_item_layout = 2131492876;
    public static final int _ui_private_form_file_annex_layout;
    public static final int _ui_private_form_image_photo_layout;
    public static final int _ui_private_form_input_multi_line_layout;
    public static final int _ui_private_form_input_single_line_layout;
    public static final int _ui_private_form_select_contact_layout;
    public static final int _ui_private_form_select_text_layout;
    public static final int _ui_private_list_action_arrow;
    public static final int _ui_private_list_action_button;
    public static final int _ui_private_list_action_icon;
    public static final int _ui_private_list_action_switcher;
    public static final int _ui_private_list_content;
    public static final int _ui_private_list_double_arrow;
    public static final int _ui_private_list_double_selector;
    public static final int _ui_private_list_double_switch;
    public static final int _ui_private_list_single_arrow;
    public static final int _ui_private_list_single_selector;
    public static final int _ui_private_list_single_switch;
    public static final int _ui_private_notice_bar_layout;
    public static final int _ui_private_progess_button_text_layout;
    public static final int _ui_private_toast_layout = 2131492896;
    public static final int _ui_private_util_image_avatar_item_small_layout = 2131492897;
    public static final int _ui_private_util_image_photo_item_layout = 2131492898;
    public static final int _ui_pull_refresh_layout_header_with_sanduo;
    public static final int _ui_tool_tip_view = 2131492900;
    /**
     * abc_action_bar_title_item is entry 37 (2131492901 − 2131492864). The _ui_ names before it
     * use entries 0 through 36, split between in-place constants and static-block assignments.
     */
    public static final int abc_action_bar_title_item = 2131492901;
    public static final int abc_action_bar_up_container = 2131492902;
    public static final int abc_action_menu_item_layout = 2131492903;
    public static final int abc_action_menu_layout = 2131492904;
    public static final int abc_action_mode_bar = 2131492905;
    public static final int abc_action_mode_close_item_material = 2131492906;
    public static final int abc_activity_chooser_view = 2131492907;
    public static final int abc_activity_chooser_view_list_item = 2131492908;
    public static final int abc_alert_dialog_button_bar_material = 2131492909;
    public static final int abc_alert_dialog_material = 2131492910;
    public static final int abc_alert_dialog_title_material = 2131492911;
    public static final int abc_dialog_title_material = 2131492913;
    public static final int abc_expanded_menu_layout = 2131492914;
    public static final int abc_list_menu_item_checkbox = 2131492915;
    public static final int abc_list_menu_item_icon = 2131492916;
    public static final int abc_list_menu_item_layout = 2131492917;
    public static final int abc_list_menu_item_radio = 2131492918;
    public static final int abc_popup_menu_header_item_layout = 2131492919;
    public static final int abc_popup_menu_item_layout = 2131492920;
    public static final int abc_screen_content_include = 2131492921;
    public static final int abc_screen_simple = 2131492922;
    public static final int abc_screen_simple_overlay_action_mode = 2131492923;
    public static final int abc_screen_toolbar = 2131492924;
    public static final int abc_search_dropdown_item_icons_2line = 2131492925;
    public static final int abc_search_view = 2131492926;
    public static final int abc_select_dialog_material = 2131492927;
    /**
     * Entries jump here: abc_select_dialog_material is entry 63, while
     * design_bottom_navigation_item is entry 375. A layout ID therefore cannot be computed from
     * its neighbours; use the named field.
     */
    public static final int design_bottom_navigation_item = 2131493239;
    public static final int design_bottom_sheet_dialog = 2131493240;
    public static final int design_layout_snackbar = 2131493241;
    public static final int design_layout_snackbar_include = 2131493242;
    public static final int design_layout_tab_icon = 2131493243;
    public static final int design_layout_tab_text = 2131493244;
    public static final int design_menu_item_action_area = 2131493245;
    public static final int design_navigation_item = 2131493246;
    public static final int design_navigation_item_header = 2131493247;
    public static final int design_navigation_item_separator = 2131493248;
    public static final int design_navigation_item_subheader = 2131493249;
    public static final int design_navigation_menu = 2131493250;
    public static final int design_navigation_menu_item = 2131493251;
    public static final int design_text_input_password_icon = 2131493252;
    public static final int dtpulltorefreshlayout_header;
    /**
     * notification_action is entry 1406 (2131494270 − 2131492864), and the notification_template_
     * IDs after it run consecutively up to 2131494284.
     */
    public static final int notification_action = 2131494270;
    public static final int notification_action_tombstone = 2131494271;
    public static final int notification_media_action = 2131494272;
    public static final int notification_media_cancel_action = 2131494273;
    public static final int notification_template_big_media = 2131494274;
    public static final int notification_template_big_media_custom = 2131494275;
    public static final int notification_template_big_media_narrow = 2131494276;
    public static final int notification_template_big_media_narrow_custom = 2131494277;
    public static final int notification_template_custom_big = 2131494278;
    public static final int notification_template_icon_group = 2131494279;
    public static final int notification_template_lines_media = 2131494280;
    public static final int notification_template_media = 2131494281;
    public static final int notification_template_media_custom = 2131494282;
    public static final int notification_template_part_chronometer = 2131494283;
    public static final int notification_template_part_time = 2131494284;
    public static final int select_dialog_item_material = 2131494306;
    public static final int select_dialog_multichoice_material = 2131494307;
    public static final int select_dialog_singlechoice_material = 2131494308;
    public static final int support_simple_spinner_dropdown_item = 2131494314;
    public static final int ui_common_base_ui_activity = 2131494320;
    public static final int ui_common_base_ui_overlay_activity = 2131494321;
    public static final int ui_private_util_tab_fixed_layout;
    public static final int ui_private_util_tab_scrollable_content_layout;
    public static final int ui_private_util_tab_scrollable_framework_layout;

    /**
     * Private and empty, so no code outside the class can create an instance.
     */
    private R$layout() {
    }

    static {
        // Runs once at class initialization, before any blank final can be read. Each blank final
        // above is assigned here exactly once, and removing any assignment stops the class from
        // compiling.
        _ui_ads_view_layout = 2131492864;
        _ui_private_button_text_layout = 2131492867;
        _ui_private_drop_menu_item = 2131492871;
        _ui_private_dtlist_base_item_left_selector_layout = 2131492872;
        _ui_private_empty_view = 2131492873;
        _ui_private_form_control_segment_layout = 2131492874;
        _ui_private_form_control_switch_layout = 2131492875;
        _ui_private_form_file_annex_layout = 2131492877;
        _ui_private_form_image_photo_layout = 2131492878;
        _ui_private_form_input_multi_line_layout = 2131492879;
        _ui_private_form_input_single_line_layout = 2131492880;
        _ui_private_form_select_contact_layout = 2131492881;
        _ui_private_form_select_text_layout = 2131492882;
        _ui_private_list_action_arrow = 2131492883;
        _ui_private_list_action_button = 2131492884;
        _ui_private_list_action_icon = 2131492885;
        _ui_private_list_action_switcher = 2131492886;
        _ui_private_list_content = 2131492887;
        _ui_private_list_double_arrow = 2131492888;
        _ui_private_list_double_selector = 2131492889;
        _ui_private_list_double_switch = 2131492890;
        _ui_private_list_single_arrow = 2131492891;
        _ui_private_list_single_selector = 2131492892;
        _ui_private_list_single_switch = 2131492893;
        _ui_private_notice_bar_layout = 2131492894;
        _ui_private_progess_button_text_layout = 2131492895;
        _ui_pull_refresh_layout_header_with_sanduo = 2131492899;
        // dtpulltorefreshlayout_header receives entry 440 (2131493304 − 2131492864), which places
        // it among the design_ entries in value order even though its name sorts later.
        dtpulltorefreshlayout_header = 2131493304;
        ui_private_util_tab_fixed_layout = 2131494322;
        ui_private_util_tab_scrollable_content_layout = 2131494323;
        // The last assignment gives the highest layout value here, 2131494324, which is entry
        // 1460, following ui_common_base_ui_overlay_activity at 2131494321 and the other two tab
        // layouts.
        ui_private_util_tab_scrollable_framework_layout = 2131494324;
    }
}
