/*
 * Holds int identifiers of Android resources of type id, which other code passes to calls such as
 * findViewById or compares with View.getId(). The class has no behavior and no mutable state;
 * callers rely on each number matching the resource table packed with the app. Fields come in two
 * kinds. Those with an initializer are compile-time constants copied into each caller's bytecode.
 * The blank finals get their values in the static block, so reading one loads and initializes this
 * class at runtime.
 */
package com.alibaba.android.dingtalkui;

/**
 * Final with a private constructor, so it acts only as a namespace: no instance or subclass can
 * exist and all access is static.
 */
public final class R$id {
    /**
     * 2131296256 is 0x7F090000 in hex. Under the Android resource ID layout, the top byte 0x7F is
     * the application package, the next byte 0x09 is the type, and the low 16 bits are the entry
     * index, so ALT is entry 0 and CTRL entry 1. Every value in this class lies between 2131296256
     * and 2131299543, so all share type 0x09.
     */
    public static final int ALT = 2131296256;
    public static final int CTRL = 2131296257;
    public static final int FUNCTION = 2131296258;
    public static final int META = 2131296259;
    public static final int NEW = 2131296260;
    /**
     * SHIFT is entry 6, while META is entry 3 and NEW entry 4, so entry numbers are not contiguous
     * across the listed fields. Code must use the named constant and never derive an ID by adding
     * an offset to another one.
     */
    public static final int SHIFT = 2131296262;
    public static final int SYM = 2131296263;
    /**
     * Blank final: declared without a value and assigned exactly once in the static block below.
     * Because it is not a constant expression, its value is read from this class when used, and it
     * cannot serve as a case label in a switch. Deleting its assignment there is a compile error.
     */
    public static final int aab_add;
    public static final int above_divider;
    public static final int action0 = 2131296312;
    public static final int action_bar = 2131296315;
    public static final int action_bar_activity_content = 2131296316;
    public static final int action_bar_container = 2131296317;
    public static final int action_bar_root = 2131296318;
    public static final int action_bar_spinner = 2131296319;
    public static final int action_bar_subtitle = 2131296320;
    public static final int action_bar_title = 2131296321;
    public static final int action_container;
    public static final int action_context_bar = 2131296324;
    public static final int action_divider = 2131296325;
    public static final int action_image = 2131296330;
    public static final int action_menu_divider = 2131296332;
    public static final int action_menu_presenter = 2131296333;
    public static final int action_mode_bar = 2131296334;
    public static final int action_mode_bar_stub = 2131296335;
    public static final int action_mode_close_button = 2131296336;
    public static final int action_text = 2131296350;
    public static final int actions = 2131296352;
    public static final int activity_chooser_view_content = 2131296356;
    public static final int add = 2131296369;
    public static final int add_view;
    public static final int ads_view_layout;
    public static final int alertTitle = 2131296400;
    public static final int align_content = 2131296402;
    public static final int align_header = 2131296403;
    public static final int align_parent = 2131296404;
    public static final int all = 2131296405;
    public static final int always = 2131296414;
    public static final int apb_add;
    public static final int arrow = 2131296437;
    public static final int async = 2131296444;
    public static final int atv_alert;
    public static final int auto = 2131296458;
    public static final int av_arrow;
    public static final int barrier = 2131296480;
    public static final int beginning = 2131296483;
    public static final int blocking = 2131296493;
    public static final int blue = 2131296494;
    public static final int blue_linear = 2131296496;
    public static final int blue_main = 2131296497;
    public static final int blue_support = 2131296498;
    public static final int bottom = 2131296502;
    public static final int bottom_divider;
    public static final int bt_clear;
    public static final int btn_check;
    /**
     * Initialized in place, so button is a constant expression. A switch over view IDs may use it
     * as a case label, and a caller compiled against it keeps the literal 2131296625 until that
     * caller is recompiled, even if this line changes.
     */
    public static final int button = 2131296625;
    public static final int buttonPanel = 2131296630;
    public static final int cancel_action = 2131296637;
    public static final int center = 2131296665;
    public static final int center_horizontal = 2131296667;
    public static final int center_vertical = 2131296668;
    public static final int chains = 2131296670;
    public static final int checkbox = 2131296701;
    public static final int chronometer = 2131296709;
    public static final int clip_horizontal = 2131296719;
    public static final int clip_vertical = 2131296720;
    public static final int collapseActionView = 2131296728;
    public static final int common = 2131296747;
    public static final int container = 2131296761;
    /**
     * Gets 2131296763 in the static block, which falls between container (2131296761) and
     * contentPanel (2131296770) in entry order. Like the other blank finals it is fetched at
     * runtime, so a new value here reaches callers without recompiling them.
     */
    public static final int content;
    public static final int contentPanel = 2131296770;
    public static final int content_container;
    public static final int coordinator = 2131296787;
    public static final int custom = 2131296826;
    public static final int customPanel = 2131296827;
    public static final int decor_content_parent = 2131296858;
    public static final int default_activity_button = 2131296859;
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
    public static final int direct = 2131296913;
    public static final int disableHome = 2131296918;
    public static final int dot = 2131296958;
    public static final int down = 2131296960;
    public static final int edit_query = 2131296986;
    public static final int empty_view_button;
    public static final int empty_view_detail;
    public static final int empty_view_icon;
    public static final int empty_view_image;
    public static final int empty_view_link;
    public static final int empty_view_title;
    /**
     * The entry index of end is 2131297029 − 2131296256 = 773, which is 0x305, so the full ID
     * reads 0x7F090305 in hex.
     */
    public static final int end = 2131297029;
    public static final int end_padder = 2131297032;
    public static final int enterAlways = 2131297041;
    public static final int enterAlwaysCollapsed = 2131297042;
    public static final int exitUntilCollapsed = 2131297109;
    public static final int expand_activities_button = 2131297110;
    public static final int expanded_menu = 2131297111;
    public static final int fill = 2131297161;
    public static final int fill_horizontal = 2131297162;
    public static final int fill_vertical = 2131297163;
    public static final int fixed = 2131297177;
    public static final int fl_close;
    public static final int fl_container = 2131297180;
    public static final int fl_item_root = 2131297181;
    public static final int fl_root = 2131297182;
    public static final int footnote = 2131297207;
    public static final int forever = 2131297209;
    public static final int ghost_view = 2131297228;
    public static final int gone = 2131297235;
    public static final int gray = 2131297236;
    public static final int gray_linear = 2131297237;
    public static final int gray_main = 2131297238;
    public static final int gray_support = 2131297239;
    public static final int green = 2131297240;
    public static final int groups = 2131297251;
    public static final int hint;
    public static final int home = 2131297280;
    public static final int homeAsUp = 2131297281;
    public static final int ic_action;
    public static final int icon = 2131297310;
    public static final int icon_group = 2131297315;
    public static final int iconfont = 2131297321;
    public static final int iconfont_avatar;
    public static final int ifRoom = 2131297324;
    public static final int if_icon;
    public static final int image = 2131297333;
    public static final int image_view = 2131297342;
    public static final int img_avatar;
    public static final int info = 2131297429;
    public static final int input;
    public static final int invisible = 2131297445;
    public static final int italic = 2131297461;
    public static final int item_text;
    public static final int item_touch_helper_previous_elevation = 2131297532;
    public static final int iv_red_dot;
    public static final int label_float;
    public static final int label_level1;
    public static final int large = 2131297617;
    public static final int largeLabel = 2131297618;
    public static final int layout_action;
    public static final int layout_content;
    public static final int layout_title;
    /**
     * left and right are ordinary constants; being in one class makes them distinct ints, so
     * view-ID comparisons can tell them apart without other context.
     */
    public static final int left = 2131297761;
    public static final int line1 = 2131297766;
    public static final int line3 = 2131297767;
    public static final int listMode = 2131297786;
    public static final int list_item = 2131297789;
    public static final int list_item_parent = 2131297790;
    public static final int ll_container;
    public static final int ll_content;
    public static final int loading;
    public static final int masked = 2131297849;
    public static final int media_actions = 2131297865;
    public static final int medium = 2131297866;
    public static final int message = 2131297956;
    public static final int middle = 2131297958;
    public static final int mini = 2131297960;
    public static final int multi = 2131297982;
    public static final int multiply = 2131297983;
    public static final int navigation_header_container = 2131298013;
    public static final int never = 2131298014;
    public static final int none = 2131298048;
    public static final int normal = 2131298050;
    public static final int notification_background = 2131298059;
    public static final int notification_main_column = 2131298060;
    public static final int notification_main_column_container = 2131298061;
    public static final int num = 2131298064;
    public static final int orange = 2131298100;
    public static final int packed = 2131298139;
    public static final int parallax = 2131298148;
    public static final int parent = 2131298149;
    public static final int parentPanel = 2131298150;
    public static final int parent_matrix = 2131298152;
    public static final int percent = 2131298166;
    public static final int pg_photos;
    public static final int pin = 2131298188;
    public static final int progress_circular = 2131298261;
    public static final int progress_horizontal = 2131298263;
    public static final int ptr_header_four_ball;
    public static final int ptr_header_image;
    public static final int ptr_header_logo;
    public static final int ptr_header_ring;
    public static final int ptr_header_text;
    public static final int radio = 2131298360;
    public static final int rav_must_fill;
    public static final int red = 2131298403;
    public static final int red_bubble;
    public static final int right = 2131298449;
    public static final int right_border = 2131298450;
    public static final int right_btn;
    public static final int right_divider;
    public static final int right_icon;
    public static final int right_side = 2131298457;
    public static final int right_text;
    public static final int root_view;
    public static final int rv_annex;
    public static final int rv_framework;
    public static final int sag_smallAvatars;
    public static final int save_image_matrix = 2131298529;
    public static final int save_non_transition_alpha = 2131298531;
    public static final int save_scale_type = 2131298532;
    public static final int screen = 2131298541;
    public static final int scroll = 2131298542;
    public static final int scrollIndicatorDown = 2131298543;
    public static final int scrollIndicatorUp = 2131298544;
    public static final int scrollView = 2131298545;
    public static final int scrollable = 2131298547;
    public static final int search_badge = 2131298553;
    public static final int search_bar = 2131298554;
    public static final int search_button = 2131298555;
    public static final int search_close_btn = 2131298556;
    public static final int search_edit_frame = 2131298559;
    public static final int search_go_btn = 2131298565;
    public static final int search_mag_icon = 2131298571;
    public static final int search_plate = 2131298572;
    public static final int search_src_text = 2131298575;
    public static final int search_voice_btn = 2131298581;
    public static final int select_dialog_listview = 2131298593;
    public static final int selector_container;
    public static final int shortcut = 2131298652;
    public static final int showCustom = 2131298653;
    public static final int showHome = 2131298654;
    public static final int showTitle = 2131298655;
    public static final int single = 2131298666;
    public static final int small = 2131298671;
    public static final int smallLabel = 2131298672;
    public static final int snackbar_action = 2131298673;
    public static final int snackbar_text = 2131298674;
    public static final int snap = 2131298675;
    public static final int spacer = 2131298694;
    public static final int split_action_bar = 2131298698;
    public static final int spread = 2131298699;
    public static final int spread_inside = 2131298700;
    public static final int src_atop = 2131298708;
    public static final int src_in = 2131298709;
    public static final int src_over = 2131298710;
    public static final int standard = 2131298718;
    public static final int start = 2131298722;
    public static final int status_bar_latest_event_content = 2131298742;
    public static final int stv_count;
    public static final int submenuarrow = 2131298764;
    public static final int submit_area = 2131298766;
    public static final int sv_seg;
    public static final int sv_switch;
    public static final int switch_view;
    public static final int switcher = 2131298810;
    public static final int tabMode = 2131298819;
    public static final int text = 2131298930;
    public static final int text2 = 2131298932;
    public static final int textSpacerNoButtons = 2131298934;
    public static final int textSpacerNoTitle = 2131298935;
    public static final int text_caption;
    public static final int text_content;
    public static final int text_input_password_toggle = 2131298945;
    public static final int text_righttext;
    public static final int text_title;
    public static final int text_title_main;
    public static final int text_title_sub1;
    public static final int text_title_sub2;
    public static final int textinput_counter = 2131298975;
    public static final int textinput_error = 2131298976;
    public static final int time = 2131298984;
    public static final int title = 2131299003;
    public static final int titleDividerNoCustom = 2131299006;
    public static final int title_template = 2131299020;
    public static final int tool_tip_close = 2131299027;
    public static final int tool_tip_layout = 2131299028;
    public static final int tool_tip_text = 2131299029;
    public static final int top = 2131299035;
    public static final int topPanel = 2131299036;
    public static final int top_right = 2131299041;
    public static final int touch_outside = 2131299047;
    public static final int transition_current_scene = 2131299054;
    public static final int transition_layout_save = 2131299055;
    public static final int transition_position = 2131299056;
    public static final int transition_scene_layoutid_cache = 2131299057;
    public static final int transition_transform = 2131299058;
    /**
     * Declared blank and filled in by the static block with 2131299061, just after
     * transition_transform at 2131299058 in entry order.
     */
    public static final int tv;
    public static final int tv_content;
    public static final int tv_footnote = 2131299248;
    public static final int tv_message = 2131299261;
    public static final int ui_common_base_ui_activity_content = 2131299376;
    public static final int ui_common_base_ui_activity_root = 2131299377;
    public static final int ui_common_base_ui_activity_status_bar_placeholder = 2131299378;
    public static final int ui_common_base_ui_activity_toolbar = 2131299379;
    public static final int ui_common_base_ui_activity_toolbar_container = 2131299380;
    public static final int ui_common_base_ui_activity_toolbar_divide = 2131299381;
    public static final int uniform = 2131299387;
    public static final int up = 2131299392;
    public static final int useLogo = 2131299400;
    public static final int v_divider = 2131299423;
    public static final int v_indicator;
    public static final int variable = 2131299428;
    public static final int variable_transparent = 2131299429;
    public static final int view_offset_helper = 2131299455;
    public static final int visible = 2131299467;
    public static final int withText = 2131299511;
    public static final int wrap = 2131299542;
    /**
     * The largest value listed, 2131299543, is entry 3287 (0xCD7). It still stays below
     * 2131361792, the first integer-type ID, so the type byte never spills into the next type.
     */
    public static final int wrap_content = 2131299543;

    /**
     * Private and empty, so no code outside the class can create an instance; nothing inside calls
     * it.
     */
    private R$id() {
    }

    static {
        // Runs once, when the class is first initialized and before any blank final can be read.
        // Each blank final must be assigned here exactly once for the class to compile. aab_add
        // gets 2131296267, which is entry 11.
        aab_add = 2131296267;
        above_divider = 2131296269;
        action_container = 2131296323;
        add_view = 2131296391;
        ads_view_layout = 2131296395;
        apb_add = 2131296422;
        atv_alert = 2131296452;
        av_arrow = 2131296459;
        bottom_divider = 2131296518;
        bt_clear = 2131296534;
        btn_check = 2131296601;
        // content must get its value here because its declaration has none. Code that dispatches
        // on view IDs has to test this field with if statements, since a case label needs a
        // constant expression.
        content = 2131296763;
        content_container = 2131296775;
        // The six empty_view_ IDs take consecutive values 2131297020 through 2131297025. Callers
        // should still name each one rather than count from the first.
        empty_view_button = 2131297020;
        empty_view_detail = 2131297021;
        empty_view_icon = 2131297022;
        empty_view_image = 2131297023;
        empty_view_link = 2131297024;
        empty_view_title = 2131297025;
        fl_close = 2131297179;
        hint = 2131297270;
        ic_action = 2131297293;
        iconfont_avatar = 2131297322;
        if_icon = 2131297325;
        img_avatar = 2131297393;
        input = 2131297434;
        item_text = 2131297530;
        iv_red_dot = 2131297598;
        label_float = 2131297614;
        label_level1 = 2131297615;
        layout_action = 2131297689;
        layout_content = 2131297695;
        layout_title = 2131297754;
        ll_container = 2131297814;
        ll_content = 2131297815;
        loading = 2131297825;
        pg_photos = 2131298171;
        // The five ptr_header_ IDs also run consecutively, from 2131298331 to 2131298335, and each
        // is a separate runtime-read field.
        ptr_header_four_ball = 2131298331;
        ptr_header_image = 2131298332;
        ptr_header_logo = 2131298333;
        ptr_header_ring = 2131298334;
        ptr_header_text = 2131298335;
        rav_must_fill = 2131298368;
        red_bubble = 2131298404;
        right_btn = 2131298451;
        right_divider = 2131298452;
        right_icon = 2131298453;
        right_text = 2131298458;
        root_view = 2131298494;
        rv_annex = 2131298521;
        rv_framework = 2131298522;
        sag_smallAvatars = 2131298527;
        selector_container = 2131298606;
        stv_count = 2131298760;
        sv_seg = 2131298785;
        sv_switch = 2131298786;
        switch_view = 2131298808;
        text_caption = 2131298941;
        text_content = 2131298942;
        text_righttext = 2131298954;
        text_title = 2131298970;
        text_title_main = 2131298971;
        text_title_sub1 = 2131298972;
        text_title_sub2 = 2131298973;
        tv = 2131299061;
        tv_content = 2131299224;
        // This is the last assignment in the block. v_indicator ends at entry 3168 (2131299424 −
        // 2131296256), one past v_divider at 3167, which is a constant declared in place.
        v_indicator = 2131299424;
    }
}
