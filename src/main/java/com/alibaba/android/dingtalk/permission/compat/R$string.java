/*
 * Maps string resource names to integer identifiers, so code in this permission package can fetch
 * localized text, for example through Context.getString, by a named constant instead of a literal
 * number. The class has only static final int fields and a private constructor, so it holds no
 * state and needs no call order. Each value is a compile-time constant that Java inlines into
 * callers, so changing a number here does not update callers that were already built against the
 * old value.
 */
package com.alibaba.android.dingtalk.permission.compat;

/**
 * Final with no instances, so it works only as a namespace for the constants below.
 */
public final class R$string {
    /**
     * Action bar, action mode and activity chooser texts; values rise by one along a run, for
     * example 2131821868 then 2131821869, so each name keeps a distinct identifier.
     */
    public static final int abc_action_bar_home_description = 2131821868;
    public static final int abc_action_bar_up_description = 2131821869;
    public static final int abc_action_menu_overflow_description = 2131821870;
    public static final int abc_action_mode_done = 2131821871;
    public static final int abc_activity_chooser_view_see_all = 2131821872;
    public static final int abc_activitychooserview_choose_application = 2131821873;
    public static final int abc_capital_off = 2131821874;
    public static final int abc_capital_on = 2131821875;
    /**
     * Font family names stored as string resources, one for each text style, numbered
     * consecutively up to 2131821887.
     */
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
    /**
     * Numbering jumps here from 2131821887 to 2131821898, so the identifiers are unique but not
     * contiguous across the whole class.
     */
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
     * Application name, in a separate numeric range from the abc_ and dt_ groups.
     */
    public static final int app_name = 2131822374;
    /**
     * Shared labels for cancelling and for opening settings, kept apart from the dt_permission_
     * texts.
     */
    public static final int dt_common_cancel = 2131822856;
    public static final int dt_common_go_setting = 2131822857;
    /**
     * Human-readable names for individual Android permissions, one field per permission, so a
     * caller can show which permission is being asked for.
     */
    public static final int dt_permission_access_coarse_location = 2131822863;
    public static final int dt_permission_access_fine_location = 2131822864;
    public static final int dt_permission_add_voicemail = 2131822865;
    public static final int dt_permission_allow = 2131822866;
    public static final int dt_permission_body_sensors = 2131822867;
    public static final int dt_permission_call_phone = 2131822868;
    public static final int dt_permission_camera = 2131822869;
    /**
     * Messages for a denied request and for a request the user chose never to be asked about
     * again.
     */
    public static final int dt_permission_denied_message = 2131822870;
    public static final int dt_permission_deny = 2131822871;
    public static final int dt_permission_get_accounts = 2131822872;
    public static final int dt_permission_go_allow = 2131822873;
    public static final int dt_permission_goto_settings_failed = 2131822874;
    public static final int dt_permission_never_ask_message = 2131822875;
    public static final int dt_permission_process_outgoing_calls = 2131822876;
    public static final int dt_permission_read_calendar = 2131822877;
    public static final int dt_permission_read_call_log = 2131822878;
    public static final int dt_permission_read_contacts = 2131822879;
    public static final int dt_permission_read_external_storage = 2131822880;
    public static final int dt_permission_read_phone_state = 2131822881;
    /**
     * Reading phone state has extra entries: a request text here and a request message further
     * down.
     */
    public static final int dt_permission_read_phone_state_request = 2131822882;
    public static final int dt_permission_read_sms = 2131822883;
    public static final int dt_permission_receive_mms = 2131822884;
    public static final int dt_permission_receive_sms = 2131822885;
    public static final int dt_permission_receive_wap_push = 2131822886;
    public static final int dt_permission_record_audio = 2131822887;
    /**
     * Install-packages, system-alert-window and write-settings match Android permissions that are
     * granted from a settings screen rather than the runtime dialog.
     */
    public static final int dt_permission_request_install_packages = 2131822888;
    public static final int dt_permission_request_message_read_phone_state = 2131822889;
    public static final int dt_permission_request_title = 2131822890;
    public static final int dt_permission_send_sms = 2131822891;
    public static final int dt_permission_system_alert_window = 2131822892;
    public static final int dt_permission_use_sip = 2131822893;
    public static final int dt_permission_write_calendar = 2131822894;
    public static final int dt_permission_write_call_log = 2131822895;
    public static final int dt_permission_write_contacts = 2131822896;
    public static final int dt_permission_write_external_storage = 2131822897;
    public static final int dt_permission_write_settings = 2131822898;
    /**
     * Search menu title and notification overflow text, outside the dt_ range at 2131825475 and
     * 2131825780.
     */
    public static final int search_menu_title = 2131825475;
    public static final int status_bar_notification_info_overflow = 2131825780;

    /**
     * Blocks instantiation; fields are reached statically, as in R$string.dt_permission_camera.
     */
    private R$string() {
    }
}
