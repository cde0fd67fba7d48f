/*
 * Maps each layout resource name to an int identifier, for use wherever an Android API takes a
 * layout resource id. Java treats every field as a constant variable, so code that reads one takes
 * in the number itself when it is compiled. A changed value here reaches other classes only after
 * they are compiled again. Values rise strictly in the same order as the field names, so a new
 * entry's place in the list follows from its name.
 */
package com.lanvaza.calendar.sync;

public final class R$layout {
    /**
     * The abc_ block is a gapless run that rises by one per field. It holds 28 fields, from
     * 2131492901 to 2131492928, since 2131492901 + 27 = 2131492928.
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
    public static final int abc_cascading_menu_item_layout = 2131492912;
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
    public static final int abc_tooltip = 2131492928;
    /**
     * Ids are not dense across the class: this field's 2131493018 sits 90 above abc_tooltip's
     * 2131492928.
     */
    public static final int activity_calendar_subscribe = 2131493018;
    /**
     * The md_ fields form a second gapless run of 16, from 2131494231 to 2131494246.
     */
    public static final int md_dialog_basic = 2131494231;
    public static final int md_dialog_custom = 2131494232;
    public static final int md_dialog_input = 2131494233;
    public static final int md_dialog_list = 2131494234;
    public static final int md_dialog_progress = 2131494235;
    public static final int md_dialog_progress_indeterminate = 2131494236;
    public static final int md_dialog_progress_indeterminate_horizontal = 2131494237;
    public static final int md_listitem = 2131494238;
    public static final int md_listitem_multichoice = 2131494239;
    public static final int md_listitem_singlechoice = 2131494240;
    public static final int md_stub_actionbuttons = 2131494241;
    public static final int md_stub_progress = 2131494242;
    public static final int md_stub_progress_indeterminate = 2131494243;
    public static final int md_stub_progress_indeterminate_horizontal = 2131494244;
    public static final int md_stub_titleframe = 2131494245;
    public static final int md_stub_titleframe_lesspadding = 2131494246;
    /**
     * From here the run breaks in places. For example, big_media at 2131494274 and
     * big_media_narrow at 2131494276 skip 2131494275, so neighbouring names cannot be assumed to
     * differ by one.
     */
    public static final int notification_action = 2131494270;
    public static final int notification_action_tombstone = 2131494271;
    public static final int notification_media_action = 2131494272;
    public static final int notification_media_cancel_action = 2131494273;
    public static final int notification_template_big_media = 2131494274;
    public static final int notification_template_big_media_narrow = 2131494276;
    public static final int notification_template_custom_big = 2131494278;
    public static final int notification_template_icon_group = 2131494279;
    public static final int notification_template_media = 2131494281;
    public static final int notification_template_part_chronometer = 2131494283;
    public static final int notification_template_part_time = 2131494284;
    public static final int select_dialog_item_material = 2131494306;
    public static final int select_dialog_multichoice_material = 2131494307;
    public static final int select_dialog_singlechoice_material = 2131494308;
    public static final int support_simple_spinner_dropdown_item = 2131494314;

    /**
     * A private constructor in a final class means this holder of constants is never instantiated
     * or extended from outside.
     */
    private R$layout() {
    }
}
