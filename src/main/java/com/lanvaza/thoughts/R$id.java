/*
 * Maps 836 names to int constants, one public static final field per name, with no logic and no
 * run-time state. The values rise strictly in declaration order, from 2131296256 at ALT to
 * 2131299544 at wrap_reverse, so no two fields share a value, even where names differ only by case
 * or underscores. Each field is a compile-time constant, so code that reads one gets the number
 * copied in when it is compiled, and any mix of these fields can serve as case labels in one
 * switch. A private constructor keeps outside code from creating the class.
 */
package com.lanvaza.thoughts;

/**
 * Final, with only static constants and a private constructor, so callers reach every value
 * through the class name, such as R$id.toolbar, and no subclass or instance can add behaviour or
 * shadow a value.
 */
public final class R$id {
  /**
   * Lowest value in the class. Every later field is larger, so a plain int comparison puts any two
   * of these ids in the same order as the file, and equal ints always mean the same field.
   */
  public static final int ALT = 2131296256;

  /**
   * Directly follows ALT (2131296256 + 1). Adjacent values like these mean a mistyped field name
   * still compiles and yields a valid-looking id, so a wrong reference shows up only when the
   * mismatched id is used.
   */
  public static final int CTRL = 2131296257;

  public static final int FUNCTION = 2131296258;

  public static final int META = 2131296259;

  /**
   * NEW ends the run of consecutive values that starts at ALT: 2131296256 through 2131296260 are
   * taken by five fields in a row.
   */
  public static final int NEW = 2131296260;

  /**
   * Leaves a hole: NEW holds 2131296260 and SHIFT 2131296262, so no field in this class holds
   * 2131296261.
   */
  public static final int SHIFT = 2131296262;

  public static final int SYM = 2131296263;

  /**
   * Skips three values after SYM (2131296263): 2131296264, 2131296265 and 2131296266 are held by
   * no field here, so gaps in the sequence don't signal a missing constant in this file.
   */
  public static final int aab_add = 2131296267;

  public static final int above_divider = 2131296269;

  /**
   * A jump of 36 from above_divider (2131296269) to 2131296305, leaving 35 values between them
   * unused by this class; any new constant placed here must still keep the rising order to stay
   * unique.
   */
  public static final int account = 2131296305;

  public static final int accountLoginView = 2131296307;

  public static final int account_icon = 2131296308;

  public static final int account_layout = 2131296309;

  public static final int account_name = 2131296310;

  /**
   * The action_* names run from 2131296312 to 2131296350 in this block but are not consecutive;
   * for example action0 at 2131296312 and action_bar at 2131296315 leave 2131296313 and 2131296314
   * unused here.
   */
  public static final int action0 = 2131296312;

  public static final int action_bar = 2131296315;

  public static final int action_bar_activity_content = 2131296316;

  public static final int action_bar_container = 2131296317;

  public static final int action_bar_root = 2131296318;

  public static final int action_bar_spinner = 2131296319;

  public static final int action_bar_subtitle = 2131296320;

  /**
   * action_bar_spinner, action_bar_subtitle and action_bar_title take 2131296319, 2131296320 and
   * 2131296321 in a row, so an off-by-one slip between these names still lands on a real id.
   */
  public static final int action_bar_title = 2131296321;

  public static final int action_container = 2131296323;

  public static final int action_context_bar = 2131296324;

  public static final int action_divider = 2131296325;

  public static final int action_image = 2131296330;

  public static final int action_item_more = 2131296331;

  public static final int action_menu_divider = 2131296332;

  public static final int action_menu_presenter = 2131296333;

  public static final int action_mode_bar = 2131296334;

  public static final int action_mode_bar_stub = 2131296335;

  public static final int action_mode_close_button = 2131296336;

  /**
   * Thirteen values, 2131296337 through 2131296349, sit unused between action_mode_close_button
   * (2131296336) and this field.
   */
  public static final int action_text = 2131296350;

  public static final int actions = 2131296352;

  public static final int activity_chooser_view_content = 2131296356;

  /**
   * Twelve values, 2131296357 through 2131296368, are skipped after activity_chooser_view_content
   * (2131296356).
   */
  public static final int add = 2131296369;

  /**
   * add (2131296369) and add_tv (2131296390) differ by 21 despite the shared prefix, so names that
   * look related give no hint of closeness in value.
   */
  public static final int add_tv = 2131296390;

  public static final int add_view = 2131296391;

  public static final int admin_fl = 2131296393;

  public static final int admin_tv = 2131296394;

  public static final int ads_view_layout = 2131296395;

  public static final int agree_desc = 2131296399;

  public static final int alertTitle = 2131296400;

  public static final int align_content = 2131296402;

  public static final int align_header = 2131296403;

  public static final int align_parent = 2131296404;

  /**
   * all, always and the later names are ordinary int fields; their names carry no meaning to the
   * Java compiler, and each holds only the number shown.
   */
  public static final int all = 2131296405;

  public static final int always = 2131296414;

  public static final int ampm_hitspace = 2131296415;

  public static final int ampm_label = 2131296416;

  public static final int animator = 2131296420;

  public static final int apb_add = 2131296422;

  public static final int appleAccountLogin = 2131296430;

  public static final int arrow = 2131296437;

  public static final int arrowDown = 2131296438;

  public static final int arrowUp = 2131296439;

  public static final int async = 2131296444;

  public static final int atv_alert = 2131296452;

  public static final int auto = 2131296458;

  public static final int av_arrow = 2131296459;

  public static final int avatar = 2131296460;

  public static final int avatar_iv = 2131296463;

  public static final int backImg = 2131296469;

  public static final int back_iv = 2131296470;

  public static final int badge_count_tv = 2131296474;

  public static final int barrier = 2131296480;

  public static final int baseline = 2131296481;

  public static final int beginning = 2131296483;

  public static final int blocking = 2131296493;

  public static final int blue = 2131296494;

  public static final int blue_linear = 2131296496;

  public static final int blue_main = 2131296497;

  public static final int blue_support = 2131296498;

  public static final int bottom = 2131296502;

  public static final int bottom_divider = 2131296518;

  public static final int bottom_drag_indicator = 2131296519;

  public static final int bottom_sheet = 2131296529;

  public static final int bt_clear = 2131296534;

  public static final int bt_login = 2131296535;

  public static final int bt_new_org = 2131296536;

  public static final int bt_sign_in = 2131296537;

  public static final int btnClose = 2131296544;

  public static final int btnCustomClose = 2131296546;

  public static final int btnCustomFinish = 2131296547;

  public static final int btnDone = 2131296553;

  public static final int btnEndClose = 2131296554;

  public static final int btnLocalPhone = 2131296563;

  public static final int btnResetPassword = 2131296576;

  public static final int btnRight = 2131296578;

  public static final int btnSendVerification = 2131296580;

  /**
   * btnStart (2131296586), btn_start (2131296618) and startBtn (2131298723) are three separate
   * constants with different values; picking one for another compiles cleanly but produces a
   * different id.
   */
  public static final int btnStart = 2131296586;

  public static final int btn_check = 2131296601;

  public static final int btn_start = 2131296618;

  public static final int button = 2131296625;

  /**
   * buttonDefaultNegative, buttonDefaultNeutral and buttonDefaultPositive hold 2131296626,
   * 2131296627 and 2131296628 back to back, with buttonPanel at 2131296630 after one unused value.
   */
  public static final int buttonDefaultNegative = 2131296626;

  public static final int buttonDefaultNeutral = 2131296627;

  public static final int buttonDefaultPositive = 2131296628;

  public static final int buttonPanel = 2131296630;

  public static final int cancel = 2131296636;

  public static final int cancel_action = 2131296637;

  public static final int cancel_iv = 2131296638;

  public static final int cancel_tv = 2131296642;

  public static final int captcha_fl = 2131296644;

  /**
   * The captcha_* fields fill 2131296644 through 2131296649 without a gap, six names on six
   * consecutive values.
   */
  public static final int captcha_iv = 2131296645;

  public static final int captcha_mask_fl = 2131296646;

  public static final int captcha_mask_tv = 2131296647;

  public static final int captcha_refresh_tv = 2131296648;

  public static final int captcha_title_tv = 2131296649;

  public static final int cardView = 2131296651;

  public static final int caret_iv = 2131296656;

  public static final int cbProtocol = 2131296658;

  public static final int cbProtocolDesc = 2131296659;

  public static final int center = 2131296665;

  public static final int center_horizontal = 2131296667;

  public static final int center_vertical = 2131296668;

  public static final int center_view = 2131296669;

  public static final int chains = 2131296670;

  public static final int changePhoneBtn = 2131296671;

  public static final int checkbox = 2131296701;

  public static final int checked = 2131296704;

  public static final int childContainer = 2131296705;

  public static final int child_doc_layout = 2131296706;

  public static final int child_doc_name_tv = 2131296707;

  public static final int choose_pic_tv = 2131296708;

  public static final int chronometer = 2131296709;

  public static final int clear = 2131296715;

  public static final int clear_all_read_message_tv = 2131296716;

  public static final int clip_horizontal = 2131296719;

  public static final int clip_vertical = 2131296720;

  public static final int close_all_docs_iv = 2131296723;

  public static final int code_component = 2131296724;

  public static final int code_input = 2131296725;

  public static final int collaborators_layout = 2131296727;

  public static final int collapseActionView = 2131296728;

  public static final int column = 2131296734;

  public static final int column_reverse = 2131296735;

  public static final int comment_layout = 2131296743;

  public static final int comment_tv = 2131296746;

  public static final int common = 2131296747;

  public static final int confirm = 2131296750;

  /**
   * confirmBtn (2131296751) and confirm_btn (2131296752) differ by one and by an underscore only;
   * both exist, so a switch can list them as separate cases and each matches only its own value.
   */
  public static final int confirmBtn = 2131296751;

  public static final int confirm_btn = 2131296752;

  public static final int confirm_password = 2131296753;

  public static final int confirm_password_line = 2131296754;

  /**
   * container (2131296761), container_fl (2131296762) and content (2131296763) are consecutive, so
   * a typo among these three short names still yields an id held by a field.
   */
  public static final int container = 2131296761;

  public static final int container_fl = 2131296762;

  public static final int content = 2131296763;

  public static final int contentListView = 2131296768;

  public static final int contentListViewFrame = 2131296769;

  public static final int contentPanel = 2131296770;

  public static final int contentScrollView = 2131296771;

  public static final int content_container = 2131296775;

  public static final int content_rl = 2131296780;

  public static final int content_tv = 2131296782;

  public static final int control = 2131296785;

  public static final int coordinator = 2131296787;

  public static final int copy_doc_link = 2131296789;

  public static final int copy_folder_link = 2131296790;

  public static final int count_tv = 2131296796;

  public static final int country_group = 2131296799;

  public static final int country_name = 2131296800;

  public static final int country_recyclerview = 2131296801;

  public static final int create_children_doc = 2131296806;

  public static final int create_doc_fab = 2131296807;

  public static final int create_fab = 2131296809;

  public static final int create_org_fl = 2131296812;

  public static final int creator_name_tv = 2131296822;

  public static final int custom = 2131296826;

  public static final int customPanel = 2131296827;

  public static final int customViewFrame = 2131296828;

  public static final int dataBinding = 2131296839;

  public static final int date_picker_day = 2131296845;

  public static final int date_picker_header = 2131296846;

  public static final int date_picker_month = 2131296847;

  public static final int date_picker_month_and_day = 2131296848;

  public static final int date_picker_year = 2131296849;

  public static final int day_picker_selected_date_layout = 2131296856;

  public static final int decor_content_parent = 2131296858;

  public static final int default_activity_button = 2131296859;

  public static final int delete_tv = 2131296868;

  public static final int des = 2131296872;

  public static final int desTxt = 2131296873;

  public static final int desc_tv = 2131296876;

  public static final int design_bottom_sheet = 2131296880;

  public static final int design_menu_item_action_area = 2131296883;

  public static final int design_menu_item_action_area_stub = 2131296884;

  public static final int design_menu_item_text = 2131296885;

  public static final int design_navigation_view = 2131296886;

  public static final int dialog_header_image = 2131296896;

  public static final int dialog_header_input = 2131296897;

  public static final int dialog_header_message = 2131296898;

  public static final int dialog_header_spacer = 2131296899;

  public static final int dialog_header_title = 2131296900;

  public static final int dib_delete = 2131296906;

  public static final int dimensions = 2131296907;

  public static final int dingLoginTxt = 2131296908;

  public static final int dingTalkAccountLogin = 2131296909;

  public static final int direct = 2131296913;

  public static final int disableHome = 2131296918;

  public static final int divideLine = 2131296919;

  public static final int divider = 2131296921;

  /**
   * Starts a block of 18 consecutive values, 2131296937 at doc_ctv through 2131296954 at
   * doc_text_control_select_rl, with no value skipped anywhere inside it.
   */
  public static final int doc_ctv = 2131296937;

  public static final int doc_detail_dialog_root_ll = 2131296938;

  public static final int doc_image_iv = 2131296939;

  public static final int doc_iv = 2131296940;

  public static final int doc_parent_name_tv = 2131296941;

  public static final int doc_text_control_fl = 2131296942;

  public static final int doc_text_control_normal_font_iv = 2131296943;

  public static final int doc_text_control_normal_inset_iv = 2131296944;

  public static final int doc_text_control_normal_next_iv = 2131296945;

  public static final int doc_text_control_normal_previous_iv = 2131296946;

  public static final int doc_text_control_normal_rl = 2131296947;

  public static final int doc_text_control_select_bold_iv = 2131296948;

  public static final int doc_text_control_select_bottom_del_line_iv = 2131296949;

  public static final int doc_text_control_select_bottom_line_iv = 2131296950;

  public static final int doc_text_control_select_i_iv = 2131296951;

  public static final int doc_text_control_select_link_iv = 2131296952;

  public static final int doc_text_control_select_more_iv = 2131296953;

  /**
   * Closes the doc_* run at 2131296954; the next field, done_background, takes 2131296956, leaving
   * 2131296955 unused.
   */
  public static final int doc_text_control_select_rl = 2131296954;

  public static final int done_background = 2131296956;

  public static final int dot = 2131296958;

  public static final int dot_iv = 2131296959;

  public static final int down = 2131296960;

  /**
   * Twenty-one values, 2131296961 through 2131296981, lie unused between down (2131296960) and
   * editText (2131296982).
   */
  public static final int editText = 2131296982;

  public static final int edit_query = 2131296986;

  public static final int email = 2131296992;

  public static final int email_input = 2131296999;

  public static final int email_tv = 2131297003;

  public static final int empty_fl = 2131297010;

  public static final int empty_view_button = 2131297020;

  public static final int empty_view_detail = 2131297021;

  public static final int empty_view_icon = 2131297022;

  public static final int empty_view_image = 2131297023;

  public static final int empty_view_link = 2131297024;

  public static final int empty_view_title = 2131297025;

  public static final int enableSwitch = 2131297027;

  public static final int end = 2131297029;

  public static final int end_padder = 2131297032;

  public static final int enterAlways = 2131297041;

  public static final int enterAlwaysCollapsed = 2131297042;

  public static final int etDivider = 2131297060;

  public static final int et_account = 2131297064;

  public static final int et_org_name = 2131297068;

  public static final int et_org_size = 2131297069;

  public static final int et_phone_for_login = 2131297070;

  public static final int et_vcode = 2131297074;

  /**
   * Thirty-four values, 2131297075 through 2131297108, are skipped between et_vcode (2131297074)
   * and this field.
   */
  public static final int exitUntilCollapsed = 2131297109;

  public static final int expand_activities_button = 2131297110;

  public static final int expanded_menu = 2131297111;

  public static final int fab_expand_menu_button = 2131297119;

  public static final int fab_label = 2131297120;

  public static final int file_ctv = 2131297151;

  public static final int file_iv = 2131297154;

  public static final int file_name_tv = 2131297157;

  public static final int file_size_tv = 2131297158;

  public static final int fill = 2131297161;

  public static final int fill_horizontal = 2131297162;

  public static final int fill_vertical = 2131297163;

  public static final int filled = 2131297165;

  public static final int fixed = 2131297177;

  public static final int fl_close = 2131297179;

  /**
   * fl_close, fl_container, fl_item_root, fl_root, flexLayout, flex_end and flex_start take seven
   * values in a row, 2131297179 through 2131297185.
   */
  public static final int fl_container = 2131297180;

  public static final int fl_item_root = 2131297181;

  public static final int fl_root = 2131297182;

  public static final int flexLayout = 2131297183;

  public static final int flex_end = 2131297184;

  public static final int flex_start = 2131297185;

  public static final int folder_content_tv = 2131297194;

  public static final int folder_ctv = 2131297195;

  public static final int folder_iv = 2131297198;

  public static final int folder_name_et = 2131297199;

  public static final int folder_name_tv = 2131297201;

  public static final int folder_nodes_tv = 2131297202;

  public static final int folder_note_et = 2131297203;

  public static final int footnote = 2131297207;

  public static final int force_reset_tip = 2131297208;

  public static final int forever = 2131297209;

  public static final int forgetPwTxt = 2131297210;

  public static final int freqHolder = 2131297215;

  public static final int freqSpinner = 2131297216;

  public static final int full_mask_view = 2131297219;

  public static final int gap = 2131297227;

  public static final int ghost_view = 2131297228;

  public static final int glide_custom_view_target_tag = 2131297230;

  public static final int go_mail_btn = 2131297232;

  public static final int gone = 2131297235;

  public static final int gray = 2131297236;

  public static final int gray_linear = 2131297237;

  public static final int gray_main = 2131297238;

  public static final int gray_support = 2131297239;

  public static final int green = 2131297240;

  public static final int group_divider = 2131297247;

  public static final int groups = 2131297251;

  public static final int guide_content = 2131297253;

  public static final int header = 2131297262;

  public static final int hint = 2131297270;

  public static final int home = 2131297280;

  public static final int homeAsUp = 2131297281;

  public static final int hour_space = 2131297284;

  public static final int hours = 2131297285;

  public static final int ic_action = 2131297293;

  public static final int icon = 2131297310;

  public static final int icon_group = 2131297315;

  public static final int icon_iv = 2131297317;

  public static final int icon_lock = 2131297318;

  public static final int icon_share = 2131297320;

  public static final int iconfont = 2131297321;

  public static final int iconfont_avatar = 2131297322;

  public static final int ifRoom = 2131297324;

  public static final int if_icon = 2131297325;

  /**
   * image (2131297333), imageView (2131297336) and image_view (2131297342) are distinct constants;
   * the last two differ only in case and underscore yet hold values six apart.
   */
  public static final int image = 2131297333;

  public static final int imageView = 2131297336;

  public static final int image_view = 2131297342;

  public static final int imgBack = 2131297349;

  public static final int imgCheck = 2131297350;

  public static final int imgIndicator = 2131297365;

  public static final int imgMenuIcon = 2131297370;

  public static final int img_avatar = 2131297393;

  public static final int info = 2131297429;

  public static final int inherited_role_header_tv = 2131297433;

  public static final int input = 2131297434;

  public static final int input_layout = 2131297437;

  public static final int inset_bottom_sheet = 2131297440;

  public static final int intervalGroup = 2131297441;

  public static final int intevalSpinner = 2131297444;

  public static final int invisible = 2131297445;

  public static final int italic = 2131297461;

  /**
   * Fifty-seven values, 2131297462 through 2131297518, are unused between italic (2131297461) and
   * item_rl (2131297519).
   */
  public static final int item_rl = 2131297519;

  public static final int item_text = 2131297530;

  public static final int item_touch_helper_previous_elevation = 2131297532;

  /**
   * ivIndicator0 through ivIndicator3 take 2131297565 to 2131297568 in order, so the digit in the
   * name tracks the value: ivIndicator0 plus 3 gives ivIndicator3, though nothing in this class
   * relies on that.
   */
  public static final int ivIndicator0 = 2131297565;

  public static final int ivIndicator1 = 2131297566;

  public static final int ivIndicator2 = 2131297567;

  public static final int ivIndicator3 = 2131297568;

  public static final int iv_org = 2131297591;

  public static final int iv_red_dot = 2131297598;

  /**
   * Sits at 2131297607, between iv_red_dot (2131297598) and iv_workspace_logo (2131297609); the
   * file places it by value, not by name.
   */
  public static final int iv_lanvaza = 2131297607;

  public static final int iv_workspace_logo = 2131297609;

  public static final int label = 2131297613;

  public static final int label_float = 2131297614;

  public static final int label_level1 = 2131297615;

  public static final int labeled = 2131297616;

  public static final int large = 2131297617;

  public static final int largeLabel = 2131297618;

  /**
   * Thirty values, 2131297619 through 2131297648, are skipped between largeLabel (2131297618) and
   * layoutContainer (2131297649).
   */
  public static final int layoutContainer = 2131297649;

  public static final int layoutRoot = 2131297675;

  public static final int layout_action = 2131297689;

  public static final int layout_content = 2131297695;

  public static final int layout_empty = 2131297699;

  public static final int layout_existing_phone = 2131297702;

  /**
   * Fifty-one values, 2131297703 through 2131297753, lie unused between layout_existing_phone
   * (2131297702) and layout_title (2131297754).
   */
  public static final int layout_title = 2131297754;

  public static final int layout_vcode = 2131297756;

  public static final int left = 2131297761;

  public static final int line1 = 2131297766;

  public static final int line3 = 2131297767;

  public static final int line_view = 2131297771;

  public static final int listMode = 2131297786;

  public static final int listView = 2131297787;

  public static final int list_item = 2131297789;

  public static final int list_item_parent = 2131297790;

  /**
   * The ll* names from llCreateType (2131297796) to llTime (2131297810) skip 2131297798,
   * 2131297800, 2131297801 and 2131297809, so they do not form an unbroken range.
   */
  public static final int llCreateType = 2131297796;

  public static final int llDaySpecial = 2131297797;

  public static final int llMonthGroup = 2131297799;

  public static final int llProtocol = 2131297802;

  public static final int llRecurrenceEnd = 2131297803;

  public static final int llSelectDate = 2131297804;

  public static final int llSelectNumber = 2131297805;

  public static final int llSkipStatutory = 2131297806;

  public static final int llSkipWeekend = 2131297807;

  public static final int llSpinner = 2131297808;

  public static final int llTime = 2131297810;

  public static final int ll_container = 2131297814;

  public static final int ll_content = 2131297815;

  public static final int loading = 2131297825;

  public static final int loginAndBindBtn = 2131297834;

  public static final int main_root_fl = 2131297843;

  public static final int mark_all_as_read_tv = 2131297845;

  public static final int masked = 2131297849;

  public static final int media_actions = 2131297865;

  public static final int medium = 2131297866;

  public static final int member_count_tv = 2131297879;

  public static final int member_fl = 2131297880;

  public static final int member_management = 2131297884;

  public static final int member_tv = 2131297889;

  public static final int menu_add_tv = 2131297899;

  public static final int menu_share = 2131297945;

  public static final int message = 2131297956;

  public static final int middle = 2131297958;

  public static final int minMax = 2131297959;

  public static final int mini = 2131297960;

  public static final int minutes = 2131297961;

  public static final int minutes_space = 2131297962;

  public static final int modify_pwd_error_tv = 2131297968;

  public static final int monthButton = 2131297969;

  public static final int monthGroup = 2131297970;

  public static final int month_text_view = 2131297971;

  public static final int more = 2131297972;

  public static final int moreAccountLogin = 2131297973;

  public static final int more_iv = 2131297975;

  /**
   * mtrl_child_content_container, mtrl_internal_children_alpha_tag, multi and multiply take four
   * consecutive values, 2131297980 through 2131297983.
   */
  public static final int mtrl_child_content_container = 2131297980;

  public static final int mtrl_internal_children_alpha_tag = 2131297981;

  public static final int multi = 2131297982;

  public static final int multiply = 2131297983;

  public static final int nameEt = 2131298001;

  public static final int nameTitle = 2131298003;

  public static final int name_input = 2131298006;

  public static final int name_tv = 2131298008;

  public static final int navigation_header_container = 2131298013;

  public static final int never = 2131298014;

  public static final int new_password = 2131298022;

  public static final int new_password_line = 2131298023;

  public static final int new_pw_input = 2131298024;

  public static final int new_role_header_tv = 2131298025;

  public static final int next_btn = 2131298028;

  /**
   * node_icon_fl, node_iv, node_summary_tv and node_title_tv hold 2131298043 through 2131298046
   * with no gap.
   */
  public static final int node_icon_fl = 2131298043;

  public static final int node_iv = 2131298044;

  public static final int node_summary_tv = 2131298045;

  public static final int node_title_tv = 2131298046;

  public static final int none = 2131298048;

  public static final int normal = 2131298050;

  /**
   * notification_background, notification_main_column and notification_main_column_container are
   * consecutive at 2131298059, 2131298060 and 2131298061.
   */
  public static final int notification_background = 2131298059;

  public static final int notification_main_column = 2131298060;

  public static final int notification_main_column_container = 2131298061;

  public static final int nowrap = 2131298063;

  public static final int num = 2131298064;

  public static final int ok = 2131298077;

  public static final int onAttachStateChangeListener = 2131298078;

  public static final int onDateChanged = 2131298079;

  public static final int onlyNotifyMentionedSwitch = 2131298086;

  public static final int open_tip = 2131298087;

  public static final int optionsContainer = 2131298099;

  public static final int orange = 2131298100;

  public static final int org_iv = 2131298119;

  public static final int org_workspace_layout = 2131298127;

  public static final int org_workspace_mark_iv = 2131298128;

  public static final int org_workspace_tv = 2131298129;

  public static final int origin_password = 2131298134;

  public static final int origin_password_line = 2131298135;

  public static final int outline = 2131298137;

  public static final int packed = 2131298139;

  public static final int parallax = 2131298148;

  public static final int parent = 2131298149;

  public static final int parentPanel = 2131298150;

  public static final int parent_matrix = 2131298152;

  public static final int parent_tv = 2131298153;

  public static final int passLoginTxt = 2131298154;

  public static final int password_input = 2131298159;

  public static final int password_line = 2131298160;

  public static final int path_tv = 2131298164;

  public static final int percent = 2131298166;

  public static final int permission_reason_layout = 2131298169;

  public static final int pg_photos = 2131298171;

  public static final int phone_account_layout = 2131298176;

  public static final int phone_num_tv = 2131298183;

  public static final int pin = 2131298188;

  public static final int previewIv = 2131298227;

  public static final int private_checkbox = 2131298237;

  public static final int private_iv = 2131298238;

  public static final int private_rl = 2131298239;

  public static final int private_tv = 2131298240;

  /**
   * private_checkbox through private_workspace_tv fill 2131298237 to 2131298243, seven names on
   * seven consecutive values.
   */
  public static final int private_workspace_layout = 2131298241;

  public static final int private_workspace_mark_iv = 2131298242;

  public static final int private_workspace_tv = 2131298243;

  /**
   * progressBar (2131298251), progressBarIndicator (2131298252), progressBarLayout (2131298253)
   * and progressBar_indicator (2131298254) are four separate values; progressBarIndicator and
   * progressBar_indicator differ only by an underscore and a capital letter.
   */
  public static final int progressBar = 2131298251;

  public static final int progressBarIndicator = 2131298252;

  public static final int progressBarLayout = 2131298253;

  public static final int progressBar_indicator = 2131298254;

  public static final int progress_circular = 2131298261;

  public static final int progress_horizontal = 2131298263;

  public static final int progress_wheel = 2131298265;

  /**
   * Sixty-five values, 2131298266 through 2131298330, are skipped between progress_wheel
   * (2131298265) and this field.
   */
  public static final int ptr_header_four_ball = 2131298331;

  public static final int ptr_header_image = 2131298332;

  public static final int ptr_header_logo = 2131298333;

  public static final int ptr_header_ring = 2131298334;

  public static final int ptr_header_text = 2131298335;

  /**
   * public_checkbox through public_tv run from 2131298337 to 2131298345 with only 2131298339
   * unused, between public_desc_tv and public_read.
   */
  public static final int public_checkbox = 2131298337;

  public static final int public_desc_tv = 2131298338;

  public static final int public_read = 2131298340;

  public static final int public_read_checkbox = 2131298341;

  public static final int public_read_desc_tv = 2131298342;

  public static final int public_read_tv = 2131298343;

  public static final int public_rl = 2131298344;

  public static final int public_tv = 2131298345;

  public static final int pwd_verify_rules_tv = 2131298354;

  public static final int qr_code_iv = 2131298355;

  public static final int qr_layout = 2131298357;

  public static final int radio = 2131298360;

  public static final int radioBtn_email_verification = 2131298361;

  public static final int radioBtn_phone_verification = 2131298362;

  public static final int radioGroup_verification = 2131298365;

  public static final int rav_must_fill = 2131298368;

  public static final int read_bottom_sheet_root_ll = 2131298381;

  public static final int reason_tips_explain = 2131298382;

  public static final int reason_tips_img = 2131298383;

  public static final int reason_tips_title = 2131298384;

  public static final int recall_tv = 2131298385;

  public static final int recurrenceOptionCreator = 2131298392;

  public static final int recurrenceOptionEnd = 2131298393;

  public static final int recurrenceOptionsMenu = 2131298394;

  public static final int recurrence_picker = 2131298395;

  /**
   * recyclerView (2131298398), recycler_view (2131298400) and recyclerview (2131298401) are three
   * constants whose names differ only in case and underscores; each matches only its own value, so
   * they can't be swapped for one another.
   */
  public static final int recyclerView = 2131298398;

  public static final int recycler_view = 2131298400;

  public static final int recyclerview = 2131298401;

  public static final int red = 2131298403;

  public static final int red_bubble = 2131298404;

  public static final int remove_fl = 2131298427;

  public static final int remove_tv = 2131298430;

  public static final int rename = 2131298431;

  public static final int repeat_layout = 2131298436;

  public static final int repeat_value = 2131298437;

  public static final int resend_btn = 2131298442;

  public static final int reset_pw = 2131298443;

  public static final int reset_pw_input = 2131298444;

  public static final int result_header_view = 2131298447;

  public static final int result_tv = 2131298448;

  public static final int right = 2131298449;

  public static final int right_border = 2131298450;

  public static final int right_btn = 2131298451;

  public static final int right_divider = 2131298452;

  public static final int right_icon = 2131298453;

  public static final int right_side = 2131298457;

  public static final int right_text = 2131298458;

  /**
   * Opens the role_* block, 2131298461 through 2131298485: 24 fields over 25 values, with
   * 2131298477 alone unused, between role_iv (2131298476) and role_read_only_checkbox
   * (2131298478).
   */
  public static final int role_all_checkbox = 2131298461;

  public static final int role_all_desc_tv = 2131298462;

  public static final int role_all_rl = 2131298463;

  public static final int role_all_tv = 2131298464;

  public static final int role_edit_checkbox = 2131298465;

  public static final int role_edit_desc_tv = 2131298466;

  public static final int role_edit_rl = 2131298467;

  public static final int role_edit_tv = 2131298468;

  public static final int role_exit_checkbox = 2131298469;

  public static final int role_exit_rl = 2131298470;

  public static final int role_exit_tv = 2131298471;

  public static final int role_inherited_checkbox = 2131298472;

  public static final int role_inherited_desc_tv = 2131298473;

  public static final int role_inherited_rl = 2131298474;

  public static final int role_inherited_tv = 2131298475;

  public static final int role_iv = 2131298476;

  public static final int role_read_only_checkbox = 2131298478;

  public static final int role_read_only_desc_tv = 2131298479;

  public static final int role_read_only_rl = 2131298480;

  public static final int role_read_only_tv = 2131298481;

  public static final int role_remove_checkbox = 2131298482;

  public static final int role_remove_rl = 2131298483;

  public static final int role_remove_tv = 2131298484;

  /**
   * Ends the role_* block at 2131298485; root follows at 2131298486, so the two families touch
   * with no gap between them.
   */
  public static final int role_tv = 2131298485;

  public static final int root = 2131298486;

  public static final int root_card_view = 2131298489;

  public static final int root_fl = 2131298490;

  public static final int root_ll = 2131298492;

  public static final int root_rl = 2131298493;

  public static final int root_view = 2131298494;

  public static final int row = 2131298501;

  public static final int row_reverse = 2131298502;

  /**
   * Eighteen values, 2131298503 through 2131298520, are skipped between row_reverse (2131298502)
   * and rv_annex (2131298521).
   */
  public static final int rv_annex = 2131298521;

  public static final int rv_framework = 2131298522;

  public static final int rv_org_size = 2131298525;

  public static final int sag_smallAvatars = 2131298527;

  public static final int save_bt = 2131298528;

  public static final int save_image_matrix = 2131298529;

  public static final int save_non_transition_alpha = 2131298531;

  public static final int save_scale_type = 2131298532;

  public static final int screen = 2131298541;

  public static final int scroll = 2131298542;

  public static final int scrollIndicatorDown = 2131298543;

  public static final int scrollIndicatorUp = 2131298544;

  /**
   * scrollView (2131298545) and scroll_view (2131298546) are adjacent values whose names differ
   * only by case and an underscore, so confusing them stays silent at compile time.
   */
  public static final int scrollView = 2131298545;

  public static final int scroll_view = 2131298546;

  public static final int scrollable = 2131298547;

  /**
   * Five values, 2131298548 through 2131298552, are unused between scrollable (2131298547) and
   * search_badge (2131298553).
   */
  public static final int search_badge = 2131298553;

  public static final int search_bar = 2131298554;

  public static final int search_button = 2131298555;

  public static final int search_close_btn = 2131298556;

  public static final int search_container_layout = 2131298558;

  public static final int search_edit_frame = 2131298559;

  /**
   * search_et (2131298560), search_input (2131298567) and search_src_text (2131298575) are
   * separate constants; similar meaning in a name says nothing about equal values.
   */
  public static final int search_et = 2131298560;

  public static final int search_et_rl = 2131298561;

  public static final int search_go_btn = 2131298565;

  public static final int search_history_tv = 2131298566;

  public static final int search_input = 2131298567;

  public static final int search_mag_icon = 2131298571;

  public static final int search_plate = 2131298572;

  public static final int search_rl = 2131298574;

  public static final int search_src_text = 2131298575;

  public static final int search_tab_layout = 2131298576;

  public static final int search_top_rl = 2131298577;

  public static final int search_tv = 2131298578;

  public static final int search_view_pager = 2131298580;

  public static final int search_voice_btn = 2131298581;

  public static final int seconds = 2131298586;

  public static final int seconds_space = 2131298587;

  /**
   * The select_* fields skip several values: 2131298591, 2131298593, 2131298595, 2131298596 and
   * 2131298599 are taken, while 2131298592, 2131298594, 2131298597 and 2131298598 are not.
   */
  public static final int select_admin_iv = 2131298591;

  public static final int select_dialog_listview = 2131298593;

  public static final int select_iv = 2131298595;

  public static final int select_member_iv = 2131298596;

  public static final int select_remove_iv = 2131298599;

  public static final int selected = 2131298600;

  public static final int selector_container = 2131298606;

  public static final int send_again_tv = 2131298608;

  public static final int separator = 2131298614;

  public static final int separator_seconds = 2131298615;

  public static final int serviceTv = 2131298616;

  public static final int shadow_line = 2131298630;

  public static final int share_document = 2131298646;

  public static final int share_iv = 2131298649;

  public static final int share_layout = 2131298650;

  public static final int shortcut = 2131298652;

  public static final int showCustom = 2131298653;

  public static final int showHome = 2131298654;

  public static final int showTitle = 2131298655;

  public static final int sign_in_btn = 2131298658;

  public static final int sign_in_webview = 2131298660;

  public static final int sign_up_btn = 2131298661;

  public static final int sign_up_error_tv = 2131298662;

  public static final int single = 2131298666;

  public static final int small = 2131298671;

  public static final int smallLabel = 2131298672;

  public static final int snackbar_action = 2131298673;

  public static final int snackbar_text = 2131298674;

  public static final int snap = 2131298675;

  /**
   * spDayOrder through spWeak take 2131298684 to 2131298690, and the run carries on without a
   * break through spinner_item at 2131298696.
   */
  public static final int spDayOrder = 2131298684;

  public static final int spDaySpecial = 2131298685;

  public static final int spEndType = 2131298686;

  public static final int spMonth = 2131298687;

  public static final int spNumber = 2131298688;

  public static final int spSelectNumber = 2131298689;

  public static final int spWeak = 2131298690;

  public static final int space_around = 2131298691;

  public static final int space_between = 2131298692;

  public static final int space_evenly = 2131298693;

  public static final int spacer = 2131298694;

  public static final int spinner_dropdown_item = 2131298695;

  public static final int spinner_item = 2131298696;

  /**
   * A single value, 2131298697, is skipped before split_action_bar (2131298698), after which
   * spread and spread_inside continue at 2131298699 and 2131298700.
   */
  public static final int split_action_bar = 2131298698;

  public static final int spread = 2131298699;

  public static final int spread_inside = 2131298700;

  public static final int src_atop = 2131298708;

  public static final int src_in = 2131298709;

  public static final int src_over = 2131298710;

  public static final int standard = 2131298718;

  public static final int star_tv = 2131298721;

  public static final int start = 2131298722;

  /**
   * startBtn (2131298723) follows start (2131298722) by one; it is unrelated in value to btnStart
   * (2131296586) and btn_start (2131296618).
   */
  public static final int startBtn = 2131298723;

  /**
   * Eighteen values, 2131298724 through 2131298741, are skipped between startBtn and this field.
   */
  public static final int status_bar_latest_event_content = 2131298742;

  public static final int status_bar_util_pseudo_status_bar_view = 2131298743;

  public static final int stretch = 2131298758;

  public static final int stv_count = 2131298760;

  public static final int submenuarrow = 2131298764;

  public static final int submit_area = 2131298766;

  public static final int summary_tv = 2131298781;

  public static final int sv_seg = 2131298785;

  public static final int sv_switch = 2131298786;

  public static final int swCreateType = 2131298787;

  public static final int swSkipStatutory = 2131298788;

  public static final int swSkipWeekend = 2131298789;

  public static final int swipe_refresh = 2131298794;

  public static final int swipe_refresh_layout = 2131298795;

  public static final int switchCompat = 2131298796;

  public static final int switch_user_tv = 2131298807;

  public static final int switch_view = 2131298808;

  public static final int switcher = 2131298810;

  public static final int tabMode = 2131298819;

  /**
   * Nineteen values, 2131298820 through 2131298838, lie unused between tabMode (2131298819) and
   * tag_transition_group (2131298839).
   */
  public static final int tag_transition_group = 2131298839;

  public static final int tag_unhandled_key_event_manager = 2131298840;

  public static final int tag_unhandled_key_listeners = 2131298841;

  public static final int take_pic_tv = 2131298844;

  /**
   * Seventy-one values, 2131298845 through 2131298915, are skipped between take_pic_tv
   * (2131298844) and team_logo (2131298916), the widest gap in this class.
   */
  public static final int team_logo = 2131298916;

  /**
   * Placed at 2131298921, between team_logo (2131298916) and terms_of_user_tv (2131298926); as
   * elsewhere, the position in the file follows the value, not alphabetical order.
   */
  public static final int lanvaza = 2131298921;

  public static final int terms_of_user_tv = 2131298926;

  public static final int text = 2131298930;

  public static final int text2 = 2131298932;

  public static final int textSpacerNoButtons = 2131298934;

  public static final int textSpacerNoTitle = 2131298935;

  public static final int textWatcher = 2131298940;

  public static final int text_caption = 2131298941;

  public static final int text_content = 2131298942;

  public static final int text_control = 2131298943;

  public static final int text_input_password_toggle = 2131298945;

  /**
   * text_inset_bottom_sheet through text_inset_separate_line_tv take 2131298946 to 2131298950,
   * after which 2131298951, 2131298952 and 2131298953 are unused before text_righttext.
   */
  public static final int text_inset_bottom_sheet = 2131298946;

  public static final int text_inset_cancel_iv = 2131298947;

  public static final int text_inset_image_tv = 2131298948;

  public static final int text_inset_picture_tv = 2131298949;

  public static final int text_inset_separate_line_tv = 2131298950;

  /**
   * Starts 24 consecutive values, 2131298954 at text_righttext through 2131298977 at
   * textinput_helper_text, covering all the text_status_* and text_title* fields with no gap.
   */
  public static final int text_righttext = 2131298954;

  /**
   * text_status_bottom_sheet (2131298955) through text_status_task_iv (2131298969) are 15 fields
   * on 15 adjacent values, so a slip to a neighbouring name gives another valid id in the same
   * family.
   */
  public static final int text_status_bottom_sheet = 2131298955;

  public static final int text_status_cancel_iv = 2131298956;

  public static final int text_status_center_iv = 2131298957;

  public static final int text_status_code_iv = 2131298958;

  public static final int text_status_do_left_iv = 2131298959;

  public static final int text_status_do_right_iv = 2131298960;

  public static final int text_status_h1_iv = 2131298961;

  public static final int text_status_h2_iv = 2131298962;

  public static final int text_status_h3_iv = 2131298963;

  public static final int text_status_left_iv = 2131298964;

  public static final int text_status_number_line_iv = 2131298965;

  public static final int text_status_point_line_iv = 2131298966;

  public static final int text_status_quotation_iv = 2131298967;

  public static final int text_status_right_iv = 2131298968;

  public static final int text_status_task_iv = 2131298969;

  /**
   * text_title (2131298970), title (2131299003), title_tv (2131299022), tvTitle (2131299188) and
   * tv_title (2131299321) are five different values; none is an alias of another.
   */
  public static final int text_title = 2131298970;

  public static final int text_title_main = 2131298971;

  public static final int text_title_sub1 = 2131298972;

  public static final int text_title_sub2 = 2131298973;

  public static final int text_tv = 2131298974;

  public static final int textinput_counter = 2131298975;

  public static final int textinput_error = 2131298976;

  public static final int textinput_helper_text = 2131298977;

  public static final int third_iv = 2131298980;

  public static final int thumbnail_container_layout = 2131298983;

  public static final int time = 2131298984;

  public static final int time_display = 2131298988;

  public static final int time_display_background = 2131298989;

  public static final int time_picker = 2131298991;

  public static final int time_picker_dialog = 2131298992;

  public static final int time_picker_header = 2131298993;

  public static final int time_tag_tv = 2131298995;

  public static final int time_tv = 2131298996;

  public static final int tip = 2131298998;

  /**
   * title sits at 2131299003, one of several general names, with the same type and modifiers as
   * every other field and no special meaning to the compiler.
   */
  public static final int title = 2131299003;

  public static final int titleDividerNoCustom = 2131299006;

  public static final int titleFrame = 2131299008;

  public static final int title_template = 2131299020;

  public static final int title_tv = 2131299022;

  public static final int tool_bar = 2131299025;

  public static final int tool_layout = 2131299026;

  public static final int tool_tip_close = 2131299027;

  public static final int tool_tip_layout = 2131299028;

  public static final int tool_tip_text = 2131299029;

  /**
   * tool_bar (2131299025), toolbar (2131299030) and toolbar_tv (2131299034) are distinct; tool_bar
   * and toolbar differ only by an underscore but are five apart in value.
   */
  public static final int toolbar = 2131299030;

  public static final int toolbarLinearLayout = 2131299031;

  public static final int toolbar_tv = 2131299034;

  public static final int top = 2131299035;

  public static final int topPanel = 2131299036;

  public static final int top_drag_indicator = 2131299039;

  public static final int top_right = 2131299041;

  public static final int top_rl = 2131299042;

  public static final int touch_outside = 2131299047;

  public static final int transition_current_scene = 2131299054;

  public static final int transition_layout_save = 2131299055;

  public static final int transition_position = 2131299056;

  public static final int transition_scene_layoutid_cache = 2131299057;

  public static final int transition_transform = 2131299058;

  public static final int tv = 2131299061;

  /**
   * The tv* names in camel case, from tvByDay (2131299069) to tvYearly (2131299207), come before
   * the tv_* names, which start at tv_abnormal (2131299208); the two sets do not share values.
   */
  public static final int tvByDay = 2131299069;

  public static final int tvByDaySpecial = 2131299070;

  public static final int tvByWeek = 2131299071;

  public static final int tvChangePhone = 2131299074;

  public static final int tvCustom = 2131299084;

  public static final int tvCustomTip = 2131299085;

  public static final int tvDaily = 2131299086;

  public static final int tvDate = 2131299088;

  public static final int tvDesc = 2131299090;

  public static final int tvDoesNotRepeat = 2131299094;

  public static final int tvHint = 2131299107;

  public static final int tvIntervalEnd = 2131299110;

  public static final int tvLocalPhone = 2131299124;

  public static final int tvLocalPhoneProtocolDesc = 2131299125;

  public static final int tvMenuName = 2131299128;

  public static final int tvMenuNameDescription = 2131299129;

  public static final int tvMessage = 2131299130;

  public static final int tvMonthly = 2131299131;

  public static final int tvOptionsEnd = 2131299140;

  public static final int tvRecurrenceTips = 2131299155;

  public static final int tvTime = 2131299184;

  public static final int tvTitle = 2131299188;

  public static final int tvWeekday = 2131299203;

  public static final int tvWeekly = 2131299204;

  public static final int tvYearly = 2131299207;

  public static final int tv_abnormal = 2131299208;

  public static final int tv_content = 2131299224;

  public static final int tv_country = 2131299228;

  public static final int tv_country_code = 2131299229;

  public static final int tv_error = 2131299243;

  public static final int tv_expire_desc = 2131299244;

  public static final int tv_footnote = 2131299248;

  public static final int tv_has_account = 2131299253;

  public static final int tv_header = 2131299254;

  public static final int tv_login_with_intranet_account = 2131299259;

  public static final int tv_message = 2131299261;

  public static final int tv_org_size = 2131299267;

  public static final int tv_other_account_sign_in = 2131299268;

  public static final int tv_send_vcode = 2131299288;

  public static final int tv_sign_in_error = 2131299304;

  public static final int tv_skip = 2131299306;

  public static final int tv_title = 2131299321;

  public static final int tv_vcode = 2131299330;

  public static final int tv_workspace_name = 2131299338;

  /**
   * Thirty-four values, 2131299339 through 2131299372, are skipped between tv_workspace_name
   * (2131299338) and type_iv (2131299373).
   */
  public static final int type_iv = 2131299373;

  public static final int type_tv = 2131299375;

  /**
   * The six ui_common_base_ui_activity_* fields take 2131299376 through 2131299381 in a row, an
   * unbroken run shared by one long name prefix.
   */
  public static final int ui_common_base_ui_activity_content = 2131299376;

  public static final int ui_common_base_ui_activity_root = 2131299377;

  public static final int ui_common_base_ui_activity_status_bar_placeholder = 2131299378;

  public static final int ui_common_base_ui_activity_toolbar = 2131299379;

  public static final int ui_common_base_ui_activity_toolbar_container = 2131299380;

  public static final int ui_common_base_ui_activity_toolbar_divide = 2131299381;

  public static final int uniform = 2131299387;

  public static final int unlabeled = 2131299389;

  public static final int up = 2131299392;

  public static final int useLogo = 2131299400;

  public static final int userName = 2131299404;

  public static final int userPhone = 2131299405;

  public static final int v_divider = 2131299423;

  public static final int v_indicator = 2131299424;

  public static final int variable = 2131299428;

  public static final int variable_transparent = 2131299429;

  /**
   * verify_a_capital_letter through verify_password_rules_layout occupy 2131299430 to 2131299435,
   * six consecutive values.
   */
  public static final int verify_a_capital_letter = 2131299430;

  public static final int verify_a_digital = 2131299431;

  public static final int verify_a_lowercase_letter = 2131299432;

  public static final int verify_eight_characters = 2131299433;

  public static final int verify_password_input = 2131299434;

  public static final int verify_password_rules_layout = 2131299435;

  /**
   * viewPager (2131299446) and viewpager (2131299465) differ only in the case of one letter yet
   * are 19 apart; Java names are case-sensitive, so these are two unrelated constants.
   */
  public static final int viewPager = 2131299446;

  public static final int view_offset_helper = 2131299455;

  public static final int view_tree_lifecycle_owner = 2131299463;

  public static final int view_tree_view_model_store_owner = 2131299464;

  public static final int viewpager = 2131299465;

  public static final int visible = 2131299467;

  public static final int weChatLoginView = 2131299476;

  /**
   * webView (2131299478) and web_view (2131299479) are adjacent values with names differing only
   * in case and an underscore.
   */
  public static final int webView = 2131299478;

  public static final int web_view = 2131299479;

  public static final int wechat = 2131299484;

  public static final int weekButton = 2131299494;

  public static final int weekGroup = 2131299495;

  public static final int withText = 2131299511;

  /**
   * workspace_description_tv through workspace_setting run from 2131299529 to 2131299541 with
   * 2131299531, 2131299532, 2131299534 and 2131299538 unused.
   */
  public static final int workspace_description_tv = 2131299529;

  public static final int workspace_dir_rv = 2131299530;

  public static final int workspace_layout = 2131299533;

  public static final int workspace_logo_iv = 2131299535;

  public static final int workspace_member_role_rg = 2131299536;

  public static final int workspace_member_rv = 2131299537;

  public static final int workspace_name_tv = 2131299539;

  public static final int workspace_prompt_tv = 2131299540;

  public static final int workspace_setting = 2131299541;

  public static final int wrap = 2131299542;

  public static final int wrap_content = 2131299543;

  /**
   * Highest value in the class, 3288 above ALT (2131299544 - 2131296256). It is still 16184103
   * below Integer.MAX_VALUE, so every field fits a positive int, and a test against 0 or any
   * negative number can never match one of these constants.
   */
  public static final int wrap_reverse = 2131299544;

  /**
   * Declaring this constructor stops the compiler from adding a public no-argument one, so only
   * this class could create an instance. It takes no arguments, does nothing, and nothing in this
   * class calls it.
   */
  private R$id() {
  }
}
