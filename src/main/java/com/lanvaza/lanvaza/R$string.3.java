package com.lanvaza.lanvaza;

// Resource identifier constants for string resources, covering date labels through
// exception messages.
public final class R$string {
	/**
	 * Each value packs three fields in the usual Android resource id layout. The top byte 0x7f is
	 * the application package, the next byte 0x11 is the string type in this build, and the low 16
	 * bits are the entry index. Here that index is 0x088c = 2188. The resource tool assigns the
	 * values, and they must match the packaged resource table. Because each field is a static
	 * final int with a constant initializer, javac copies the number into every class that reads
	 * it. A value changed here without rebuilding those classes leaves them holding the old id.
	 */
	public static final int date_next_wednesday=0x7f11088c;
	public static final int date_past_years=0x7f11088d;
	public static final int date_read=0x7f11088e;
	public static final int date_saturday=0x7f11088f;
	public static final int date_seconds_ago=0x7f110890;
	public static final int date_sunday=0x7f110891;
	public static final int date_this_year=0x7f110892;
	public static final int date_thursday=0x7f110893;
	public static final int date_today=0x7f110894;
	public static final int date_tuesday=0x7f110895;
	public static final int date_wednesday=0x7f110896;
	public static final int date_yesterday=0x7f110897;
	public static final int day=0x7f110898;
	public static final int day_unit=0x7f110899;
	public static final int day_view_new_event_hint=0x7f11089a;
	public static final int debug_web=0x7f11089b;
	public static final int decline=0x7f11089c;
	public static final int decline_privacy_confirm=0x7f11089d;
	public static final int decline_privacy_confirm_content=0x7f11089e;
	public static final int decline_privacy_confirm_title=0x7f11089f;
	public static final int decline_privacy_consider=0x7f1108a0;
	public static final int default_executor_setting_title=0x7f1108a1;
	public static final int default_folder=0x7f1108a2;
	public static final int default_organization_name=0x7f1108a3;
	public static final int default_progressbar=0x7f1108a4;
	public static final int default_reason=0x7f1108a5;
	public static final int default_title=0x7f1108a6;
	public static final int define_roundedimageview=0x7f1108a7;
	/**
	 * The entry index climbs by exactly one per name, in name order. This one is 0x08a8 = 2216,
	 * which is 28 after date_next_wednesday's 2188. Adding, removing or renaming any string that
	 * sorts before a name shifts that name's id. An id written to storage or sent elsewhere
	 * therefore only means something to the build that produced it.
	 */
	public static final int delete=0x7f1108a8;
	public static final int delete_all_events=0x7f1108a9;
	public static final int delete_document_end=0x7f1108aa;
	public static final int delete_document_title=0x7f1108ab;
	public static final int delete_entry_failed=0x7f1108ac;
	public static final int delete_entry_suc=0x7f1108ad;
	public static final int delete_event_failed=0x7f1108ae;
	public static final int delete_event_suc=0x7f1108af;
	public static final int delete_failure=0x7f1108b0;
	public static final int delete_file_failed=0x7f1108b1;
	public static final int delete_file_suc=0x7f1108b2;
	public static final int delete_folder_failed=0x7f1108b3;
	public static final int delete_folder_suc=0x7f1108b4;
	public static final int delete_folder_title=0x7f1108b5;
	public static final int delete_following_events=0x7f1108b6;
	public static final int delete_group=0x7f1108b7;
	public static final int delete_group_tip=0x7f1108b8;
	public static final int delete_inbox_msg_failed=0x7f1108b9;
	public static final int delete_inbox_msg_suc=0x7f1108ba;
	public static final int delete_link=0x7f1108bb;
	public static final int delete_list=0x7f1108bc;
	public static final int delete_list_tip=0x7f1108bd;
	public static final int delete_password=0x7f1108be;
	public static final int delete_post_failed=0x7f1108bf;
	public static final int delete_post_suc=0x7f1108c0;
	public static final int delete_project=0x7f1108c1;
	public static final int delete_project_failed=0x7f1108c2;
	public static final int delete_project_suc=0x7f1108c3;
	public static final int delete_reminder=0x7f1108c4;
	public static final int delete_subtask_failed=0x7f1108c5;
	public static final int delete_subtask_suc=0x7f1108c6;
	public static final int delete_task_failed=0x7f1108c7;
	public static final int delete_task_suc=0x7f1108c8;
	public static final int delete_tasklist_failed=0x7f1108c9;
	public static final int delete_tasklist_suc=0x7f1108ca;
	public static final int delete_this_tasklist=0x7f1108cb;
	public static final int delete_todo=0x7f1108cc;
	public static final int delete_todo_btn_confirm=0x7f1108cd;
	public static final int delete_todo_message=0x7f1108ce;
	public static final int deleted_file=0x7f1108cf;
	public static final int deleted_image=0x7f1108d0;
	public static final int deleted_work_space=0x7f1108d1;
	public static final int demand_manage=0x7f1108d2;
	public static final int deployment_scanner=0x7f1108d3;
	public static final int deployment_verify_server=0x7f1108d4;
	public static final int deployment_verify_server_tip=0x7f1108d5;
	public static final int desc_anniversary_review=0x7f1108d6;
	public static final int description_photo=0x7f1108d7;
	public static final int design=0x7f1108d8;
	public static final int designer=0x7f1108d9;
	public static final int detached_task=0x7f1108da;
	public static final int detail=0x7f1108db;
	public static final int detail_mention=0x7f1108dc;
	public static final int detail_title_system_message=0x7f1108dd;
	public static final int detecting_time_conflict=0x7f1108de;
	public static final int development=0x7f1108df;
	public static final int dialog_option_create_stage=0x7f1108e0;
	public static final int dialog_option_delete_stage=0x7f1108e1;
	public static final int dialog_option_edit_stage_title=0x7f1108e2;
	public static final int ding_talk_org_invite_raw_message=0x7f1108e3;
	public static final int ding_talk_project_invite_raw_message=0x7f1108e4;
	public static final int ding_talk_todo_invite_raw_message=0x7f1108e5;
	public static final int dingding=0x7f1108e6;
	public static final int dir_delete=0x7f1108e7;
	public static final int directly_under_project=0x7f1108e8;
	public static final int director=0x7f1108e9;
	public static final int directory=0x7f1108ea;
	public static final int disabled_account=0x7f1108eb;
	public static final int discussion_is_finished=0x7f1108ec;
	public static final int display_video_error=0x7f1108ed;
	public static final int divider_tip_or=0x7f1108ee;
	public static final int dms_chat_tip_content=0x7f1108ef;
	public static final int dms_chat_tip_title=0x7f1108f0;
	public static final int dms_no_reply=0x7f1108f1;
	public static final int do_not_choose_for_now=0x7f1108f2;
	public static final int doc=0x7f1108f3;
	public static final int doc_date_edit=0x7f1108f4;
	public static final int doc_deleted_prompt=0x7f1108f5;
	public static final int doc_hour_edit=0x7f1108f6;
	public static final int doc_just_edit=0x7f1108f7;
	public static final int doc_minute_edit=0x7f1108f8;
	public static final int doc_yesterday_edit=0x7f1108f9;
	public static final int document=0x7f1108fa;
	public static final int done=0x7f1108fb;
	public static final int done_tasks_of_mine=0x7f1108fc;
	public static final int dot=0x7f1108fd;
	public static final int download_file=0x7f1108fe;
	/**
	 * The index runs from 0x08ff here straight to 0x0900 on the next line. The carry into the
	 * upper byte leaves no gap, so the 16-bit index counts continuously.
	 */
	public static final int download_file_failed=0x7f1108ff;
	public static final int download_file_no_permission_tip=0x7f110900;
	public static final int download_file_suc=0x7f110901;
	public static final int download_image_deny=0x7f110902;
	public static final int download_state=0x7f110903;
	public static final int download_video_suc=0x7f110904;
	public static final int downloading=0x7f110905;
	public static final int drop_into_status=0x7f110906;
	public static final int dt_common_back=0x7f110907;
	public static final int dt_common_cancel=0x7f110908;
	public static final int dt_common_go_setting=0x7f110909;
	public static final int dt_empty_view_net_error=0x7f11090a;
	public static final int dt_empty_view_no_permission=0x7f11090b;
	public static final int dt_empty_view_page_error=0x7f11090c;
	public static final int dt_empty_view_refresh=0x7f11090d;
	public static final int dt_empty_view_retry=0x7f11090e;
	public static final int dt_permission_access_coarse_location=0x7f11090f;
	public static final int dt_permission_access_fine_location=0x7f110910;
	public static final int dt_permission_add_voicemail=0x7f110911;
	public static final int dt_permission_allow=0x7f110912;
	public static final int dt_permission_body_sensors=0x7f110913;
	public static final int dt_permission_call_phone=0x7f110914;
	public static final int dt_permission_camera=0x7f110915;
	public static final int dt_permission_denied_message=0x7f110916;
	public static final int dt_permission_deny=0x7f110917;
	public static final int dt_permission_get_accounts=0x7f110918;
	public static final int dt_permission_go_allow=0x7f110919;
	public static final int dt_permission_goto_settings_failed=0x7f11091a;
	public static final int dt_permission_never_ask_message=0x7f11091b;
	public static final int dt_permission_process_outgoing_calls=0x7f11091c;
	public static final int dt_permission_read_calendar=0x7f11091d;
	public static final int dt_permission_read_call_log=0x7f11091e;
	public static final int dt_permission_read_contacts=0x7f11091f;
	public static final int dt_permission_read_external_storage=0x7f110920;
	public static final int dt_permission_read_phone_state=0x7f110921;
	public static final int dt_permission_read_phone_state_request=0x7f110922;
	public static final int dt_permission_read_sms=0x7f110923;
	public static final int dt_permission_receive_mms=0x7f110924;
	public static final int dt_permission_receive_sms=0x7f110925;
	public static final int dt_permission_receive_wap_push=0x7f110926;
	public static final int dt_permission_record_audio=0x7f110927;
	public static final int dt_permission_request_install_packages=0x7f110928;
	public static final int dt_permission_request_message_read_phone_state=0x7f110929;
	public static final int dt_permission_request_title=0x7f11092a;
	public static final int dt_permission_send_sms=0x7f11092b;
	public static final int dt_permission_system_alert_window=0x7f11092c;
	public static final int dt_permission_use_sip=0x7f11092d;
	public static final int dt_permission_write_calendar=0x7f11092e;
	public static final int dt_permission_write_call_log=0x7f11092f;
	public static final int dt_permission_write_contacts=0x7f110930;
	public static final int dt_permission_write_external_storage=0x7f110931;
	public static final int dt_permission_write_settings=0x7f110932;
	public static final int due_date=0x7f110933;
	public static final int due_date_remind=0x7f110934;
	public static final int due_date_reminder=0x7f110935;
	public static final int due_date_reminder_disable=0x7f110936;
	public static final int duration=0x7f110937;
	public static final int edit=0x7f110938;
	public static final int edit_custom_view=0x7f110939;
	public static final int edit_entry=0x7f11093a;
	public static final int edit_event=0x7f11093b;
	public static final int edit_event_failed=0x7f11093c;
	public static final int edit_event_suc=0x7f11093d;
	public static final int edit_folder_failed=0x7f11093e;
	public static final int edit_folder_suc=0x7f11093f;
	public static final int edit_group_name=0x7f110940;
	public static final int edit_list=0x7f110941;
	public static final int edit_personal_profile=0x7f110942;
	public static final int edit_post=0x7f110943;
	public static final int edit_project_group=0x7f110944;
	public static final int edit_subtask=0x7f110945;
	public static final int edit_task=0x7f110946;
	public static final int edit_task_failed=0x7f110947;
	public static final int edit_task_list=0x7f110948;
	public static final int edit_task_status=0x7f110949;
	/**
	 * Names sort by character code, not by word. '_' (0x5F) is below every lowercase letter, so
	 * every edit_task_* name, up to edit_task_suc at 0x094a, sorts before edit_taskgroup_failed at
	 * 0x094b. Code that expects a name's neighbours by reading it as words will pick the wrong id.
	 */
	public static final int edit_task_suc=0x7f11094a;
	public static final int edit_taskgroup_failed=0x7f11094b;
	public static final int edit_taskgroup_suc=0x7f11094c;
	public static final int edit_taskgroup_title=0x7f11094d;
	public static final int edit_view=0x7f11094e;
	public static final int edit_work=0x7f11094f;
	public static final int edit_work_title_hint=0x7f110950;
	public static final int editable=0x7f110951;
	public static final int effort_day=0x7f110952;
	public static final int effort_day_hour=0x7f110953;
	public static final int effort_hour=0x7f110954;
	public static final int effort_time=0x7f110955;
	public static final int email=0x7f110956;
	public static final int email_address=0x7f110957;
	public static final int email_notification=0x7f110958;
	public static final int email_setting=0x7f110959;
	public static final int email_verify_login=0x7f11095a;
	/**
	 * The same character-code rule puts emailexist after email_verify_login. The '_' in email_
	 * sorts below the 'e' in emaile, so 0x095a comes before 0x095b.
	 */
	public static final int emailexist=0x7f11095b;
	public static final int emoji_aini=0x7f11095c;
	public static final int emoji_aoteman=0x7f11095d;
	public static final int emoji_baibai=0x7f11095e;
	public static final int emoji_baiyan=0x7f11095f;
	public static final int emoji_beishang=0x7f110960;
	public static final int emoji_bishi=0x7f110961;
	public static final int emoji_bizui=0x7f110962;
	public static final int emoji_boy=0x7f110963;
	public static final int emoji_caonima=0x7f110964;
	public static final int emoji_chanzui=0x7f110965;
	public static final int emoji_chijing=0x7f110966;
	public static final int emoji_d_baobao=0x7f110967;
	public static final int emoji_d_bingbujiandan=0x7f110968;
	public static final int emoji_d_chigua=0x7f110969;
	public static final int emoji_d_feijie=0x7f11096a;
	public static final int emoji_d_guile=0x7f11096b;
	public static final int emoji_d_kulou=0x7f11096c;
	public static final int emoji_d_yunbei=0x7f11096d;
	public static final int emoji_dalian=0x7f11096e;
	public static final int emoji_dangao=0x7f11096f;
	public static final int emoji_ding=0x7f110970;
	public static final int emoji_doge=0x7f110971;
	public static final int emoji_dorachijing=0x7f110972;
	public static final int emoji_dorahan=0x7f110973;
	public static final int emoji_erha=0x7f110974;
	public static final int emoji_feiji=0x7f110975;
	public static final int emoji_feizao=0x7f110976;
	public static final int emoji_fuyun=0x7f110977;
	public static final int emoji_ganbei=0x7f110978;
	public static final int emoji_ganmao=0x7f110979;
	public static final int emoji_geili=0x7f11097a;
	public static final int emoji_girl=0x7f11097b;
	public static final int emoji_good=0x7f11097c;
	public static final int emoji_guzhang=0x7f11097d;
	public static final int emoji_haha=0x7f11097e;
	/**
	 * A name that is a prefix of another sorts first. That places emoji_haha_zh (0x097f) directly
	 * after emoji_haha (0x097e) and before emoji_haixiu (0x0980).
	 */
	public static final int emoji_haha_zh=0x7f11097f;
	public static final int emoji_haixiu=0x7f110980;
	public static final int emoji_han=0x7f110981;
	public static final int emoji_haqian=0x7f110982;
	public static final int emoji_heixian=0x7f110983;
	public static final int emoji_heng=0x7f110984;
	public static final int emoji_huatong=0x7f110985;
	public static final int emoji_hufen=0x7f110986;
	public static final int emoji_jiong=0x7f110987;
	public static final int emoji_jiyan=0x7f110988;
	public static final int emoji_keai=0x7f110989;
	public static final int emoji_kelian=0x7f11098a;
	public static final int emoji_ku=0x7f11098b;
	public static final int emoji_kun=0x7f11098c;
	public static final int emoji_lai=0x7f11098d;
	public static final int emoji_lazhu=0x7f11098e;
	public static final int emoji_lei=0x7f11098f;
	public static final int emoji_liwu=0x7f110990;
	public static final int emoji_lvsidai=0x7f110991;
	public static final int emoji_meng=0x7f110992;
	public static final int emoji_miaomiao=0x7f110993;
	public static final int emoji_no=0x7f110994;
	public static final int emoji_nu=0x7f110995;
	public static final int emoji_numa=0x7f110996;
	public static final int emoji_ok=0x7f110997;
	public static final int emoji_qian=0x7f110998;
	public static final int emoji_qinqin=0x7f110999;
	public static final int emoji_quantou=0x7f11099a;
	public static final int emoji_ruo=0x7f11099b;
	public static final int emoji_se=0x7f11099c;
	public static final int emoji_shachenbao=0x7f11099d;
	public static final int emoji_shangxin=0x7f11099e;
	public static final int emoji_shayan=0x7f11099f;
	public static final int emoji_shenma=0x7f1109a0;
	public static final int emoji_shiwang=0x7f1109a1;
	public static final int emoji_shuai=0x7f1109a2;
	public static final int emoji_shui=0x7f1109a3;
	public static final int emoji_sick=0x7f1109a4;
	public static final int emoji_sikao=0x7f1109a5;
	public static final int emoji_taikaixin=0x7f1109a6;
	public static final int emoji_taiyang=0x7f1109a7;
	public static final int emoji_tanshou=0x7f1109a8;
	public static final int emoji_touxiao=0x7f1109a9;
	public static final int emoji_tu=0x7f1109aa;
	public static final int emoji_tuzi=0x7f1109ab;
	public static final int emoji_wabi=0x7f1109ac;
	public static final int emoji_weibo=0x7f1109ad;
	public static final int emoji_weifeng=0x7f1109ae;
	public static final int emoji_weiguan=0x7f1109af;
	public static final int emoji_weiqu=0x7f1109b0;
	public static final int emoji_weiwu=0x7f1109b1;
	public static final int emoji_weixiao=0x7f1109b2;
	public static final int emoji_woshou=0x7f1109b3;
	public static final int emoji_xi=0x7f1109b4;
	public static final int emoji_xianhua=0x7f1109b5;
	public static final int emoji_xiaocry=0x7f1109b6;
	public static final int emoji_xiayu=0x7f1109b7;
	public static final int emoji_xin=0x7f1109b8;
	public static final int emoji_xiongmao=0x7f1109b9;
	public static final int emoji_xixi=0x7f1109ba;
	public static final int emoji_xu=0x7f1109bb;
	public static final int emoji_ye=0x7f1109bc;
	public static final int emoji_yinxian=0x7f1109bd;
	public static final int emoji_yinyue=0x7f1109be;
	public static final int emoji_yiwen=0x7f1109bf;
	public static final int emoji_youhengheng=0x7f1109c0;
	public static final int emoji_yueliang=0x7f1109c1;
	public static final int emoji_yun=0x7f1109c2;
	public static final int emoji_zan=0x7f1109c3;
	public static final int emoji_zhaoxiangji=0x7f1109c4;
	public static final int emoji_zhi=0x7f1109c5;
	public static final int emoji_zhong=0x7f1109c6;
	public static final int emoji_zhuakuang=0x7f1109c7;
	public static final int emoji_zhutou=0x7f1109c8;
	public static final int emoji_zuiyou=0x7f1109c9;
	public static final int emoji_zuohengheng=0x7f1109ca;
	public static final int emoji_zuoyi=0x7f1109cb;
	public static final int empty_description=0x7f1109cc;
	public static final int empty_doc_edit=0x7f1109cd;
	public static final int empty_doc_read=0x7f1109ce;
	public static final int empty_doc_tree=0x7f1109cf;
	public static final int empty_field=0x7f1109d0;
	public static final int empty_list_tips_file_picker=0x7f1109d1;
	public static final int empty_project=0x7f1109d2;
	public static final int empty_project_member=0x7f1109d3;
	public static final int empty_search_history=0x7f1109d4;
	public static final int empty_search_result=0x7f1109d5;
	public static final int empty_tasks_desc=0x7f1109d6;
	public static final int empty_templates=0x7f1109d7;
	public static final int end_date_clear_hint=0x7f1109d8;
	public static final int end_date_content=0x7f1109d9;
	public static final int end_time=0x7f1109da;
	public static final int ends=0x7f1109db;
	public static final int enroll_fingerprints=0x7f1109dc;
	public static final int enter_organization=0x7f1109dd;
	/**
	 * Digits sort as text, so enterprise_info10 and enterprise_info11 come between
	 * enterprise_info1 and enterprise_info2. enterprise_info1 + 1 gives enterprise_info10
	 * (0x09df), not enterprise_info2, which is 0x09e1. Walking the numbered series by adding to
	 * the first id reads them in the order 1, 10, 11, 2, …, 9, so each id has to be named
	 * directly.
	 */
	public static final int enterprise_info1=0x7f1109de;
	public static final int enterprise_info10=0x7f1109df;
	public static final int enterprise_info11=0x7f1109e0;
	public static final int enterprise_info2=0x7f1109e1;
	public static final int enterprise_info3=0x7f1109e2;
	public static final int enterprise_info4=0x7f1109e3;
	public static final int enterprise_info5=0x7f1109e4;
	public static final int enterprise_info6=0x7f1109e5;
	public static final int enterprise_info7=0x7f1109e6;
	public static final int enterprise_info8=0x7f1109e7;
	public static final int enterprise_info9=0x7f1109e8;
	public static final int enterprise_pro=0x7f1109e9;
	public static final int enterprise_pro_info1=0x7f1109ea;
	/**
	 * The enterprise_pro_info series follows the same text ordering. enterprise_pro_info10
	 * (0x09eb) sits between enterprise_pro_info1 (0x09ea) and enterprise_pro_info2 (0x09ec). This
	 * series has no 11.
	 */
	public static final int enterprise_pro_info10=0x7f1109eb;
	public static final int enterprise_pro_info2=0x7f1109ec;
	public static final int enterprise_pro_info3=0x7f1109ed;
	public static final int enterprise_pro_info4=0x7f1109ee;
	public static final int enterprise_pro_info5=0x7f1109ef;
	public static final int enterprise_pro_info6=0x7f1109f0;
	public static final int enterprise_pro_info7=0x7f1109f1;
	public static final int enterprise_pro_info8=0x7f1109f2;
	public static final int enterprise_pro_info9=0x7f1109f3;
	public static final int entries=0x7f1109f4;
	public static final int entry=0x7f1109f5;
	public static final int entry_has_been_in_recycle_bin=0x7f1109f6;
	public static final int entry_income=0x7f1109f7;
	public static final int entry_spending=0x7f1109f8;
	public static final int entry_time=0x7f1109f9;
	public static final int entry_total=0x7f1109fa;
	public static final int entry_type=0x7f1109fb;
	public static final int env_ali_daily=0x7f1109fc;
	public static final int env_ga=0x7f1109fd;
	public static final int env_manual=0x7f1109fe;
	/**
	 * The index reaches 0x09ff here and continues at 0x0a00 on the next line, with the package and
	 * type bytes unchanged.
	 */
	public static final int env_release=0x7f1109ff;
	/**
	 * The name is used exactly as it is spelled, and callers must use the same spelling. A
	 * corrected spelling would be a different resource that sorts elsewhere and receives a
	 * different index.
	 */
	public static final int erorr_empty_meeting_id=0x7f110a00;
	public static final int erorr_empty_meeting_title=0x7f110a01;
	public static final int error_email=0x7f110a02;
	public static final int error_enddate=0x7f110a03;
	public static final int error_message=0x7f110a04;
	public static final int error_phone=0x7f110a05;
	public static final int error_start_date_tip=0x7f110a06;
	public static final int error_third_app_no_permission=0x7f110a07;
	public static final int error_work_log_post_record=0x7f110a08;
	public static final int error_work_log_update_total_time=0x7f110a09;
	public static final int event=0x7f110a0a;
	public static final int event_create=0x7f110a0b;
	public static final int event_create_tips=0x7f110a0c;
	public static final int event_date_tips=0x7f110a0d;
	public static final int event_delete=0x7f110a0e;
	public static final int event_edit=0x7f110a0f;
	public static final int event_end_time=0x7f110a10;
	public static final int event_has_been_in_recycle_bin=0x7f110a11;
	public static final int event_placeholder_msg=0x7f110a12;
	public static final int event_placeholder_tip=0x7f110a13;
	public static final int event_schedule=0x7f110a14;
	public static final int event_start_time=0x7f110a15;
	public static final int event_time_best_recommend=0x7f110a16;
	public static final int event_time_conflict1=0x7f110a17;
	public static final int event_time_conflict2=0x7f110a18;
	public static final int event_time_no_conflict=0x7f110a19;
	public static final int event_type=0x7f110a1a;
	public static final int event_view=0x7f110a1b;
	public static final int events=0x7f110a1c;
	public static final int events_upcase=0x7f110a1d;
	public static final int evernote=0x7f110a1e;
	public static final int every_fri=0x7f110a1f;
	public static final int every_monday=0x7f110a20;
	public static final int every_sat=0x7f110a21;
	public static final int every_sunday=0x7f110a22;
	public static final int every_thur=0x7f110a23;
	public static final int every_tue=0x7f110a24;
	public static final int every_wed=0x7f110a25;
	public static final int exceed_linked_limit=0x7f110a26;
	/**
	 * The exception_ names form one contiguous run from 0x0a27 to 0x0a4d. Because the names are
	 * sorted, any other name beginning with exception_ would be placed inside this run, not
	 * appended to it, and would renumber the entries after it.
	 */
	public static final int exception_admin_cant_quit_node=0x7f110a27;
	public static final int exception_admin_cant_quit_workspace=0x7f110a28;
	public static final int exception_all_params_are_undefined=0x7f110a29;
	public static final int exception_api_not_found=0x7f110a2a;
	public static final int exception_asset_not_found=0x7f110a2b;
	public static final int exception_check_web_hook_failed=0x7f110a2c;
	public static final int exception_content_not_found=0x7f110a2d;
	public static final int exception_discussion_is_archived=0x7f110a2e;
	public static final int exception_discussion_not_found=0x7f110a2f;
	public static final int exception_internal_server_error=0x7f110a30;
	public static final int exception_member_is_disabled=0x7f110a31;
	public static final int exception_no_perm_relat_proj_workspace=0x7f110a32;
	public static final int exception_no_permission=0x7f110a33;
	public static final int exception_node_is_archived=0x7f110a34;
	public static final int exception_node_is_favorite=0x7f110a35;
	public static final int exception_node_is_not_favorite=0x7f110a36;
	public static final int exception_node_member_already_exist=0x7f110a37;
	public static final int exception_node_member_not_found=0x7f110a38;
	public static final int exception_node_must_archived=0x7f110a39;
	public static final int exception_node_not_found=0x7f110a3a;
	public static final int exception_node_type_error=0x7f110a3b;
	public static final int exception_not_invite_external_to_node=0x7f110a3c;
	public static final int exception_not_node_member=0x7f110a3d;
	public static final int exception_not_organization_member=0x7f110a3e;
	public static final int exception_not_project_member=0x7f110a3f;
	public static final int exception_not_system_admin=0x7f110a40;
	public static final int exception_not_workspace_member=0x7f110a41;
	public static final int exception_param_validate_fail=0x7f110a42;
	public static final int exception_parameter_error=0x7f110a43;
	public static final int exception_post_not_found=0x7f110a44;
	public static final int exception_proj_workspace_diff_org=0x7f110a45;
	public static final int exception_project_not_found=0x7f110a46;
	public static final int exception_related_workspace_not_found=0x7f110a47;
	public static final int exception_request_timeout=0x7f110a48;
	public static final int exception_resource_not_found=0x7f110a49;
	public static final int exception_section_not_found=0x7f110a4a;
	public static final int exception_service_error=0x7f110a4b;
	public static final int exception_share_is_closed=0x7f110a4c;
	/**
	 * This is the highest index shown, 0x0a4d = 2637. Together with the first entry at 2188, that
	 * gives 2637 − 2188 + 1 = 450 consecutive ids, one for each constant in the class. Every value
	 * stays below 0x7fffffff, so all of them are positive ints and none equals 0, which Android
	 * reserves as the "no resource" id.
	 */
	public static final int exception_share_not_found=0x7f110a4d;
}
