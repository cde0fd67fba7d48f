/*
 * Holds named int constants, one per layout entry, in the Android R-class form, so other code can
 * refer to each layout by a compile-time name instead of a raw number.
 */
package com.lanvaza.thoughts;

/**
 * Final, with only static members, so it serves as a namespace. Every field is a public static
 * final int set from a literal, so Java inlines each value into any class that reads it, and a
 * changed value here only reaches those classes once they are compiled again.
 */
public final class R$layout {
   /**
    * Values rise as the names run in ASCII order. The underscore sorts before lowercase letters,
    * so the _ui_ entries come first, starting here, and each following entry is one higher:
    * 2131492864, 2131492865, 2131492866 and so on.
    */
   public static final int _ui_ads_view_layout = 2131492864;
   public static final int _ui_private_action_sheet_item_layout = 2131492865;
   public static final int _ui_private_bottom_action_sheet_item_layout = 2131492866;
   public static final int _ui_private_button_text_layout = 2131492867;
   public static final int _ui_private_common_dialog_list_item_layout = 2131492868;
   public static final int _ui_private_dialog_custom_header = 2131492869;
   public static final int _ui_private_dialog_input_header = 2131492870;
   public static final int _ui_private_drop_menu_item = 2131492871;
   public static final int _ui_private_dtlist_base_item_left_selector_layout = 2131492872;
   public static final int _ui_private_empty_view = 2131492873;
   public static final int _ui_private_form_control_segment_layout = 2131492874;
   public static final int _ui_private_form_control_switch_layout = 2131492875;
   public static final int _ui_private_form_file_annex_item_layout = 2131492876;
   public static final int _ui_private_form_file_annex_layout = 2131492877;
   public static final int _ui_private_form_image_photo_layout = 2131492878;
   public static final int _ui_private_form_input_multi_line_layout = 2131492879;
   public static final int _ui_private_form_input_single_line_layout = 2131492880;
   public static final int _ui_private_form_select_contact_layout = 2131492881;
   public static final int _ui_private_form_select_text_layout = 2131492882;
   public static final int _ui_private_list_action_arrow = 2131492883;
   public static final int _ui_private_list_action_button = 2131492884;
   public static final int _ui_private_list_action_icon = 2131492885;
   public static final int _ui_private_list_action_switcher = 2131492886;
   public static final int _ui_private_list_content = 2131492887;
   public static final int _ui_private_list_double_arrow = 2131492888;
   public static final int _ui_private_list_double_selector = 2131492889;
   public static final int _ui_private_list_double_switch = 2131492890;
   public static final int _ui_private_list_single_arrow = 2131492891;
   public static final int _ui_private_list_single_selector = 2131492892;
   public static final int _ui_private_list_single_switch = 2131492893;
   public static final int _ui_private_notice_bar_layout = 2131492894;
   /**
    * The name is used exactly as spelled; any lookup by name must match it character for
    * character, since a differently spelled field would not compile.
    */
   public static final int _ui_private_progess_button_text_layout = 2131492895;
   public static final int _ui_private_toast_layout = 2131492896;
   public static final int _ui_private_util_image_avatar_item_small_layout = 2131492897;
   public static final int _ui_private_util_image_photo_item_layout = 2131492898;
   /**
    * Still inside the first consecutive run: 2131492899 is exactly 35 above 2131492864, matching
    * its position as the thirty-sixth field.
    */
   public static final int _ui_pull_refresh_layout_header_with_sanduo = 2131492899;
   public static final int _ui_tool_tip_view = 2131492900;
   /**
    * The abc_ run continues the count without a break. _ui_tool_tip_view is 2131492900 and
    * abc_action_bar_title_item is 2131492901, so the two prefixes share one numbering sequence
    * rather than each starting from its own base.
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
    * acccount_ sorts before account_ because its third letter c comes before o, which is why it
    * holds 2131492929, ahead of the account_activity_ block.
    */
   public static final int acccount_item_captcha = 2131492929;
   /**
    * From here through account_third_account_item the values stay consecutive. Within this
    * stretch, value minus 2131492864 equals the field's position in the class counted from zero;
    * for example, account_activity_abnormal_login gives 2131492930 minus 2131492864, which is 66.
    */
   public static final int account_activity_abnormal_login = 2131492930;
   public static final int account_activity_abnormal_verify = 2131492931;
   public static final int account_activity_account_check = 2131492932;
   public static final int account_activity_bind_phone = 2131492933;
   public static final int account_activity_bind_registered_phone = 2131492934;
   public static final int account_activity_captcha = 2131492935;
   public static final int account_activity_choose_org_size = 2131492936;
   public static final int account_activity_choose_workspace = 2131492937;
   public static final int account_activity_code_verify = 2131492938;
   public static final int account_activity_invite_mail = 2131492939;
   public static final int account_activity_new_org = 2131492940;
   public static final int account_activity_password_reset = 2131492941;
   public static final int account_activity_phone_check = 2131492942;
   public static final int account_activity_pre_check = 2131492943;
   public static final int account_activity_reset_password = 2131492944;
   public static final int account_activity_risky_login = 2131492945;
   public static final int account_activity_select_country = 2131492946;
   public static final int account_activity_sign_in = 2131492947;
   public static final int account_activity_sign_in_intranet = 2131492948;
   public static final int account_activity_sign_up = 2131492949;
   public static final int account_activity_webview = 2131492950;
   public static final int account_activity_webview_login = 2131492951;
   public static final int account_dialog_loading_indicator = 2131492952;
   public static final int account_frag_bottom_third_account = 2131492953;
   public static final int account_frag_precheck = 2131492954;
   public static final int account_frag_supplementary_info = 2131492955;
   public static final int account_frag_supplementary_role = 2131492956;
   public static final int account_fragment_abnormal_email_verify = 2131492957;
   public static final int account_fragment_account_check = 2131492958;
   public static final int account_fragment_captcha = 2131492959;
   public static final int account_fragment_email_sign_up = 2131492960;
   public static final int account_fragment_mobile_sign_up = 2131492961;
   public static final int account_fragment_mobile_verify_code = 2131492962;
   public static final int account_fragment_phone_check_input = 2131492963;
   public static final int account_fragment_phone_check_local = 2131492964;
   public static final int account_fragment_precheck_account = 2131492965;
   /**
    * Names are used as they stand; this one sorts after account_fragment_precheck_account because
    * g follows a, and it takes 2131492966, one above that entry.
    */
   public static final int account_fragment_precheck_gudie = 2131492966;
   public static final int account_fragment_precheck_phone = 2131492967;
   public static final int account_fragment_reset_pw = 2131492968;
   public static final int account_fragment_set_new_pw = 2131492969;
   public static final int account_fragment_sign_in_intranet = 2131492970;
   public static final int account_fragment_third_account_check = 2131492971;
   public static final int account_guide_indicator = 2131492972;
   public static final int account_item_choose_workspace = 2131492973;
   public static final int account_item_country_content = 2131492974;
   public static final int account_item_guide_0 = 2131492975;
   public static final int account_item_guide_1 = 2131492976;
   public static final int account_item_guide_2 = 2131492977;
   public static final int account_item_guide_3 = 2131492978;
   public static final int account_item_org_size = 2131492979;
   public static final int account_item_selected_country_title = 2131492980;
   public static final int account_layout_phone_input = 2131492981;
   public static final int account_layout_tb_account = 2131492982;
   public static final int account_popup_protocol = 2131492983;
   public static final int account_pwd_verify = 2131492984;
   public static final int account_role_tag = 2131492985;
   public static final int account_shadow_toolbar_layout = 2131492986;
   public static final int account_tb_logo_view = 2131492987;
   public static final int account_third_account_item = 2131492988;
   /**
    * The position rule stops here. account_third_account_item is 2131492988 but
    * activity_change_folder is 2131493022, a step of 34, so an id must never be computed by adding
    * an offset to a neighbour; each constant has to be read by name.
    */
   public static final int activity_change_folder = 2131493022;
   public static final int activity_create_folder = 2131493040;
   public static final int activity_folder = 2131493059;
   public static final int activity_image_preview = 2131493069;
   public static final int activity_mention_member = 2131493087;
   public static final int activity_shared_qr_code = 2131493179;
   public static final int activity_workspace_dir = 2131493221;
   /**
    * bottom_menu_dialog at 2131493224 follows activity_workspace_dir at 2131493221, a step of 3.
    * Order is kept even where steps exceed one, so comparing two ids with less-than gives the same
    * result as comparing their names.
    */
   public static final int bottom_menu_dialog = 2131493224;
   /**
    * container has no prefix, but it is still a distinct int, 2131493237. Since values strictly
    * rise through the class, it differs from every other field here, and an equality test against
    * it cannot match another entry.
    */
   public static final int container = 2131493237;
   /**
    * The design_ entries form one consecutive run from 2131493239 to 2131493252, fourteen values
    * for fourteen names.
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
   /**
    * dialog_edittext, dialog_loading_indicator and account_dialog_loading_indicator are three
    * separate fields with the values 2131493265, 2131493273 and 2131492952, so a shared suffix
    * does not mean a shared id.
    */
   public static final int dialog_edittext = 2131493265;
   public static final int dialog_loading_indicator = 2131493273;
   /**
    * dialog_permission_describe and dialog_permission_describe_item sit side by side at 2131493280
    * and 2131493281, because a name that is a prefix of another sorts first.
    */
   public static final int dialog_permission_describe = 2131493280;
   public static final int dialog_permission_describe_item = 2131493281;
   public static final int dtpulltorefreshlayout_header = 2131493304;
   /**
    * The frag_ block starts with 2131493309 and 2131493310, then resumes at 2131493315 and rises
    * by one through frag_workspace_openness_sheet at 2131493337, twenty-three values for
    * twenty-three names.
    */
   public static final int frag_add_node_member = 2131493309;
   public static final int frag_base_list = 2131493310;
   public static final int frag_collaborator = 2131493315;
   /**
    * The name is used exactly as spelled here, and it is a different field from any
    * document-related item_ entry further down.
    */
   public static final int frag_create_documment_bottom_dialog = 2131493316;
   public static final int frag_create_org = 2131493317;
   public static final int frag_dialog_doc_detail = 2131493318;
   public static final int frag_dialog_member_role = 2131493319;
   public static final int frag_dialog_notification_bottom_sheet = 2131493320;
   public static final int frag_dialog_recent_bottom_sheet = 2131493321;
   public static final int frag_dialog_work_space = 2131493322;
   public static final int frag_document_detail = 2131493323;
   public static final int frag_folder = 2131493324;
   public static final int frag_folder_sheet = 2131493325;
   public static final int frag_member = 2131493326;
   public static final int frag_node_member_inherited_role_dialog = 2131493327;
   public static final int frag_node_member_role_dialog = 2131493328;
   public static final int frag_search = 2131493329;
   public static final int frag_search_container = 2131493330;
   public static final int frag_search_history = 2131493331;
   public static final int frag_search_result = 2131493332;
   public static final int frag_take_or_choose_img_sheet = 2131493333;
   public static final int frag_workspace_dir_bottom_sheet = 2131493334;
   public static final int frag_workspace_member_role_dialog = 2131493335;
   public static final int frag_workspace_member_role_sheet = 2131493336;
   public static final int frag_workspace_openness_sheet = 2131493337;
   /**
    * Every fragment_ name sorts after every frag_ name, because the underscore in frag_ is below
    * the letter m. That is why fragment_preview_image, at 2131493435, sits above all the frag_
    * values.
    */
   public static final int fragment_preview_image = 2131493435;
   /**
    * fragment_recurrence_picker at 2131493456 is a separate field from recurrence_picker and
    * recurrence_sublime_picker near the end, so code meaning one of them must name it exactly.
    */
   public static final int fragment_recurrence_picker = 2131493456;
   public static final int header_text = 2131493580;
   /**
    * The item_ group is the largest prefix in the class, with sixty-eight names, and its values
    * are spaced unevenly; for example, item_add_node_team at 2131493590 is followed by
    * item_blank_space_header at 2131493614.
    */
   public static final int item_add_node_member = 2131493589;
   public static final int item_add_node_team = 2131493590;
   public static final int item_blank_space_header = 2131493614;
   public static final int item_bottom_dialog_text = 2131493615;
   /**
    * Because a name that is a prefix of another sorts first, item_bottom_dialog_text takes
    * 2131493615 and item_bottom_dialog_text2 takes 2131493616.
    */
   public static final int item_bottom_dialog_text2 = 2131493616;
   public static final int item_child_doc = 2131493647;
   public static final int item_collaborator_header = 2131493654;
   public static final int item_collaborator_team = 2131493655;
   public static final int item_collaborator_user = 2131493656;
   public static final int item_collaborator_workspace = 2131493657;
   public static final int item_comment = 2131493658;
   public static final int item_document_list = 2131493681;
   public static final int item_favourite = 2131493701;
   /**
    * item_folder is 2131493715 and item_folder_child is 2131493717, a step of two even between
    * neighbouring names, which again rules out deriving one folder id from another.
    */
   public static final int item_folder = 2131493715;
   public static final int item_folder_child = 2131493717;
   public static final int item_folder_child_doc_text = 2131493718;
   public static final int item_folder_child_doc_text_image = 2131493719;
   public static final int item_folder_child_file = 2131493720;
   public static final int item_gap = 2131493726;
   public static final int item_header_gray = 2131493734;
   public static final int item_load_more = 2131493781;
   public static final int item_load_retry_view = 2131493782;
   public static final int item_member = 2131493791;
   public static final int item_member_count = 2131493792;
   public static final int item_member_search_header = 2131493795;
   public static final int item_mention_all_member = 2131493797;
   public static final int item_mention_search_member = 2131493798;
   public static final int item_mention_search_team = 2131493799;
   public static final int item_menu_text = 2131493800;
   /**
    * item_monthbutton and item_weekbutton are far apart, at 2131493801 and 2131494075, because the
    * table follows name order and not any grouping by meaning.
    */
   public static final int item_monthbutton = 2131493801;
   public static final int item_node_workspace_member = 2131493811;
   public static final int item_notification = 2131493813;
   public static final int item_only_notify_mentioned = 2131493815;
   public static final int item_organization = 2131493824;
   public static final int item_organization_list = 2131493825;
   public static final int item_parent_folder = 2131493830;
   public static final int item_recent = 2131493909;
   /**
    * The four item_recurrence_ entries run from 2131493910 to 2131493913, directly after
    * item_recent at 2131493909.
    */
   public static final int item_recurrence_freq_spinner = 2131493910;
   public static final int item_recurrence_spinner_center = 2131493911;
   public static final int item_recurrence_spinner_dropdown = 2131493912;
   public static final int item_recurrence_spinner_dropdown_short = 2131493913;
   public static final int item_search_document_result = 2131493940;
   public static final int item_search_file_result = 2131493944;
   public static final int item_search_folder_result = 2131493952;
   public static final int item_search_history = 2131493953;
   public static final int item_search_history_clean = 2131493954;
   public static final int item_search_history_header = 2131493956;
   public static final int item_search_result_header = 2131493960;
   public static final int item_select_org = 2131493965;
   public static final int item_share_node = 2131493973;
   public static final int item_share_wechat_mini_program = 2131493975;
   /**
    * item_text, item_text_base and item_text_white_bg hold 2131494054, 2131494055 and 2131494057,
    * so the prefix rule holds again, with a step of two before the last one.
    */
   public static final int item_text = 2131494054;
   public static final int item_text_base = 2131494055;
   public static final int item_text_white_bg = 2131494057;
   public static final int item_weekbutton = 2131494075;
   public static final int item_work_space_dialog = 2131494081;
   /**
    * The item_workspace_ entries from item_workspace_all to item_workspace_member_header are
    * consecutive, 2131494086 to 2131494092, and then the count jumps to 2131494095.
    */
   public static final int item_workspace_all = 2131494086;
   public static final int item_workspace_dir = 2131494087;
   public static final int item_workspace_dir_footer = 2131494088;
   public static final int item_workspace_dir_header = 2131494089;
   public static final int item_workspace_header = 2131494090;
   public static final int item_workspace_member = 2131494091;
   public static final int item_workspace_member_header = 2131494092;
   public static final int item_workspace_recent = 2131494095;
   public static final int item_workspace_recommended_member = 2131494096;
   public static final int item_workspace_recommended_team = 2131494097;
   public static final int item_workspace_searched_member = 2131494098;
   public static final int item_workspace_searched_team = 2131494099;
   /**
    * The six layout_ entries are spread from 2131494117 to 2131494218 with uneven steps, so none
    * can be reached from another by arithmetic.
    */
   public static final int layout_common_popup_guide = 2131494117;
   public static final int layout_create_doc_text_control = 2131494118;
   public static final int layout_menu_recyclerview = 2131494166;
   public static final int layout_repeat = 2131494188;
   public static final int layout_text_inset_bottom_sheet = 2131494217;
   public static final int layout_text_status_bottom_sheet = 2131494218;
   /**
    * The md_ entries from md_dialog_basic to md_stub_titleframe_lesspadding are consecutive,
    * 2131494231 to 2131494246. The mdtp_ entries continue straight on at 2131494247 because md_
    * sorts before mdtp_.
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
   public static final int mdtp_date_picker_dialog = 2131494247;
   public static final int mdtp_date_picker_header_view = 2131494248;
   public static final int mdtp_date_picker_selected_date = 2131494249;
   public static final int mdtp_date_picker_view_animator = 2131494250;
   public static final int mdtp_done_button = 2131494251;
   public static final int mdtp_time_header_label = 2131494252;
   public static final int mdtp_time_picker_dialog = 2131494253;
   public static final int mdtp_year_label_text_view = 2131494254;
   /**
    * These mtrl_ snackbar fields are separate from design_layout_snackbar and
    * design_layout_snackbar_include, holding 2131494267 and 2131494268 against 2131493241 and
    * 2131493242.
    */
   public static final int mtrl_layout_snackbar = 2131494267;
   public static final int mtrl_layout_snackbar_include = 2131494268;
   /**
    * The notification_ run is consecutive from 2131494270 to 2131494284, fifteen names in all.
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
   public static final int options_recyclerview = 2131494286;
   public static final int pop_drop_down = 2131494290;
   /**
    * The four recurrence_ entries run from 2131494300 to 2131494303 in name order: end, menu,
    * picker, then sublime_picker.
    */
   public static final int recurrence_options_end = 2131494300;
   public static final int recurrence_options_menu = 2131494301;
   public static final int recurrence_picker = 2131494302;
   public static final int recurrence_sublime_picker = 2131494303;
   public static final int runtime_permission_layout = 2131494305;
   /**
    * The three select_dialog_ entries are consecutive, 2131494306 to 2131494308, ordered item,
    * multichoice, singlechoice.
    */
   public static final int select_dialog_item_material = 2131494306;
   public static final int select_dialog_multichoice_material = 2131494307;
   public static final int select_dialog_singlechoice_material = 2131494308;
   public static final int support_simple_spinner_dropdown_item = 2131494314;
   public static final int thoughts_dialog_bottom_share = 2131494317;
   /**
    * ui_common_ sorts before ui_private_, so the two base_ui entries take 2131494320 and
    * 2131494321, and the ui_private_util_tab_ entries follow from 2131494322.
    */
   public static final int ui_common_base_ui_activity = 2131494320;
   public static final int ui_common_base_ui_overlay_activity = 2131494321;
   /**
    * This name has no leading underscore, so it is a different field from the _ui_private_ entries
    * at the start of the class; its value, 2131494322, lies far outside their range of 2131492864
    * to 2131492900.
    */
   public static final int ui_private_util_tab_fixed_layout = 2131494322;
   public static final int ui_private_util_tab_scrollable_content_layout = 2131494323;
   public static final int ui_private_util_tab_scrollable_framework_layout = 2131494324;
   /**
    * verify_code_layout holds 2131494325, the highest value in the class, because v is the last
    * leading letter among these names.
    */
   public static final int verify_code_layout = 2131494325;

   /**
    * The private constructor stops instances from being created from outside the class, so the
    * constants are reached only as static fields, for example R$layout.container.
    */
   private R$layout() {}
}
