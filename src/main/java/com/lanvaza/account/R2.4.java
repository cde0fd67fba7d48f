package com.lanvaza.account;

import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

/**
 * Holds resource identifiers as compile-time constants, one nested class per resource type. Every
 * field is static final with a literal initializer, so javac copies the number into each class
 * that reads it. A changed value only reaches callers that are recompiled. As constants, these
 * fields can also go where Java demands one, such as annotation arguments and switch case labels.
 * No value here is 0, which Android uses to mean "no resource".
 */
public final class R2 {

    /**
     * String identifiers take 4901 to 4908, above every layout, menu and plural value here, so
     * none of them can equal one of those. Within this block, numbering follows alphabetical order
     * of name.
     */
    public static final class string {
        public final static @StringRes int volume2 = 4901;
        public final static @StringRes int volume3 = 4902;
        public final static @StringRes int wechat = 4903;
        public final static @StringRes int yesterday = 4904;
        public final static @StringRes int your_name = 4905;
        public final static @StringRes int yunceng_appkey = 4906;
        public final static @StringRes int zface_processing = 4907;
        /**
         * The highest value in this file is 4908, well inside int range. All values are positive
         * literals, so no sign or overflow case arises in comparisons or switch labels.
         */
        public final static @StringRes int zh_helper_url = 4908;
    }

    /**
     * Plural identifiers take 3718 to 3721, a four-value block continuing the shared numbering
     * from menu.
     */
    public static final class plurals {
        public final static @PluralsRes int account_org_expire_plural_des = 3718;
        public final static @PluralsRes int date_minutes_ago = 3719;
        public final static @PluralsRes int project_activity_time_hours = 3720;
        public final static @PluralsRes int project_activity_time_minutes = 3721;
    }

    /**
     * Menu identifiers 3716 and 3717 follow the last layout (3715) and come right before the first
     * plural (3718). So across layout, menu and plurals no two constants share a value.
     */
    public static final class menu {
        public final static @MenuRes int message_menu = 3716;
        public final static @MenuRes int navigation_menu = 3717;
    }

    /**
     * Layout identifiers run without gaps from 3434 to 3715, in alphabetical order of name: 3715 -
     * 3434 + 1 = 282 entries. Inserting a name in the middle moves every later layout up by one.
     * Because these values are inlined, each shifted number must be recompiled into every class
     * that reads it.
     */
    public static final class layout {
        /**
         * In character order '_' (95) comes before 'a' (97). That is why the underscore-prefixed
         * names lead this block and take the lowest numbers, starting at 3434.
         */
        public final static @LayoutRes int _ui_ads_view_layout = 3434;
        public final static @LayoutRes int _ui_private_action_sheet_item_layout = 3435;
        public final static @LayoutRes int _ui_private_bottom_action_sheet_item_layout = 3436;
        public final static @LayoutRes int _ui_private_button_text_layout = 3437;
        public final static @LayoutRes int _ui_private_common_dialog_list_item_layout = 3438;
        public final static @LayoutRes int _ui_private_dialog_custom_header = 3439;
        public final static @LayoutRes int _ui_private_dialog_input_header = 3440;
        public final static @LayoutRes int _ui_private_drop_menu_item = 3441;
        public final static @LayoutRes int _ui_private_dtlist_base_item_left_selector_layout = 3442;
        public final static @LayoutRes int _ui_private_empty_view = 3443;
        public final static @LayoutRes int _ui_private_form_control_segment_layout = 3444;
        public final static @LayoutRes int _ui_private_form_control_switch_layout = 3445;
        public final static @LayoutRes int _ui_private_form_file_annex_item_layout = 3446;
        public final static @LayoutRes int _ui_private_form_file_annex_layout = 3447;
        public final static @LayoutRes int _ui_private_form_image_photo_layout = 3448;
        public final static @LayoutRes int _ui_private_form_input_multi_line_layout = 3449;
        public final static @LayoutRes int _ui_private_form_input_single_line_layout = 3450;
        public final static @LayoutRes int _ui_private_form_select_contact_layout = 3451;
        public final static @LayoutRes int _ui_private_form_select_text_layout = 3452;
        public final static @LayoutRes int _ui_private_list_action_arrow = 3453;
        public final static @LayoutRes int _ui_private_list_action_button = 3454;
        public final static @LayoutRes int _ui_private_list_action_icon = 3455;
        public final static @LayoutRes int _ui_private_list_action_switcher = 3456;
        public final static @LayoutRes int _ui_private_list_content = 3457;
        public final static @LayoutRes int _ui_private_list_double_arrow = 3458;
        public final static @LayoutRes int _ui_private_list_double_selector = 3459;
        public final static @LayoutRes int _ui_private_list_double_switch = 3460;
        public final static @LayoutRes int _ui_private_list_single_arrow = 3461;
        public final static @LayoutRes int _ui_private_list_single_selector = 3462;
        public final static @LayoutRes int _ui_private_list_single_switch = 3463;
        public final static @LayoutRes int _ui_private_notice_bar_layout = 3464;
        public final static @LayoutRes int _ui_private_progess_button_text_layout = 3465;
        public final static @LayoutRes int _ui_private_toast_layout = 3466;
        public final static @LayoutRes int _ui_private_util_image_avatar_item_small_layout = 3467;
        public final static @LayoutRes int _ui_private_util_image_photo_item_layout = 3468;
        public final static @LayoutRes int _ui_pull_refresh_layout_header_with_sanduo = 3469;
        public final static @LayoutRes int _ui_tool_tip_view = 3470;
        /**
         * Each number comes from alphabetical position, not from grouping by prefix. The abc_
         * entries start at 3471, directly after the last _ui_ entry at 3470.
         */
        public final static @LayoutRes int abc_action_bar_title_item = 3471;
        public final static @LayoutRes int abc_action_bar_up_container = 3472;
        public final static @LayoutRes int abc_action_bar_view_list_nav_layout = 3473;
        public final static @LayoutRes int abc_action_menu_item_layout = 3474;
        public final static @LayoutRes int abc_action_menu_layout = 3475;
        public final static @LayoutRes int abc_action_mode_bar = 3476;
        public final static @LayoutRes int abc_action_mode_close_item_material = 3477;
        public final static @LayoutRes int abc_activity_chooser_view = 3478;
        public final static @LayoutRes int abc_activity_chooser_view_include = 3479;
        public final static @LayoutRes int abc_activity_chooser_view_list_item = 3480;
        public final static @LayoutRes int abc_alert_dialog_button_bar_material = 3481;
        public final static @LayoutRes int abc_alert_dialog_material = 3482;
        public final static @LayoutRes int abc_alert_dialog_title_material = 3483;
        public final static @LayoutRes int abc_cascading_menu_item_layout = 3484;
        public final static @LayoutRes int abc_container_layout = 3485;
        public final static @LayoutRes int abc_dialog_title_material = 3486;
        public final static @LayoutRes int abc_expanded_menu_layout = 3487;
        public final static @LayoutRes int abc_list_menu_item_checkbox = 3488;
        public final static @LayoutRes int abc_list_menu_item_icon = 3489;
        public final static @LayoutRes int abc_list_menu_item_layout = 3490;
        public final static @LayoutRes int abc_list_menu_item_new_tag = 3491;
        public final static @LayoutRes int abc_list_menu_item_radio = 3492;
        public final static @LayoutRes int abc_list_menu_item_text_icon = 3493;
        public final static @LayoutRes int abc_list_menu_item_tip = 3494;
        public final static @LayoutRes int abc_list_menu_item_tip_nonum = 3495;
        public final static @LayoutRes int abc_popup_menu_header_item_layout = 3496;
        public final static @LayoutRes int abc_popup_menu_item_layout = 3497;
        public final static @LayoutRes int abc_screen_content_include = 3498;
        public final static @LayoutRes int abc_screen_simple = 3499;
        public final static @LayoutRes int abc_screen_simple_overlay_action_mode = 3500;
        public final static @LayoutRes int abc_screen_toolbar = 3501;
        public final static @LayoutRes int abc_search_dropdown_item_icons_2line = 3502;
        public final static @LayoutRes int abc_search_view = 3503;
        public final static @LayoutRes int abc_select_dialog_material = 3504;
        public final static @LayoutRes int abc_simple_dropdown_hint = 3505;
        public final static @LayoutRes int abc_tooltip = 3506;
        /**
         * The name is used exactly as declared. Callers must spell it the same way, and renaming
         * it changes where it sorts and so the numbers around it.
         */
        public final static @LayoutRes int acccount_item_captcha = 3507;
        public final static @LayoutRes int account_activity_abnormal_login = 3508;
        public final static @LayoutRes int account_activity_abnormal_verify = 3509;
        public final static @LayoutRes int account_activity_account_check = 3510;
        public final static @LayoutRes int account_activity_bind_phone = 3511;
        public final static @LayoutRes int account_activity_bind_registered_phone = 3512;
        public final static @LayoutRes int account_activity_captcha = 3513;
        public final static @LayoutRes int account_activity_choose_org_size = 3514;
        public final static @LayoutRes int account_activity_choose_workspace = 3515;
        public final static @LayoutRes int account_activity_code_verify = 3516;
        public final static @LayoutRes int account_activity_invite_mail = 3517;
        public final static @LayoutRes int account_activity_new_org = 3518;
        public final static @LayoutRes int account_activity_password_reset = 3519;
        public final static @LayoutRes int account_activity_phone_check = 3520;
        public final static @LayoutRes int account_activity_pre_check = 3521;
        public final static @LayoutRes int account_activity_reset_password = 3522;
        public final static @LayoutRes int account_activity_risky_login = 3523;
        public final static @LayoutRes int account_activity_select_country = 3524;
        public final static @LayoutRes int account_activity_sign_in = 3525;
        public final static @LayoutRes int account_activity_sign_in_intranet = 3526;
        public final static @LayoutRes int account_activity_sign_up = 3527;
        public final static @LayoutRes int account_activity_webview = 3528;
        public final static @LayoutRes int account_activity_webview_login = 3529;
        public final static @LayoutRes int account_dialog_loading_indicator = 3530;
        public final static @LayoutRes int account_frag_bottom_third_account = 3531;
        public final static @LayoutRes int account_frag_precheck = 3532;
        public final static @LayoutRes int account_frag_supplementary_info = 3533;
        public final static @LayoutRes int account_frag_supplementary_role = 3534;
        public final static @LayoutRes int account_fragment_abnormal_email_verify = 3535;
        public final static @LayoutRes int account_fragment_account_check = 3536;
        public final static @LayoutRes int account_fragment_captcha = 3537;
        public final static @LayoutRes int account_fragment_email_sign_up = 3538;
        public final static @LayoutRes int account_fragment_mobile_sign_up = 3539;
        public final static @LayoutRes int account_fragment_mobile_verify_code = 3540;
        public final static @LayoutRes int account_fragment_phone_check_input = 3541;
        public final static @LayoutRes int account_fragment_phone_check_local = 3542;
        public final static @LayoutRes int account_fragment_precheck_account = 3543;
        public final static @LayoutRes int account_fragment_precheck_gudie = 3544;
        public final static @LayoutRes int account_fragment_precheck_phone = 3545;
        public final static @LayoutRes int account_fragment_reset_pw = 3546;
        public final static @LayoutRes int account_fragment_set_new_pw = 3547;
        public final static @LayoutRes int account_fragment_sign_in_intranet = 3548;
        public final static @LayoutRes int account_fragment_third_account_check = 3549;
        public final static @LayoutRes int account_guide_indicator = 3550;
        public final static @LayoutRes int account_item_choose_workspace = 3551;
        public final static @LayoutRes int account_item_country_content = 3552;
        public final static @LayoutRes int account_item_guide_0 = 3553;
        public final static @LayoutRes int account_item_guide_1 = 3554;
        public final static @LayoutRes int account_item_guide_2 = 3555;
        public final static @LayoutRes int account_item_guide_3 = 3556;
        public final static @LayoutRes int account_item_org_size = 3557;
        public final static @LayoutRes int account_item_selected_country_title = 3558;
        public final static @LayoutRes int account_layout_phone_input = 3559;
        public final static @LayoutRes int account_layout_tb_account = 3560;
        public final static @LayoutRes int account_popup_protocol = 3561;
        public final static @LayoutRes int account_pwd_verify = 3562;
        public final static @LayoutRes int account_role_tag = 3563;
        public final static @LayoutRes int account_shadow_toolbar_layout = 3564;
        public final static @LayoutRes int account_tb_logo_view = 3565;
        public final static @LayoutRes int account_third_account_item = 3566;
        /**
         * The activity_ names begin at 3567, right after the last account_ entry at 3566. Strict
         * alphabetical ordering keeps the numbering continuous between groups.
         */
        public final static @LayoutRes int activity_face_loading = 3567;
        public final static @LayoutRes int activity_mention_member = 3568;
        public final static @LayoutRes int activity_ocr_guide = 3569;
        public final static @LayoutRes int activity_ocr_guide_face = 3570;
        public final static @LayoutRes int activity_ocr_take_photo = 3571;
        public final static @LayoutRes int activity_toyger = 3572;
        public final static @LayoutRes int aliuser_activity_container = 3573;
        public final static @LayoutRes int aliuser_activity_parent_default_content = 3574;
        public final static @LayoutRes int aliuser_activity_permission = 3575;
        public final static @LayoutRes int aliuser_dialog_layout = 3576;
        public final static @LayoutRes int aliuser_progress_dialog = 3577;
        public final static @LayoutRes int aliuser_toolbar = 3578;
        public final static @LayoutRes int aliuser_transient_notification = 3579;
        public final static @LayoutRes int bottom_menu_dialog = 3580;
        public final static @LayoutRes int bottom_sheet_dialog = 3581;
        public final static @LayoutRes int bs_grid_entry = 3582;
        public final static @LayoutRes int bs_header = 3583;
        public final static @LayoutRes int bs_list_divider = 3584;
        public final static @LayoutRes int bs_list_entry = 3585;
        public final static @LayoutRes int comm_alert_layout = 3586;
        public final static @LayoutRes int cube_ptr_classic_default_header = 3587;
        public final static @LayoutRes int cube_ptr_simple_loading = 3588;
        public final static @LayoutRes int design_bottom_navigation_item = 3589;
        public final static @LayoutRes int design_bottom_sheet_dialog = 3590;
        public final static @LayoutRes int design_layout_snackbar = 3591;
        public final static @LayoutRes int design_layout_snackbar_include = 3592;
        public final static @LayoutRes int design_layout_tab_icon = 3593;
        public final static @LayoutRes int design_layout_tab_text = 3594;
        public final static @LayoutRes int design_menu_item_action_area = 3595;
        public final static @LayoutRes int design_navigation_item = 3596;
        public final static @LayoutRes int design_navigation_item_header = 3597;
        public final static @LayoutRes int design_navigation_item_separator = 3598;
        public final static @LayoutRes int design_navigation_item_subheader = 3599;
        public final static @LayoutRes int design_navigation_menu = 3600;
        public final static @LayoutRes int design_navigation_menu_item = 3601;
        public final static @LayoutRes int design_text_input_password_icon = 3602;
        public final static @LayoutRes int dialog_edittext = 3603;
        public final static @LayoutRes int dialog_loading_indicator = 3604;
        public final static @LayoutRes int dialog_permission_describe = 3605;
        public final static @LayoutRes int dialog_permission_describe_item = 3606;
        public final static @LayoutRes int dtpulltorefreshlayout_header = 3607;
        public final static @LayoutRes int fragment_recurrence_picker = 3608;
        public final static @LayoutRes int item_bottom_dialog_text = 3609;
        public final static @LayoutRes int item_bottom_dialog_text2 = 3610;
        public final static @LayoutRes int item_load_retry_view = 3611;
        public final static @LayoutRes int item_menu_text = 3612;
        public final static @LayoutRes int item_monthbutton = 3613;
        public final static @LayoutRes int item_only_notify_mentioned = 3614;
        public final static @LayoutRes int item_recurrence_freq_spinner = 3615;
        public final static @LayoutRes int item_recurrence_spinner_center = 3616;
        public final static @LayoutRes int item_recurrence_spinner_dropdown = 3617;
        public final static @LayoutRes int item_recurrence_spinner_dropdown_short = 3618;
        public final static @LayoutRes int item_text_base = 3619;
        public final static @LayoutRes int item_weekbutton = 3620;
        public final static @LayoutRes int layout_common_popup_guide = 3621;
        public final static @LayoutRes int layout_loading = 3622;
        public final static @LayoutRes int layout_menu_recyclerview = 3623;
        public final static @LayoutRes int layout_repeat = 3624;
        /**
         * The md_ and uik_md_ entries sit far apart (3625 onward and 3703 onward) even though
         * their names look alike. Sorting is by the full name, so the uik_ prefix places them near
         * the end.
         */
        public final static @LayoutRes int md_dialog_basic = 3625;
        public final static @LayoutRes int md_dialog_custom = 3626;
        public final static @LayoutRes int md_dialog_input = 3627;
        public final static @LayoutRes int md_dialog_list = 3628;
        public final static @LayoutRes int md_dialog_progress = 3629;
        public final static @LayoutRes int md_dialog_progress_indeterminate = 3630;
        public final static @LayoutRes int md_dialog_progress_indeterminate_horizontal = 3631;
        public final static @LayoutRes int md_listitem = 3632;
        public final static @LayoutRes int md_listitem_multichoice = 3633;
        public final static @LayoutRes int md_listitem_singlechoice = 3634;
        public final static @LayoutRes int md_stub_actionbuttons = 3635;
        public final static @LayoutRes int md_stub_progress = 3636;
        public final static @LayoutRes int md_stub_progress_indeterminate = 3637;
        public final static @LayoutRes int md_stub_progress_indeterminate_horizontal = 3638;
        public final static @LayoutRes int md_stub_titleframe = 3639;
        public final static @LayoutRes int md_stub_titleframe_lesspadding = 3640;
        public final static @LayoutRes int mdtp_date_picker_dialog = 3641;
        public final static @LayoutRes int mdtp_date_picker_header_view = 3642;
        public final static @LayoutRes int mdtp_date_picker_selected_date = 3643;
        public final static @LayoutRes int mdtp_date_picker_view_animator = 3644;
        public final static @LayoutRes int mdtp_done_button = 3645;
        public final static @LayoutRes int mdtp_time_header_label = 3646;
        public final static @LayoutRes int mdtp_time_picker_dialog = 3647;
        public final static @LayoutRes int mdtp_year_label_text_view = 3648;
        public final static @LayoutRes int mtrl_layout_snackbar = 3649;
        public final static @LayoutRes int mtrl_layout_snackbar_include = 3650;
        public final static @LayoutRes int notification_action = 3651;
        public final static @LayoutRes int notification_action_tombstone = 3652;
        public final static @LayoutRes int notification_media_action = 3653;
        public final static @LayoutRes int notification_media_cancel_action = 3654;
        public final static @LayoutRes int notification_template_big_media = 3655;
        public final static @LayoutRes int notification_template_big_media_custom = 3656;
        public final static @LayoutRes int notification_template_big_media_narrow = 3657;
        public final static @LayoutRes int notification_template_big_media_narrow_custom = 3658;
        public final static @LayoutRes int notification_template_custom_big = 3659;
        public final static @LayoutRes int notification_template_icon_group = 3660;
        public final static @LayoutRes int notification_template_lines = 3661;
        public final static @LayoutRes int notification_template_lines_media = 3662;
        public final static @LayoutRes int notification_template_media = 3663;
        public final static @LayoutRes int notification_template_media_custom = 3664;
        public final static @LayoutRes int notification_template_part_chronometer = 3665;
        public final static @LayoutRes int notification_template_part_time = 3666;
        public final static @LayoutRes int ocr_section_layout_action_bar = 3667;
        public final static @LayoutRes int ocr_section_layout_idcard_infos = 3668;
        public final static @LayoutRes int ocr_section_layout_identity_error = 3669;
        public final static @LayoutRes int ocr_section_layout_identity_net_error = 3670;
        public final static @LayoutRes int ocr_section_layout_loading = 3671;
        public final static @LayoutRes int ocr_section_layout_photo = 3672;
        public final static @LayoutRes int ocr_section_layout_stage = 3673;
        public final static @LayoutRes int ocr_section_take_photo_require = 3674;
        public final static @LayoutRes int options_recyclerview = 3675;
        public final static @LayoutRes int pop_drop_down = 3676;
        public final static @LayoutRes int recurrence_options_end = 3677;
        public final static @LayoutRes int recurrence_options_menu = 3678;
        public final static @LayoutRes int recurrence_picker = 3679;
        public final static @LayoutRes int recurrence_sublime_picker = 3680;
        public final static @LayoutRes int runtime_permission_layout = 3681;
        public final static @LayoutRes int select_dialog_item_material = 3682;
        public final static @LayoutRes int select_dialog_multichoice_material = 3683;
        public final static @LayoutRes int select_dialog_singlechoice_material = 3684;
        public final static @LayoutRes int support_simple_spinner_dropdown_item = 3685;
        public final static @LayoutRes int tooltip = 3686;
        public final static @LayoutRes int ui_common_base_ui_activity = 3687;
        public final static @LayoutRes int ui_common_base_ui_overlay_activity = 3688;
        public final static @LayoutRes int ui_private_util_tab_fixed_layout = 3689;
        public final static @LayoutRes int ui_private_util_tab_scrollable_content_layout = 3690;
        public final static @LayoutRes int ui_private_util_tab_scrollable_framework_layout = 3691;
        public final static @LayoutRes int uik_banner = 3692;
        public final static @LayoutRes int uik_choice_divider = 3693;
        public final static @LayoutRes int uik_circular_progress = 3694;
        public final static @LayoutRes int uik_edit_multiple_choice = 3695;
        public final static @LayoutRes int uik_error = 3696;
        public final static @LayoutRes int uik_error_button = 3697;
        public final static @LayoutRes int uik_grid_base_item = 3698;
        public final static @LayoutRes int uik_image_save_choice = 3699;
        public final static @LayoutRes int uik_image_save_dialog = 3700;
        public final static @LayoutRes int uik_imageviewer_dialog = 3701;
        public final static @LayoutRes int uik_list_base_item = 3702;
        public final static @LayoutRes int uik_md_dialog_basic = 3703;
        public final static @LayoutRes int uik_md_dialog_custom = 3704;
        public final static @LayoutRes int uik_md_dialog_list = 3705;
        public final static @LayoutRes int uik_md_listitem = 3706;
        public final static @LayoutRes int uik_md_listitem_multichoice = 3707;
        public final static @LayoutRes int uik_md_listitem_singlechoice = 3708;
        public final static @LayoutRes int uik_md_simplelist_item = 3709;
        public final static @LayoutRes int uik_md_stub_actionbuttons = 3710;
        public final static @LayoutRes int uik_md_stub_titleframe = 3711;
        public final static @LayoutRes int uik_md_stub_titleframe_lesspadding = 3712;
        public final static @LayoutRes int uik_toast = 3713;
        public final static @LayoutRes int uik_zoom_page_item = 3714;
        /**
         * The last layout value, 3715, sits one below the first menu value, 3716. A layout added
         * after this one would collide with message_menu unless the menu and plural ranges move up
         * too.
         */
        public final static @LayoutRes int verify_code_layout = 3715;
    }
}
