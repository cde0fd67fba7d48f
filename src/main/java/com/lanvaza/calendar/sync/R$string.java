/*
 * Maps each string resource name to an int identifier, for Android calls that take a string
 * resource id. Like the layout ids, every field is a constant variable whose number other classes
 * take in when they are compiled. Values rise strictly as the names go in alphabetical order. The
 * mixed-case accountType still falls between abc_toolbar_collapse_description and action_done.
 */
package com.lanvaza.calendar.sync;

public final class R$string {
    /**
     * The abc_ entries are a gapless run of 39 ids, 2131821868 through 2131821906, since
     * 2131821868 + 38 = 2131821906.
     */
    public static final int abc_action_bar_home_description = 2131821868;
    public static final int abc_action_bar_up_description = 2131821869;
    public static final int abc_action_menu_overflow_description = 2131821870;
    public static final int abc_action_mode_done = 2131821871;
    public static final int abc_activity_chooser_view_see_all = 2131821872;
    public static final int abc_activitychooserview_choose_application = 2131821873;
    public static final int abc_capital_off = 2131821874;
    public static final int abc_capital_on = 2131821875;
    public static final int abc_font_family_body_1_material = 2131821876;
    public static final int abc_font_family_body_2_material = 2131821877;
    public static final int abc_font_family_button_material = 2131821878;
    public static final int abc_font_family_caption_material = 2131821879;
    public static final int abc_font_family_display_1_material = 2131821880;
    public static final int abc_font_family_display_2_material = 2131821881;
    public static final int abc_font_family_display_3_material = 2131821882;
    public static final int abc_font_family_display_4_material = 2131821883;
    public static final int abc_font_family_headline_material = 2131821884;
    public static final int abc_font_family_menu_material = 2131821885;
    public static final int abc_font_family_subhead_material = 2131821886;
    public static final int abc_font_family_title_material = 2131821887;
    public static final int abc_menu_alt_shortcut_label = 2131821888;
    public static final int abc_menu_ctrl_shortcut_label = 2131821889;
    public static final int abc_menu_delete_shortcut_label = 2131821890;
    public static final int abc_menu_enter_shortcut_label = 2131821891;
    public static final int abc_menu_function_shortcut_label = 2131821892;
    public static final int abc_menu_meta_shortcut_label = 2131821893;
    public static final int abc_menu_shift_shortcut_label = 2131821894;
    public static final int abc_menu_space_shortcut_label = 2131821895;
    public static final int abc_menu_sym_shortcut_label = 2131821896;
    public static final int abc_prepend_shortcut_label = 2131821897;
    public static final int abc_search_hint = 2131821898;
    public static final int abc_searchview_description_clear = 2131821899;
    public static final int abc_searchview_description_query = 2131821900;
    public static final int abc_searchview_description_search = 2131821901;
    public static final int abc_searchview_description_submit = 2131821902;
    public static final int abc_searchview_description_voice = 2131821903;
    public static final int abc_shareactionprovider_share_with = 2131821904;
    public static final int abc_shareactionprovider_share_with_application = 2131821905;
    public static final int abc_toolbar_collapse_description = 2131821906;
    /**
     * After that run the ids jump, here from 2131821906 to 2131821919, a gap of 13. Strings should
     * be looked up by field name, never by arithmetic on a neighbouring id.
     */
    public static final int accountType = 2131821919;
    public static final int action_done = 2131822093;
    public static final int app_name = 2131822374;
    public static final int auto_refresh = 2131822411;
    /**
     * The three cancel_subscribe ids are consecutive, 2131822519 to 2131822521. The subscribe
     * group further down is not: subscribe_calendar at 2131825793 is followed by
     * subscribe_calendar_tip at 2131825795.
     */
    public static final int cancel_subscribe = 2131822519;
    public static final int cancel_subscribe_calendar = 2131822520;
    public static final int cancel_subscribe_calendar_tip = 2131822521;
    public static final int day = 2131822744;
    public static final int error_message = 2131823108;
    public static final int fifteen_minute = 2131823243;
    public static final int five_minute = 2131823299;
    public static final int hour = 2131823758;
    public static final int no_calendar_permission_tip = 2131824788;
    public static final int permission_reason_calendar = 2131825021;
    public static final int search_menu_title = 2131825475;
    public static final int status_bar_notification_info_overflow = 2131825780;
    public static final int subscribe = 2131825792;
    public static final int subscribe_calendar = 2131825793;
    public static final int subscribe_calendar_tip = 2131825795;
    public static final int subscribe_suc = 2131825798;
    public static final int unsubscribe_suc = 2131826121;
    public static final int week = 2131826221;

    /**
     * As with the layout holder, the private constructor keeps this final class from being
     * instantiated or extended.
     */
    private R$string() {
    }
}
