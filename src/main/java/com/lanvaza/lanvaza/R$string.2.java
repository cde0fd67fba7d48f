package com.lanvaza.lanvaza;

/**
 * Holds one int constant per string resource in the package. Every field is static final with a
 * constant initializer, so javac copies the number into each class that reads it. A class compiled
 * against an older copy of this file keeps the old number until that class is recompiled too. No
 * text lives here. The number is the key used at runtime to look the text up, for example through
 * Resources.getString. Because the fields are primitive ints, a reader can never see null. A name
 * that is absent here fails at compile time in the reader, not later as a bad value at runtime.
 */
public final class R$string {
    /**
     * Declaration order carries no meaning, because the values do not rise from line to line. This
     * field is 2131821054, the next is 2131821094, and the one after is 2131821003. Code that
     * needs an order must sort by value or by name rather than follow field order.
     */
    public static final int a_control_posts_layout = 2131821054;
    /**
     * The a_eprop_ names fill 2131821094 through 2131821120. That run starts right after the last
     * a_control_ value, 2131821093, and ends right before the first a_event_ value, 2131821121.
     * The three prefixes come out grouped only because the numbers follow sorted name order across
     * the whole class.
     */
    public static final int a_eprop_action = 2131821094;
    /**
     * Lowest value in the class. In hex, 2131821003 is 0x7F1101CB. The top byte 0x7F is the
     * package byte Android gives an app's own resources, the next byte 0x11 is the type byte, and
     * the low 16 bits 0x01CB (459) are the entry index. Every value here keeps the same 0x7F11 top
     * half. So all of them are positive, all are well below Integer.MAX_VALUE, and none is 0,
     * which Android uses for "no resource".
     */
    public static final int a_control_cell = 2131821003;
    public static final int a_control_progress_overview = 2131821057;
    public static final int a_eprop_input = 2131821100;
    public static final int a_eprop_label = 2131821101;
    public static final int a_control_project_chat = 2131821059;
    public static final int a_eprop_list = 2131821102;
    public static final int a_eprop_method = 2131821103;
    public static final int a_event_change_country = 2131821167;
    public static final int a_control_remove_reminder = 2131821065;
    public static final int a_event_change_followers = 2131821168;
    public static final int a_event_choose_share_type = 2131821173;
    /**
     * Declared near the top but numbered near the end of the range. 2131821408 is second only to
     * a_event_pull_down_refresh, because "project_detail_view" sorts after almost every other
     * a_event_ suffix.
     */
    public static final int a_event_project_detail_view = 2131821408;
    public static final int a_eprop_project_type = 2131821112;
    public static final int a_event_choose_stage = 2131821174;
    public static final int a_event_create_task = 2131821221;
    public static final int a_event_delete_all_read_msg = 2131821224;
    public static final int a_event_edit_location = 2131821253;
    public static final int a_event_edit_remind_time = 2131821256;
    public static final int a_event_enter_org_analysis = 2131821281;
    public static final int a_event_enter_lanvaza = 2131821287;
    public static final int a_event_notification_set_clear = 2131821331;
    public static final int a_event_open_more = 2131821364;
    public static final int a_event_open_project_detail = 2131821371;
    public static final int a_event_open_project_folder = 2131821375;
    public static final int a_event_order_in_filter = 2131821402;
    /**
     * Highest value in the class. Its low 16 bits are 0x0361 (865). The 407 fields therefore cover
     * 2131821003 through 2131821409, one number each, with no gap and no value used twice. Any new
     * or removed string name breaks that run and renumbers every name that sorts after it. So
     * these numbers should not be saved or sent anywhere that outlives the build that produced
     * them.
     */
    public static final int a_event_pull_down_refresh = 2131821409;
    public static final int a_eprop_task_list_id = 2131821116;
    public static final int a_event_add_link = 2131821125;
    public static final int a_event_add_progress = 2131821130;
    public static final int a_event_add_remind_time = 2131821132;
    public static final int a_event_add_story_point = 2131821133;
    public static final int a_event_add_subtask = 2131821135;
    public static final int a_event_add_worklog = 2131821138;
    public static final int a_control_create_org_from_account = 2131821010;
    public static final int a_control_create_org_from_workspace = 2131821011;
    public static final int a_control_creating = 2131821012;
    public static final int a_control_room = 2131821067;
    public static final int a_control_title = 2131821086;
    public static final int a_control_today_event_cell = 2131821087;
    public static final int a_event_begin_full_search = 2131821154;
    public static final int a_event_begin_search = 2131821157;
    public static final int a_event_clear_search_history = 2131821175;
    public static final int a_event_collaborator_added = 2131821181;
    public static final int a_event_delete_message = 2131821229;
    public static final int a_event_delete_snoozed = 2131821231;
    public static final int a_event_edit_app = 2131821246;
    public static final int a_event_edit_due_time = 2131821251;
    public static final int a_event_edit_tasklist = 2131821263;
    public static final int a_event_open_account_setting = 2131821339;
    public static final int a_event_open_dd_menu = 2131821347;
    public static final int a_event_open_gantt_chart = 2131821355;
    public static final int a_event_open_notice_setting = 2131821365;
    public static final int a_event_open_project_home_tab = 2131821376;
    public static final int a_event_open_project_list = 2131821378;
    public static final int a_event_open_project_settings = 2131821380;
    public static final int a_event_open_report_tab = 2131821383;
    public static final int a_control_notice_card = 2131821048;
    public static final int a_control_options_item = 2131821052;
    public static final int a_control_path_view = 2131821053;
    public static final int a_control_private_chat = 2131821056;
    public static final int a_control_project = 2131821058;
    public static final int a_control_tasks_layout = 2131821084;
    /**
     * Entry numbers follow the names in sorted order: a_control_cell 2131821003, a_control_chat
     * 2131821004, a_control_check_box 2131821005. The numbers are consecutive even though the
     * three fields are declared far apart.
     */
    public static final int a_control_check_box = 2131821005;
    public static final int a_control_worklog_list = 2131821092;
    public static final int a_control_input_bar = 2131821032;
    public static final int a_eprop_project_id = 2131821111;
    public static final int a_event_filter = 2131821295;
    public static final int a_event_open_dialog_menu = 2131821350;
    public static final int a_event_pass_soft_barrier = 2131821403;
    public static final int a_eprop_segment = 2131821113;
    public static final int a_event_confirm_create_video = 2131821192;
    public static final int a_event_create_list = 2131821199;
    public static final int a_event_enter_project_page = 2131821283;
    public static final int a_event_open_add_menu = 2131821340;
    public static final int a_control_copy_link_content = 2131821009;
    public static final int a_event_begin_new_chat = 2131821156;
    public static final int a_event_choose_project_template = 2131821172;
    public static final int a_event_close_tip = 2131821180;
    public static final int a_event_comment_with_attachment = 2131821189;
    public static final int a_event_convert_to_task = 2131821195;
    public static final int a_event_delete_banner = 2131821225;
    public static final int a_event_delete_content = 2131821228;
    public static final int a_event_download = 2131821240;
    public static final int a_event_edit_due_date = 2131821250;
    public static final int a_event_edit_stage = 2131821257;
    public static final int a_event_enter_subscribe_name_list_page = 2131821286;
    public static final int a_event_first_open_um = 2131821303;
    public static final int a_event_list_created = 2131821320;
    public static final int a_event_open_comment = 2131821344;
    public static final int a_event_change_assignee = 2131821166;
    public static final int a_event_deleted_all_read_msg = 2131821234;
    public static final int a_event_download_file = 2131821241;
    public static final int a_event_go_to_email = 2131821307;
    public static final int a_event_next_step = 2131821329;
    public static final int a_event_notification_set_customized_open = 2131821333;
    public static final int a_event_open_member_picker = 2131821361;
    public static final int a_event_open_project_posts_tab = 2131821379;
    public static final int a_event_open_stage_chooser = 2131821388;
    public static final int a_event_open_time_setting_deadline = 2131821396;
    public static final int a_control_side_bar = 2131821072;
    public static final int a_control_soft_barrier = 2131821074;
    public static final int a_control_space_member = 2131821075;
    public static final int a_eprop_user_id = 2131821120;
    public static final int a_event_enter_account_center = 2131821274;
    public static final int a_event_open_project_events_tab = 2131821373;
    public static final int a_eprop_category = 2131821096;
    public static final int a_event_create_organization_input_member = 2131821214;
    public static final int a_eprop_series = 2131821114;
    public static final int a_event_open_organization_tab = 2131821368;
    public static final int a_eprop_from = 2131821099;
    public static final int a_event_add_trace_watcher = 2131821136;
    public static final int a_event_comment = 2131821182;
    public static final int a_event_delete_chat = 2131821226;
    public static final int a_event_delete_comment = 2131821227;
    public static final int a_event_finish_invite = 2131821300;
    /**
     * Separate constant from a_eprop_organizationId; neither is an alias of the other. The
     * underscore form gets 2131821109, one above the camel-case form, because sorting is by
     * character code and '_' (95) comes after 'I' (73).
     */
    public static final int a_eprop_organization_id = 2131821109;
    public static final int a_event_edit_customfields = 2131821249;
    public static final int a_event_enter_workspace = 2131821290;
    public static final int a_event_edit_taskstage = 2131821264;
    public static final int a_event_drag_task = 2131821244;
    public static final int a_event_enter_sign_up_page = 2131821285;
    public static final int a_event_open_calendar_tab = 2131821341;
    public static final int a_event_open_home_page_drawer = 2131821356;
    public static final int a_event_open_member_tab = 2131821362;
    public static final int a_event_edit_note = 2131821255;
    public static final int a_eprop_template_id = 2131821117;
    public static final int a_event_click_share_card = 2131821177;
    public static final int a_event_drag_app_order = 2131821243;
    public static final int a_event_open_selected_list = 2131821385;
    /**
     * a_event_first_open (2131821302) comes directly before a_event_first_open_um (2131821303). A
     * name always sorts ahead of any longer name that starts with it.
     */
    public static final int a_event_first_open = 2131821302;
    public static final int a_event_cancel_star_project = 2131821164;
    public static final int a_event_create_new_chat = 2131821200;
    public static final int a_event_enter_search_content = 2131821284;
    public static final int a_event_login_with_third = 2131821324;
    public static final int a_event_more_menu = 2131821326;
    /**
     * 2131821110 sits between a_eprop_organization_id (2131821109) and a_eprop_project_id
     * (2131821111). Inserting any a_eprop_ name that sorts before "page" would move this value up
     * by one.
     */
    public static final int a_eprop_page = 2131821110;
    public static final int a_event_open_statistics_tab = 2131821389;
    public static final int a_control_comment = 2131821006;
    public static final int a_control_comment_button = 2131821007;
    public static final int a_control_member_card = 2131821039;
    public static final int a_control_project_list = 2131821061;
    public static final int a_event_create_video = 2131821222;
    public static final int a_event_edit_content = 2131821248;
    public static final int a_event_invite_member = 2131821311;
    public static final int a_event_log_out = 2131821322;
    public static final int a_event_move_list = 2131821328;
    public static final int a_event_open_chat_detail = 2131821342;
    public static final int a_event_open_organization_detail = 2131821367;
    public static final int a_control_menu_bar = 2131821040;
    public static final int a_eprop_created_at = 2131821098;
    public static final int a_event_add_content = 2131821123;
    public static final int a_event_add_organization_name_step = 2131821127;
    public static final int a_event_add_organization_phone_step = 2131821128;
    public static final int a_event_add_organization_type_step = 2131821129;
    public static final int a_event_add_sub_content = 2131821134;
    public static final int a_event_added_content = 2131821139;
    public static final int a_event_added_link = 2131821140;
    public static final int a_event_added_story_point = 2131821144;
    public static final int a_event_added_sub_content = 2131821145;
    public static final int a_event_added_task = 2131821146;
    public static final int a_event_added_voice = 2131821147;
    public static final int a_event_added_worklog = 2131821148;
    public static final int a_event_archived_content = 2131821150;
    public static final int a_event_begin_add_subscribe = 2131821153;
    public static final int a_event_begin_switch_server = 2131821158;
    public static final int a_event_begin_to_add_pictures = 2131821159;
    public static final int a_event_begin_to_create_chat = 2131821161;
    public static final int a_event_cancel_sending_voice = 2131821163;
    public static final int a_event_close_time_setting = 2131821179;
    public static final int a_event_comment_chat = 2131821184;
    public static final int a_event_comment_on_skitch = 2131821185;
    public static final int a_event_comment_reply = 2131821186;
    public static final int a_event_comment_trace = 2131821188;
    public static final int a_event_complete_task = 2131821191;
    public static final int a_event_confirm_sending_voice = 2131821194;
    public static final int a_event_copy_comment = 2131821196;
    public static final int a_event_create_file = 2131821197;
    public static final int a_event_create_new_group_chat = 2131821201;
    public static final int a_event_create_organization_suc = 2131821219;
    public static final int a_event_delete_task = 2131821232;
    public static final int a_event_downloaded_file = 2131821242;
    public static final int a_event_edit_start_date = 2131821258;
    public static final int a_event_edit_task_hours = 2131821262;
    public static final int a_event_enter_my_settings = 2131821279;
    public static final int a_event_enter_organization = 2131821282;
    public static final int a_event_hide_skitch = 2131821308;
    public static final int a_event_notification_set = 2131821330;
    public static final int a_event_notification_set_customized = 2131821332;
    public static final int a_event_notification_set_tonight = 2131821336;
    public static final int a_event_open_chat_tab = 2131821343;
    public static final int a_event_open_lab = 2131821358;
    public static final int a_event_open_notification = 2131821366;
    public static final int a_event_open_project_chat_tab = 2131821370;
    public static final int a_event_invite_member_choice = 2131821312;
    public static final int a_event_open_project_kanban = 2131821377;
    public static final int a_event_add_file = 2131821124;
    public static final int a_event_add_member = 2131821126;
    public static final int a_event_added_member = 2131821141;
    public static final int a_event_added_members = 2131821142;
    public static final int a_event_added_progress = 2131821143;
    public static final int a_event_archive_content = 2131821149;
    public static final int a_event_comment_activity = 2131821183;
    public static final int a_event_comment_sent = 2131821187;
    public static final int a_event_delete_project = 2131821230;
    public static final int a_event_edit_start_time = 2131821259;
    public static final int a_event_forget_password = 2131821306;
    public static final int a_event_improve_information = 2131821309;
    public static final int a_event_invitation_blocked = 2131821310;
    public static final int a_event_join_project_success = 2131821313;
    public static final int a_event_leave_project = 2131821314;
    public static final int a_event_like = 2131821315;
    /**
     * a_eprop_control is 2131821097, three above a_eprop_action at 2131821094. Between them lie
     * a_eprop_app (2131821095) and a_eprop_category (2131821096), in that order.
     */
    public static final int a_eprop_control = 2131821097;
    public static final int a_event_add_collaborator = 2131821122;
    public static final int a_event_complete_subtask = 2131821190;
    public static final int a_event_confirm_name_role = 2131821193;
    public static final int a_event_edit_subtask = 2131821260;
    public static final int a_event_edit_task_group_list = 2131821261;
    public static final int a_event_feedback = 2131821294;
    public static final int a_event_finish_download_file = 2131821299;
    public static final int a_event_follow_us = 2131821305;
    public static final int a_event_like_activity = 2131821316;
    public static final int a_event_open_message = 2131821363;
    public static final int a_eprop_task_id = 2131821115;
    public static final int a_event_open_time_setting = 2131821392;
    public static final int a_control_chat = 2131821004;
    public static final int a_control_keyboard = 2131821034;
    public static final int a_eprop_type = 2131821119;
    public static final int a_control_view_history_sidebar = 2131821090;
    public static final int a_event_open_view_history_settings = 2131821401;
    public static final int a_control_invite_window = 2131821033;
    public static final int a_control_project_detail_add_button = 2131821060;
    public static final int a_event_open_project_tasks_tab = 2131821381;
    public static final int a_event_enter_todo_app = 2131821288;
    public static final int a_event_enter_name = 2131821280;
    public static final int a_event_create_organization_skip_invite_member = 2131821218;
    public static final int a_eprop_note = 2131821104;
    public static final int a_event_on_boarding_begin = 2131821337;
    public static final int a_control_more_menu = 2131821045;
    public static final int a_event_on_boarding_end = 2131821338;
    /**
     * a_eprop_note, a_eprop_note1 and a_eprop_note2 take 2131821104, 2131821105 and 2131821106.
     * The digits sort after the bare name, and '1' sorts before '2'.
     */
    public static final int a_eprop_note2 = 2131821106;
    public static final int a_eprop_template_type = 2131821118;
    public static final int a_eprop_app = 2131821095;
    public static final int a_control_on = 2131821050;
    /**
     * a_control_off (2131821049) is numbered just before a_control_on (2131821050), even though it
     * is declared after it. It also comes directly after a_control_none (2131821047) and
     * a_control_notice_card (2131821048).
     */
    public static final int a_control_off = 2131821049;
    /**
     * Camel-case form, 2131821108. Code that reads this constant and code that reads
     * a_eprop_organization_id get different numbers, and therefore different strings.
     */
    public static final int a_eprop_organizationId = 2131821108;
    public static final int a_eprop_note1 = 2131821105;
    public static final int a_eprop_object_id = 2131821107;
    public static final int a_event_create_folder = 2131821198;
    public static final int a_control_context_menu = 2131821008;
    public static final int a_control_detail = 2131821013;
    public static final int a_control_dialog_box = 2131821014;
    public static final int a_control_edit_text = 2131821015;
    public static final int a_control_event_top_layout = 2131821016;
    public static final int a_control_events_layout = 2131821017;
    public static final int a_control_executor_layout = 2131821018;
    public static final int a_control_existing_file = 2131821019;
    public static final int a_control_existing_picture = 2131821020;
    public static final int a_control_explore_templates = 2131821021;
    public static final int a_control_fab = 2131821022;
    public static final int a_control_fallback = 2131821023;
    public static final int a_control_file_top_layout = 2131821024;
    public static final int a_control_followed = 2131821025;
    public static final int a_control_follower_layout = 2131821026;
    public static final int a_control_forward = 2131821027;
    public static final int a_control_global_add_menu = 2131821028;
    public static final int a_control_group = 2131821029;
    public static final int a_control_group_chat = 2131821030;
    public static final int a_control_group_import = 2131821031;
    public static final int a_control_like_button = 2131821035;
    public static final int a_control_list = 2131821036;
    public static final int a_control_list_view_item = 2131821037;
    public static final int a_control_mail = 2131821038;
    public static final int a_control_menu_button = 2131821041;
    public static final int a_control_menu_item = 2131821042;
    public static final int a_control_more = 2131821043;
    public static final int a_control_more_layout = 2131821044;
    public static final int a_control_navigation_bar_button_item = 2131821046;
    public static final int a_control_none = 2131821047;
    public static final int a_control_onboarding_scene_template = 2131821051;
    public static final int a_control_private = 2131821055;
    public static final int a_control_quick_result = 2131821062;
    public static final int a_control_recent_chat = 2131821063;
    public static final int a_control_recycler_item = 2131821064;
    public static final int a_control_renew = 2131821066;
    public static final int a_control_search_bar = 2131821068;
    public static final int a_control_segment_button = 2131821069;
    public static final int a_control_send_again = 2131821070;
    public static final int a_control_set_type_reminder = 2131821071;
    public static final int a_control_small_cell = 2131821073;
    public static final int a_control_stage_list = 2131821076;
    public static final int a_control_subtask_display = 2131821077;
    public static final int a_control_tab = 2131821078;
    public static final int a_control_take_picture = 2131821079;
    public static final int a_control_task_detail = 2131821080;
    public static final int a_control_task_group_menu = 2131821081;
    public static final int a_control_task_panel_menu = 2131821082;
    public static final int a_control_task_top_layout = 2131821083;
    public static final int a_control_template_list = 2131821085;
    public static final int a_control_today_task_cell = 2131821088;
    public static final int a_control_unassigned_task_cell = 2131821089;
    public static final int a_control_wechat = 2131821091;
    public static final int a_control_works_layout = 2131821093;
    /**
     * Lowest a_event_ value, 2131821121. "add_attachment" sorts before every other a_event_
     * suffix, including a_event_add_collaborator at 2131821122.
     */
    public static final int a_event_add_attachment = 2131821121;
    public static final int a_event_add_project_template = 2131821131;
    public static final int a_event_add_voice = 2131821137;
    public static final int a_event_back_to_last_step = 2131821151;
    public static final int a_event_begin_add_member = 2131821152;
    public static final int a_event_begin_member_invite = 2131821155;
    public static final int a_event_begin_to_chat = 2131821160;
    public static final int a_event_begin_to_take_photos = 2131821162;
    public static final int a_event_cancel_star_project_group = 2131821165;
    public static final int a_event_changed_comment_type = 2131821169;
    public static final int a_event_check_update_info = 2131821170;
    public static final int a_event_choose_list = 2131821171;
    public static final int a_event_click_enter_video = 2131821176;
    public static final int a_event_click_video = 2131821178;
    public static final int a_event_create_organization_added_member = 2131821202;
    public static final int a_event_create_organization_begin_invite_member = 2131821203;
    public static final int a_event_create_organization_change_district = 2131821204;
    public static final int a_event_create_organization_choose_scale = 2131821205;
    public static final int a_event_create_organization_choose_type = 2131821206;
    public static final int a_event_create_organization_enter_contact = 2131821207;
    public static final int a_event_create_organization_enter_name = 2131821208;
    public static final int a_event_create_organization_enter_phone = 2131821209;
    public static final int a_event_create_organization_enter_sms_code = 2131821210;
    public static final int a_event_create_organization_finish_name = 2131821211;
    public static final int a_event_create_organization_finish_phone_step = 2131821212;
    public static final int a_event_create_organization_finish_type_step = 2131821213;
    public static final int a_event_create_organization_picture_verification = 2131821215;
    public static final int a_event_create_organization_picture_verification_suc = 2131821216;
    public static final int a_event_create_organization_send_sms_code_again = 2131821217;
    public static final int a_event_create_organization_toggle_detail = 2131821220;
    public static final int a_event_custom_navigation_tab = 2131821223;
    public static final int a_event_delete_upload_file = 2131821233;
    public static final int a_event_deleted_comment = 2131821235;
    public static final int a_event_deleted_content = 2131821236;
    public static final int a_event_deleted_task_hours = 2131821237;
    public static final int a_event_deleted_worklog = 2131821238;
    public static final int a_event_detail_displayed = 2131821239;
    /**
     * a_event_edit (2131821245) comes directly before a_event_edit_app (2131821246) under the same
     * shorter-name-first rule. Every a_event_edit_ name follows it in sorted order up to
     * a_event_edit_video_title (2131821267).
     */
    public static final int a_event_edit = 2131821245;
    public static final int a_event_edit_comment = 2131821247;
    public static final int a_event_edit_group_name = 2131821252;
    public static final int a_event_edit_navigation = 2131821254;
    public static final int a_event_edit_title = 2131821265;
    public static final int a_event_edit_video_member = 2131821266;
    public static final int a_event_edit_video_title = 2131821267;
    public static final int a_event_edited_comment = 2131821268;
    public static final int a_event_edited_customfields = 2131821269;
    public static final int a_event_edited_navigation = 2131821270;
    public static final int a_event_edited_recorded_task_hours = 2131821271;
    public static final int a_event_edited_remind_time = 2131821272;
    public static final int a_event_edited_scheduled_task_hours = 2131821273;
    public static final int a_event_enter_app = 2131821275;
    public static final int a_event_enter_fallback = 2131821276;
    public static final int a_event_enter_files_preview = 2131821277;
    public static final int a_event_enter_login = 2131821278;
    public static final int a_event_enter_video = 2131821289;
    public static final int a_event_entered_search_content = 2131821291;
    public static final int a_event_executor_set = 2131821292;
    public static final int a_event_favorite_content = 2131821293;
    public static final int a_event_filter_member = 2131821296;
    public static final int a_event_filter_search = 2131821297;
    public static final int a_event_filter_type = 2131821298;
    public static final int a_event_finish_snoozed = 2131821301;
    public static final int a_event_fold = 2131821304;
    public static final int a_event_like_event = 2131821317;
    public static final int a_event_like_task = 2131821318;
    public static final int a_event_like_lanvaza = 2131821319;
    public static final int a_event_list_order_changed = 2131821321;
    public static final int a_event_login_in = 2131821323;
    public static final int a_event_mark_all_as_read = 2131821325;
    public static final int a_event_move_content = 2131821327;
    public static final int a_event_notification_set_next_week = 2131821334;
    public static final int a_event_notification_set_tomorrow_morning = 2131821335;
    public static final int a_event_open_context_menu = 2131821345;
    public static final int a_event_open_custom_feature_tab = 2131821346;
    public static final int a_event_open_detail = 2131821348;
    public static final int a_event_open_detail_page = 2131821349;
    public static final int a_event_open_event_detail = 2131821351;
    public static final int a_event_open_file_detail = 2131821352;
    public static final int a_event_open_file_list = 2131821353;
    public static final int a_event_open_folder_visibility_setting = 2131821354;
    public static final int a_event_open_inbox_tab = 2131821357;
    public static final int a_event_open_list_more_menu = 2131821359;
    public static final int a_event_open_me_tab = 2131821360;
    public static final int a_event_open_post_detail = 2131821369;
    public static final int a_event_open_project_doc = 2131821372;
    public static final int a_event_open_project_files_tab = 2131821374;
    public static final int a_event_open_projects_tab = 2131821382;
    public static final int a_event_open_reset_password_setting = 2131821384;
    public static final int a_event_open_settings = 2131821386;
    public static final int a_event_open_share = 2131821387;
    public static final int a_event_open_task_detail = 2131821390;
    public static final int a_event_open_task_group_list = 2131821391;
    public static final int a_event_open_time_setting_clear = 2131821393;
    public static final int a_event_open_time_setting_customized = 2131821394;
    public static final int a_event_open_time_setting_customized_open = 2131821395;
    public static final int a_event_open_time_setting_next_week = 2131821397;
    public static final int a_event_open_time_setting_tomorrow_morning = 2131821398;
    public static final int a_event_open_time_setting_tonight = 2131821399;
    public static final int a_event_open_view_history = 2131821400;
    public static final int a_event_pin_content = 2131821404;
    public static final int a_event_prepare_to_reply = 2131821405;
    public static final int a_event_preview = 2131821406;
    /**
     * Last field declared but not the highest value. 2131821407 falls two below
     * a_event_pull_down_refresh, with a_event_project_detail_view (2131821408) between them.
     */
    public static final int a_event_preview_share = 2131821407;
}
