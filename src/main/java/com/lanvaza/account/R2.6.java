package com.lanvaza.account;

import androidx.annotation.IdRes;

/**
 * Holds view id numbers for this package as plain int constants. Each field is static final and
 * set from a literal, so it is a compile-time constant: javac copies the number into every class
 * that reads it. Changing a value here does not reach classes already compiled against the old
 * number until they are rebuilt too.
 */
public final class R2 {

  /**
   * Because the fields are compile-time constants, they can stand where Java requires a constant
   * expression, such as case labels and annotation arguments. The values run from 3027 to 3396 in
   * steps of one, in the same order as the names, with no gaps and no repeats. Two fields sharing
   * a number would make a switch over them fail to compile with a duplicate case label.
   */
  public static final class id {

    @IdRes
    public static final int middle = 3027;

    @IdRes
    public static final int minMax = 3028;

    @IdRes
    public static final int mini = 3029;

    @IdRes
    public static final int minutes = 3030;

    @IdRes
    public static final int minutes_space = 3031;

    @IdRes
    public static final int modify_pwd_error_tv = 3032;

    @IdRes
    public static final int monthButton = 3033;

    @IdRes
    public static final int monthGroup = 3034;

    @IdRes
    public static final int month_text_view = 3035;

    @IdRes
    public static final int moreAccountLogin = 3036;

    @IdRes
    public static final int mtrl_child_content_container = 3037;

    @IdRes
    public static final int mtrl_internal_children_alpha_tag = 3038;

    @IdRes
    public static final int multi = 3039;

    @IdRes
    public static final int multiply = 3040;

    @IdRes
    public static final int nameEt = 3041;

    @IdRes
    public static final int nameTitle = 3042;

    @IdRes
    public static final int name_input = 3043;

    @IdRes
    public static final int navigation_header_container = 3044;

    @IdRes
    public static final int never = 3045;

    @IdRes
    public static final int new_password = 3046;

    @IdRes
    public static final int new_password_line = 3047;

    @IdRes
    public static final int new_pw_input = 3048;

    @IdRes
    public static final int next_btn = 3049;

    @IdRes
    public static final int none = 3050;

    @IdRes
    public static final int normal = 3051;

    @IdRes
    public static final int notification_background = 3052;

    @IdRes
    public static final int notification_main_column = 3053;

    @IdRes
    public static final int notification_main_column_container = 3054;

    @IdRes
    public static final int nowrap = 3055;

    @IdRes
    public static final int num = 3056;

    @IdRes
    public static final int ocr_alert_exit_identity = 3057;

    @IdRes
    public static final int ocr_alert_retry_identitiy = 3058;

    @IdRes
    public static final int ocr_close_shark_img = 3059;

    @IdRes
    public static final int ocr_comm_back_button = 3060;

    @IdRes
    public static final int ocr_comm_next_button = 3061;

    @IdRes
    public static final int ocr_do_take_picture = 3062;

    @IdRes
    public static final int ocr_exit_alert_overlay = 3063;

    @IdRes
    public static final int ocr_guide_stage_view = 3064;

    @IdRes
    public static final int ocr_idcard_infos_page = 3065;

    @IdRes
    public static final int ocr_identity_error_overlay = 3066;

    @IdRes
    public static final int ocr_identity_error_page = 3067;

    @IdRes
    public static final int ocr_identity_error_page_close = 3068;

    @IdRes
    public static final int ocr_identity_error_retry = 3069;

    @IdRes
    public static final int ocr_identity_info_idcard = 3070;

    @IdRes
    public static final int ocr_identity_info_name = 3071;

    @IdRes
    public static final int ocr_identity_net_error_overlay = 3072;

    @IdRes
    public static final int ocr_loading_overlay = 3073;

    @IdRes
    public static final int ocr_loading_tips = 3074;

    @IdRes
    public static final int ocr_photo_rect = 3075;

    @IdRes
    public static final int ocr_stage_line_left = 3076;

    @IdRes
    public static final int ocr_stage_line_right = 3077;

    @IdRes
    public static final int ocr_take_photo_bottom_tips = 3078;

    @IdRes
    public static final int ocr_take_photo_button_retry_confirm = 3079;

    @IdRes
    public static final int ocr_take_photo_close = 3080;

    @IdRes
    public static final int ocr_take_photo_confirm = 3081;

    @IdRes
    public static final int ocr_take_photo_img_content = 3082;

    @IdRes
    public static final int ocr_take_photo_rect_frame_tips = 3083;

    @IdRes
    public static final int ocr_take_photo_rect_mask = 3084;

    @IdRes
    public static final int ocr_take_photo_require_button = 3085;

    @IdRes
    public static final int ocr_take_photo_require_close = 3086;

    @IdRes
    public static final int ocr_take_photo_require_overlay = 3087;

    @IdRes
    public static final int ocr_take_photo_require_page = 3088;

    @IdRes
    public static final int ocr_take_photo_retry = 3089;

    @IdRes
    public static final int ocr_take_photo_shark = 3090;

    @IdRes
    public static final int ocr_take_photo_surface_view = 3091;

    @IdRes
    public static final int ocr_take_photo_take_button = 3092;

    @IdRes
    public static final int ocr_take_photo_top_tips = 3093;

    @IdRes
    public static final int ocr_taken_picture_img = 3094;

    @IdRes
    public static final int ok = 3095;

    @IdRes
    public static final int onlyNotifyMentionedSwitch = 3096;

    @IdRes
    public static final int optionsContainer = 3097;

    @IdRes
    public static final int orange = 3098;

    @IdRes
    public static final int origin_password = 3099;

    @IdRes
    public static final int origin_password_line = 3100;

    @IdRes
    public static final int outline = 3101;

    @IdRes
    public static final int packed = 3102;

    @IdRes
    public static final int page_num = 3103;

    @IdRes
    public static final int parallax = 3104;

    @IdRes
    public static final int parent = 3105;

    @IdRes
    public static final int parentPanel = 3106;

    @IdRes
    public static final int parent_matrix = 3107;

    @IdRes
    public static final int passLoginTxt = 3108;

    @IdRes
    public static final int password_input = 3109;

    @IdRes
    public static final int password_line = 3110;

    @IdRes
    public static final int percent = 3111;

    @IdRes
    public static final int permission_reason_layout = 3112;

    @IdRes
    public static final int pg_photos = 3113;

    @IdRes
    public static final int phone_account_layout = 3114;

    @IdRes
    public static final int phone_num_tv = 3115;

    @IdRes
    public static final int pin = 3116;

    /**
     * progressBar (3117), progressBarIndicator (3118) and progressBar_indicator (3120) are three
     * separate ids. Java names are case- and underscore-sensitive, so a lookup by one never
     * matches a view tagged with another.
     */
    @IdRes
    public static final int progressBar = 3117;

    @IdRes
    public static final int progressBarIndicator = 3118;

    @IdRes
    public static final int progressBarLayout = 3119;

    @IdRes
    public static final int progressBar_indicator = 3120;

    @IdRes
    public static final int progress_circular = 3121;

    @IdRes
    public static final int progress_horizontal = 3122;

    @IdRes
    public static final int progress_wheel = 3123;

    @IdRes
    public static final int progressbar = 3124;

    @IdRes
    public static final int ptr_classic_header_rotate_view = 3125;

    @IdRes
    public static final int ptr_classic_header_rotate_view_header_last_update = 3126;

    @IdRes
    public static final int ptr_classic_header_rotate_view_header_text = 3127;

    @IdRes
    public static final int ptr_classic_header_rotate_view_header_title = 3128;

    @IdRes
    public static final int ptr_classic_header_rotate_view_progressbar = 3129;

    @IdRes
    public static final int ptr_header_four_ball = 3130;

    @IdRes
    public static final int ptr_header_image = 3131;

    @IdRes
    public static final int ptr_header_logo = 3132;

    @IdRes
    public static final int ptr_header_ring = 3133;

    @IdRes
    public static final int ptr_header_text = 3134;

    @IdRes
    public static final int pwd_verify_rules_tv = 3135;

    @IdRes
    public static final int radio = 3136;

    @IdRes
    public static final int radioBtn_email_verification = 3137;

    @IdRes
    public static final int radioBtn_phone_verification = 3138;

    @IdRes
    public static final int radioGroup_verification = 3139;

    @IdRes
    public static final int rav_must_fill = 3140;

    @IdRes
    public static final int reason_tips_explain = 3141;

    @IdRes
    public static final int reason_tips_img = 3142;

    @IdRes
    public static final int reason_tips_title = 3143;

    @IdRes
    public static final int recurrenceOptionCreator = 3144;

    @IdRes
    public static final int recurrenceOptionEnd = 3145;

    @IdRes
    public static final int recurrenceOptionsMenu = 3146;

    @IdRes
    public static final int recurrence_picker = 3147;

    /**
     * recyclerView (3148), recycler_view (3149) and recyclerview (3150) differ only in spelling
     * but carry distinct numbers. Code must use the exact name that matches the view it looks up.
     */
    @IdRes
    public static final int recyclerView = 3148;

    @IdRes
    public static final int recycler_view = 3149;

    @IdRes
    public static final int recyclerview = 3150;

    @IdRes
    public static final int red = 3151;

    @IdRes
    public static final int red_bubble = 3152;

    @IdRes
    public static final int repeat_layout = 3153;

    @IdRes
    public static final int repeat_value = 3154;

    @IdRes
    public static final int resend_btn = 3155;

    @IdRes
    public static final int reset_pw = 3156;

    @IdRes
    public static final int reset_pw_input = 3157;

    @IdRes
    public static final int right = 3158;

    @IdRes
    public static final int right_border = 3159;

    @IdRes
    public static final int right_btn = 3160;

    @IdRes
    public static final int right_divider = 3161;

    @IdRes
    public static final int right_icon = 3162;

    @IdRes
    public static final int right_side = 3163;

    @IdRes
    public static final int right_text = 3164;

    @IdRes
    public static final int root = 3165;

    @IdRes
    public static final int root_ll = 3166;

    @IdRes
    public static final int root_view = 3167;

    @IdRes
    public static final int roundRectShape = 3168;

    @IdRes
    public static final int roundShape = 3169;

    @IdRes
    public static final int row = 3170;

    @IdRes
    public static final int row_reverse = 3171;

    @IdRes
    public static final int rv_annex = 3172;

    @IdRes
    public static final int rv_framework = 3173;

    @IdRes
    public static final int rv_org_size = 3174;

    @IdRes
    public static final int sag_smallAvatars = 3175;

    @IdRes
    public static final int save_image_matrix = 3176;

    @IdRes
    public static final int save_non_transition_alpha = 3177;

    @IdRes
    public static final int save_scale_type = 3178;

    @IdRes
    public static final int scan_progress = 3179;

    @IdRes
    public static final int screen = 3180;

    @IdRes
    public static final int screen_main_frame = 3181;

    @IdRes
    public static final int scroll = 3182;

    @IdRes
    public static final int scrollIndicatorDown = 3183;

    @IdRes
    public static final int scrollIndicatorUp = 3184;

    @IdRes
    public static final int scrollView = 3185;

    @IdRes
    public static final int scrollable = 3186;

    @IdRes
    public static final int search_badge = 3187;

    @IdRes
    public static final int search_bar = 3188;

    @IdRes
    public static final int search_button = 3189;

    @IdRes
    public static final int search_close_btn = 3190;

    @IdRes
    public static final int search_edit_frame = 3191;

    @IdRes
    public static final int search_go_btn = 3192;

    @IdRes
    public static final int search_input = 3193;

    @IdRes
    public static final int search_mag_icon = 3194;

    @IdRes
    public static final int search_plate = 3195;

    @IdRes
    public static final int search_src_text = 3196;

    @IdRes
    public static final int search_voice_btn = 3197;

    @IdRes
    public static final int seconds = 3198;

    @IdRes
    public static final int seconds_space = 3199;

    @IdRes
    public static final int select_dialog_listview = 3200;

    @IdRes
    public static final int selected = 3201;

    @IdRes
    public static final int selector_container = 3202;

    @IdRes
    public static final int send_again_tv = 3203;

    @IdRes
    public static final int separator = 3204;

    @IdRes
    public static final int separator_seconds = 3205;

    @IdRes
    public static final int serviceTv = 3206;

    @IdRes
    public static final int shadow_line = 3207;

    @IdRes
    public static final int shortcut = 3208;

    @IdRes
    public static final int showCustom = 3209;

    @IdRes
    public static final int showHome = 3210;

    @IdRes
    public static final int showTitle = 3211;

    @IdRes
    public static final int sign_in_btn = 3212;

    @IdRes
    public static final int sign_in_webview = 3213;

    @IdRes
    public static final int sign_up_btn = 3214;

    @IdRes
    public static final int sign_up_error_tv = 3215;

    @IdRes
    public static final int simple_process_text = 3216;

    @IdRes
    public static final int single = 3217;

    @IdRes
    public static final int small = 3218;

    @IdRes
    public static final int smallLabel = 3219;

    @IdRes
    public static final int snackbar_action = 3220;

    @IdRes
    public static final int snackbar_text = 3221;

    @IdRes
    public static final int snap = 3222;

    @IdRes
    public static final int spDayOrder = 3223;

    @IdRes
    public static final int spDaySpecial = 3224;

    @IdRes
    public static final int spEndType = 3225;

    @IdRes
    public static final int spMonth = 3226;

    @IdRes
    public static final int spNumber = 3227;

    @IdRes
    public static final int spSelectNumber = 3228;

    @IdRes
    public static final int spWeak = 3229;

    @IdRes
    public static final int space_around = 3230;

    @IdRes
    public static final int space_between = 3231;

    @IdRes
    public static final int space_evenly = 3232;

    @IdRes
    public static final int spacer = 3233;

    @IdRes
    public static final int spinner_dropdown_item = 3234;

    @IdRes
    public static final int spinner_item = 3235;

    @IdRes
    public static final int split_action_bar = 3236;

    @IdRes
    public static final int spread = 3237;

    @IdRes
    public static final int spread_inside = 3238;

    @IdRes
    public static final int src_atop = 3239;

    @IdRes
    public static final int src_in = 3240;

    @IdRes
    public static final int src_over = 3241;

    @IdRes
    public static final int standard = 3242;

    @IdRes
    public static final int start = 3243;

    @IdRes
    public static final int startBtn = 3244;

    @IdRes
    public static final int status_bar_latest_event_content = 3245;

    @IdRes
    public static final int stretch = 3246;

    @IdRes
    public static final int stv_count = 3247;

    @IdRes
    public static final int submenuarrow = 3248;

    @IdRes
    public static final int submit_area = 3249;

    @IdRes
    public static final int sv_seg = 3250;

    @IdRes
    public static final int sv_switch = 3251;

    @IdRes
    public static final int swCreateType = 3252;

    @IdRes
    public static final int swSkipStatutory = 3253;

    @IdRes
    public static final int swSkipWeekend = 3254;

    @IdRes
    public static final int switch_view = 3255;

    @IdRes
    public static final int switcher = 3256;

    @IdRes
    public static final int tabMode = 3257;

    @IdRes
    public static final int tag_transition_group = 3258;

    @IdRes
    public static final int tag_unhandled_key_event_manager = 3259;

    @IdRes
    public static final int tag_unhandled_key_listeners = 3260;

    @IdRes
    public static final int take_photo_screen_frame = 3261;

    @IdRes
    public static final int lanvaza = 3262;

    @IdRes
    public static final int terms_of_user_tv = 3263;

    @IdRes
    public static final int text = 3264;

    @IdRes
    public static final int text2 = 3265;

    @IdRes
    public static final int textSpacerNoButtons = 3266;

    @IdRes
    public static final int textSpacerNoTitle = 3267;

    @IdRes
    public static final int text_caption = 3268;

    @IdRes
    public static final int text_content = 3269;

    @IdRes
    public static final int text_input_password_toggle = 3270;

    @IdRes
    public static final int text_righttext = 3271;

    @IdRes
    public static final int text_title = 3272;

    @IdRes
    public static final int text_title_main = 3273;

    @IdRes
    public static final int text_title_sub1 = 3274;

    @IdRes
    public static final int text_title_sub2 = 3275;

    @IdRes
    public static final int textinput_counter = 3276;

    @IdRes
    public static final int textinput_error = 3277;

    @IdRes
    public static final int textinput_helper_text = 3278;

    @IdRes
    public static final int third_iv = 3279;

    @IdRes
    public static final int time = 3280;

    @IdRes
    public static final int time_display = 3281;

    @IdRes
    public static final int time_display_background = 3282;

    @IdRes
    public static final int time_picker = 3283;

    @IdRes
    public static final int time_picker_dialog = 3284;

    @IdRes
    public static final int time_picker_header = 3285;

    @IdRes
    public static final int tip = 3286;

    @IdRes
    public static final int title = 3287;

    @IdRes
    public static final int titleDividerNoCustom = 3288;

    @IdRes
    public static final int titleFrame = 3289;

    @IdRes
    public static final int title_template = 3290;

    @IdRes
    public static final int toger_main_scan_frame = 3291;

    @IdRes
    public static final int tool_bar = 3292;

    @IdRes
    public static final int tool_tip_close = 3293;

    @IdRes
    public static final int tool_tip_layout = 3294;

    @IdRes
    public static final int tool_tip_text = 3295;

    @IdRes
    public static final int toolbar = 3296;

    @IdRes
    public static final int toolbarLinearLayout = 3297;

    @IdRes
    public static final int top = 3298;

    @IdRes
    public static final int topPanel = 3299;

    @IdRes
    public static final int top_right = 3300;

    @IdRes
    public static final int touch_outside = 3301;

    @IdRes
    public static final int toyger_face_circle_hole_view = 3302;

    @IdRes
    public static final int toyger_face_eye_loading_page = 3303;

    @IdRes
    public static final int toyger_main_page = 3304;

    @IdRes
    public static final int transition_current_scene = 3305;

    @IdRes
    public static final int transition_layout_save = 3306;

    @IdRes
    public static final int transition_position = 3307;

    @IdRes
    public static final int transition_scene_layoutid_cache = 3308;

    @IdRes
    public static final int transition_transform = 3309;

    @IdRes
    public static final int tv = 3310;

    @IdRes
    public static final int tvByDay = 3311;

    @IdRes
    public static final int tvByDaySpecial = 3312;

    @IdRes
    public static final int tvByWeek = 3313;

    @IdRes
    public static final int tvChangePhone = 3314;

    @IdRes
    public static final int tvCustom = 3315;

    @IdRes
    public static final int tvCustomTip = 3316;

    @IdRes
    public static final int tvDaily = 3317;

    @IdRes
    public static final int tvDate = 3318;

    @IdRes
    public static final int tvDesc = 3319;

    @IdRes
    public static final int tvDoesNotRepeat = 3320;

    @IdRes
    public static final int tvHint = 3321;

    @IdRes
    public static final int tvIntervalEnd = 3322;

    @IdRes
    public static final int tvLocalPhone = 3323;

    @IdRes
    public static final int tvLocalPhoneProtocolDesc = 3324;

    @IdRes
    public static final int tvMenuName = 3325;

    @IdRes
    public static final int tvMenuNameDescription = 3326;

    @IdRes
    public static final int tvMessage = 3327;

    @IdRes
    public static final int tvMonthly = 3328;

    @IdRes
    public static final int tvOptionsEnd = 3329;

    @IdRes
    public static final int tvRecurrenceTips = 3330;

    @IdRes
    public static final int tvTime = 3331;

    @IdRes
    public static final int tvTitle = 3332;

    @IdRes
    public static final int tvWeekday = 3333;

    @IdRes
    public static final int tvWeekly = 3334;

    @IdRes
    public static final int tvYearly = 3335;

    @IdRes
    public static final int tv_abnormal = 3336;

    @IdRes
    public static final int tv_content = 3337;

    @IdRes
    public static final int tv_country = 3338;

    @IdRes
    public static final int tv_country_code = 3339;

    @IdRes
    public static final int tv_error = 3340;

    @IdRes
    public static final int tv_expire_desc = 3341;

    @IdRes
    public static final int tv_footnote = 3342;

    @IdRes
    public static final int tv_has_account = 3343;

    @IdRes
    public static final int tv_login_with_intranet_account = 3344;

    @IdRes
    public static final int tv_message = 3345;

    @IdRes
    public static final int tv_org_size = 3346;

    @IdRes
    public static final int tv_other_account_sign_in = 3347;

    @IdRes
    public static final int tv_send_vcode = 3348;

    @IdRes
    public static final int tv_sign_in_error = 3349;

    @IdRes
    public static final int tv_skip = 3350;

    @IdRes
    public static final int tv_title = 3351;

    @IdRes
    public static final int tv_vcode = 3352;

    @IdRes
    public static final int tv_workspace_name = 3353;

    @IdRes
    public static final int txt_stage_idcard_back = 3354;

    @IdRes
    public static final int txt_stage_idcard_front = 3355;

    @IdRes
    public static final int txt_stage_livness = 3356;

    @IdRes
    public static final int ui_common_base_ui_activity_content = 3357;

    @IdRes
    public static final int ui_common_base_ui_activity_root = 3358;

    @IdRes
    public static final int ui_common_base_ui_activity_status_bar_placeholder = 3359;

    @IdRes
    public static final int ui_common_base_ui_activity_toolbar = 3360;

    @IdRes
    public static final int ui_common_base_ui_activity_toolbar_container = 3361;

    @IdRes
    public static final int ui_common_base_ui_activity_toolbar_divide = 3362;

    @IdRes
    public static final int uik_circularProgress = 3363;

    @IdRes
    public static final int uik_errorButtonNag = 3364;

    @IdRes
    public static final int uik_errorButtonPos = 3365;

    @IdRes
    public static final int uik_item_pic = 3366;

    @IdRes
    public static final int uik_item_title = 3367;

    @IdRes
    public static final int uik_mdButtonDefaultNegative = 3368;

    @IdRes
    public static final int uik_mdButtonDefaultNeutral = 3369;

    @IdRes
    public static final int uik_mdButtonDefaultPositive = 3370;

    /**
     * uik_mdContentScrollView (3374) and uik_mdcontentScrollView (3381) differ only in the case of
     * one letter and are different ids.
     */
    @IdRes
    public static final int uik_mdContent = 3371;

    @IdRes
    public static final int uik_mdContentListView = 3372;

    @IdRes
    public static final int uik_mdContentListViewFrame = 3373;

    @IdRes
    public static final int uik_mdContentScrollView = 3374;

    @IdRes
    public static final int uik_mdControl = 3375;

    @IdRes
    public static final int uik_mdCustomViewFrame = 3376;

    @IdRes
    public static final int uik_mdIcon = 3377;

    @IdRes
    public static final int uik_mdRoot = 3378;

    @IdRes
    public static final int uik_mdTitle = 3379;

    @IdRes
    public static final int uik_mdTitleFrame = 3380;

    @IdRes
    public static final int uik_mdcontentScrollView = 3381;

    @IdRes
    public static final int uik_progressText = 3382;

    @IdRes
    public static final int uik_toast = 3383;

    @IdRes
    public static final int uik_toast_message = 3384;

    @IdRes
    public static final int uniform = 3385;

    @IdRes
    public static final int unlabeled = 3386;

    @IdRes
    public static final int up = 3387;

    @IdRes
    public static final int useLogo = 3388;

    @IdRes
    public static final int userName = 3389;

    @IdRes
    public static final int userPhone = 3390;

    @IdRes
    public static final int v_divider = 3391;

    @IdRes
    public static final int v_indicator = 3392;

    @IdRes
    public static final int variable = 3393;

    @IdRes
    public static final int variable_transparent = 3394;

    /**
     * The two names from here on share the verify_a_ prefix with nothing else in the class.
     */
    @IdRes
    public static final int verify_a_capital_letter = 3395;

    /**
     * This field holds the highest number, 3396. With 3027 as the lowest and no gaps, the class
     * holds 3396 - 3027 + 1 = 370 ids. A new entry appended after this one would take 3397 to keep
     * the sequence unbroken.
     */
    @IdRes
    public static final int verify_a_digital = 3396;

  }
}
