package com.lanvaza.account;
import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;

/**
 * Every field below is a static final int set from a literal, so each is a compile-time constant.
 * That is what lets these names appear in switch case labels and annotation arguments. It also
 * means javac copies the number into each class that reads it. Changing a value here does not
 * reach callers until they are recompiled as well.
 */
public final class R2 {
  /**
   * Values in this class run from 3413 to 3433 with no gaps, one per field, 21 fields in all. They
   * never meet the id range below, which ends at 3026, so an integer constant and an id constant
   * here never share a number.
   */
  public static final class integer {
    /**
     * The androidx annotation only informs lint. It marks the int as an integer-resource reference
     * so lint can flag it when passed where a different resource kind is expected. It has no
     * effect on the value at runtime.
     */
    @IntegerRes
    public static final int abc_config_activityDefaultDur=3413;

    @IntegerRes
    public static final int abc_config_activityShortDur=3414;

    @IntegerRes
    public static final int abc_max_action_buttons=3415;

    @IntegerRes
    public static final int app_bar_elevation_anim_duration=3416;

    @IntegerRes
    public static final int bottom_sheet_slide_duration=3417;

    @IntegerRes
    public static final int bs_grid_colum=3418;

    @IntegerRes
    public static final int bs_initial_grid_row=3419;

    @IntegerRes
    public static final int bs_initial_list_row=3420;

    @IntegerRes
    public static final int cancel_button_image_alpha=3421;

    @IntegerRes
    public static final int config_tooltipAnimTime=3422;

    @IntegerRes
    public static final int design_snackbar_text_max_lines=3423;

    @IntegerRes
    public static final int design_tab_indicator_anim_duration_ms=3424;

    @IntegerRes
    public static final int hide_password_duration=3425;

    @IntegerRes
    public static final int mtrl_btn_anim_delay_ms=3426;

    @IntegerRes
    public static final int mtrl_btn_anim_duration_ms=3427;

    @IntegerRes
    public static final int mtrl_chip_anim_duration=3428;

    @IntegerRes
    public static final int mtrl_tab_indicator_anim_duration_ms=3429;

    /**
     * The name is only a label for this resource reference. The value is 3430 like any other
     * entry, not a sentinel or a limit, and code comparing against it compares resource numbers.
     */
    @IntegerRes
    public static final int no_limit=3430;

    @IntegerRes
    public static final int recurrence_week_sunday_index=3431;

    @IntegerRes
    public static final int show_password_duration=3432;

    /**
     * This is the highest integer value, 3433. Any new entry that keeps the run unbroken would
     * take 3434, which stays clear of the id range.
     */
    @IntegerRes
    public static final int status_bar_notification_info_maxnum=3433;
  }

  /**
   * Values here run from 2662 to 3026 in steps of one, giving 365 fields. Names are in ASCII
   * order, so upper-case names come before lower-case ones, and each value is one more than the
   * one before. Inserting a name in the middle while keeping that order would shift every later
   * value by one. Classes compiled against the old numbers would keep the old inlined values until
   * rebuilt.
   */
  public static final class id {
    @IdRes
    public static final int ALT=2662;

    @IdRes
    public static final int CTRL=2663;

    @IdRes
    public static final int FUNCTION=2664;

    @IdRes
    public static final int META=2665;

    @IdRes
    public static final int NEW=2666;

    @IdRes
    public static final int SHIFT=2667;

    @IdRes
    public static final int SYM=2668;

    /**
     * Last of the upper-case names. The lower-case block starts at the next value, 2671, so the
     * ordering rule stays intact across the case change.
     */
    @IdRes
    public static final int ZFACE_FILL=2669;

    @IdRes
    public static final int ZFACE_STROKE=2670;

    /**
     * From here on names are lower case. Names differing only in case, such as CTRL and a
     * lower-case ctrl, would be separate fields with separate values. Java field names are
     * case-sensitive.
     */
    @IdRes
    public static final int aab_add=2671;

    @IdRes
    public static final int abc_fragment_container=2672;

    @IdRes
    public static final int above_divider=2673;

    @IdRes
    public static final int account=2674;

    @IdRes
    public static final int accountLoginView=2675;

    @IdRes
    public static final int account_icon=2676;

    @IdRes
    public static final int account_layout=2677;

    @IdRes
    public static final int account_name=2678;

    @IdRes
    public static final int action0=2679;

    @IdRes
    public static final int action_bar=2680;

    @IdRes
    public static final int action_bar_activity_content=2681;

    @IdRes
    public static final int action_bar_container=2682;

    @IdRes
    public static final int action_bar_root=2683;

    @IdRes
    public static final int action_bar_spinner=2684;

    @IdRes
    public static final int action_bar_subtitle=2685;

    @IdRes
    public static final int action_bar_title=2686;

    @IdRes
    public static final int action_container=2687;

    @IdRes
    public static final int action_context_bar=2688;

    @IdRes
    public static final int action_divider=2689;

    @IdRes
    public static final int action_image=2690;

    @IdRes
    public static final int action_main=2691;

    @IdRes
    public static final int action_menu_divider=2692;

    @IdRes
    public static final int action_menu_presenter=2693;

    @IdRes
    public static final int action_mode_bar=2694;

    @IdRes
    public static final int action_mode_bar_stub=2695;

    @IdRes
    public static final int action_mode_close_button=2696;

    @IdRes
    public static final int action_public_msg=2697;

    @IdRes
    public static final int action_service=2698;

    @IdRes
    public static final int action_text=2699;

    @IdRes
    public static final int action_ww=2700;

    @IdRes
    public static final int actions=2701;

    @IdRes
    public static final int activity_chooser_view_content=2702;

    @IdRes
    public static final int add=2703;

    @IdRes
    public static final int add_view=2704;

    @IdRes
    public static final int ads_view_layout=2705;

    @IdRes
    public static final int agree_desc=2706;

    @IdRes
    public static final int alertTitle=2707;

    @IdRes
    public static final int align_content=2708;

    @IdRes
    public static final int align_header=2709;

    @IdRes
    public static final int align_parent=2710;

    @IdRes
    public static final int aliuser_content=2711;

    @IdRes
    public static final int aliuser_dialog_cancel=2712;

    @IdRes
    public static final int aliuser_dialog_confirm=2713;

    @IdRes
    public static final int aliuser_dialog_message=2714;

    @IdRes
    public static final int aliuser_dialog_split=2715;

    @IdRes
    public static final int aliuser_dialog_title=2716;

    @IdRes
    public static final int aliuser_main_content=2717;

    @IdRes
    public static final int aliuser_toast_body=2718;

    @IdRes
    public static final int aliuser_toast_message=2719;

    @IdRes
    public static final int aliuser_toolbar=2720;

    /**
     * "all", "always", "auto", "gone" and similar short names are ordinary id fields here. Each
     * holds its own distinct number like every other entry.
     */
    @IdRes
    public static final int all=2721;

    @IdRes
    public static final int always=2722;

    @IdRes
    public static final int ampm_hitspace=2723;

    @IdRes
    public static final int ampm_label=2724;

    @IdRes
    public static final int animator=2725;

    @IdRes
    public static final int apb_add=2726;

    @IdRes
    public static final int appcompat_new_tag=2727;

    @IdRes
    public static final int appleAccountLogin=2728;

    @IdRes
    public static final int arrow=2729;

    @IdRes
    public static final int arrowDown=2730;

    @IdRes
    public static final int arrowUp=2731;

    @IdRes
    public static final int async=2732;

    @IdRes
    public static final int atv_alert=2733;

    @IdRes
    public static final int auto=2734;

    @IdRes
    public static final int av_arrow=2735;

    @IdRes
    public static final int avatar=2736;

    @IdRes
    public static final int backImg=2737;

    @IdRes
    public static final int barrier=2738;

    @IdRes
    public static final int baseline=2739;

    @IdRes
    public static final int beginning=2740;

    @IdRes
    public static final int blocking=2741;

    @IdRes
    public static final int blue=2742;

    @IdRes
    public static final int blue_linear=2743;

    @IdRes
    public static final int blue_main=2744;

    @IdRes
    public static final int blue_support=2745;

    @IdRes
    public static final int bottom=2746;

    @IdRes
    public static final int bottom_divider=2747;

    @IdRes
    public static final int bottom_sheet_gridview=2748;

    @IdRes
    public static final int bottom_sheet_title=2749;

    @IdRes
    public static final int bottom_sheet_title_image=2750;

    @IdRes
    public static final int bs_list_image=2751;

    @IdRes
    public static final int bs_list_title=2752;

    @IdRes
    public static final int bs_main=2753;

    @IdRes
    public static final int bs_more=2754;

    @IdRes
    public static final int bt_clear=2755;

    @IdRes
    public static final int bt_login=2756;

    @IdRes
    public static final int bt_new_org=2757;

    @IdRes
    public static final int bt_sign_in=2758;

    @IdRes
    public static final int btnClose=2759;

    @IdRes
    public static final int btnCustomClose=2760;

    @IdRes
    public static final int btnCustomFinish=2761;

    @IdRes
    public static final int btnDone=2762;

    @IdRes
    public static final int btnEndClose=2763;

    @IdRes
    public static final int btnLocalPhone=2764;

    @IdRes
    public static final int btnResetPassword=2765;

    @IdRes
    public static final int btnRight=2766;

    @IdRes
    public static final int btnSendVerification=2767;

    @IdRes
    public static final int btnStart=2768;

    @IdRes
    public static final int btn_check=2769;

    @IdRes
    public static final int btn_start=2770;

    @IdRes
    public static final int button=2771;

    @IdRes
    public static final int buttonDefaultNegative=2772;

    @IdRes
    public static final int buttonDefaultNeutral=2773;

    @IdRes
    public static final int buttonDefaultPositive=2774;

    @IdRes
    public static final int buttonPanel=2775;

    @IdRes
    public static final int button_overflow=2776;

    @IdRes
    public static final int cameraSurfaceView=2777;

    @IdRes
    public static final int cancel=2778;

    @IdRes
    public static final int cancel_action=2779;

    @IdRes
    public static final int captcha_fl=2780;

    @IdRes
    public static final int captcha_iv=2781;

    @IdRes
    public static final int captcha_mask_fl=2782;

    @IdRes
    public static final int captcha_mask_tv=2783;

    @IdRes
    public static final int captcha_refresh_tv=2784;

    @IdRes
    public static final int captcha_title_tv=2785;

    @IdRes
    public static final int cbProtocol=2786;

    @IdRes
    public static final int cbProtocolDesc=2787;

    @IdRes
    public static final int center=2788;

    @IdRes
    public static final int center_horizontal=2789;

    @IdRes
    public static final int center_vertical=2790;

    @IdRes
    public static final int center_view=2791;

    @IdRes
    public static final int chains=2792;

    @IdRes
    public static final int changePhoneBtn=2793;

    @IdRes
    public static final int checkbox=2794;

    @IdRes
    public static final int checked=2795;

    @IdRes
    public static final int childContainer=2796;

    @IdRes
    public static final int chronometer=2797;

    @IdRes
    public static final int circular=2798;

    @IdRes
    public static final int clear=2799;

    @IdRes
    public static final int clip_horizontal=2800;

    @IdRes
    public static final int clip_vertical=2801;

    @IdRes
    public static final int close_toyger_btn=2802;

    @IdRes
    public static final int code_component=2803;

    @IdRes
    public static final int code_input=2804;

    @IdRes
    public static final int collapseActionView=2805;

    @IdRes
    public static final int column=2806;

    @IdRes
    public static final int column_reverse=2807;

    @IdRes
    public static final int comm_alert_button_1=2808;

    @IdRes
    public static final int comm_alert_button_2=2809;

    @IdRes
    public static final int comm_alert_cancel=2810;

    @IdRes
    public static final int comm_alert_confirm=2811;

    @IdRes
    public static final int comm_alert_confirm1=2812;

    @IdRes
    public static final int comm_alert_message_text=2813;

    @IdRes
    public static final int comm_alert_title_text=2814;

    @IdRes
    public static final int common=2815;

    @IdRes
    public static final int confirmBtn=2816;

    @IdRes
    public static final int confirm_btn=2817;

    @IdRes
    public static final int confirm_password=2818;

    @IdRes
    public static final int confirm_password_line=2819;

    @IdRes
    public static final int container=2820;

    @IdRes
    public static final int content=2821;

    @IdRes
    public static final int contentListView=2822;

    @IdRes
    public static final int contentListViewFrame=2823;

    @IdRes
    public static final int contentPanel=2824;

    @IdRes
    public static final int contentScrollView=2825;

    @IdRes
    public static final int content_container=2826;

    @IdRes
    public static final int control=2827;

    @IdRes
    public static final int coordinator=2828;

    @IdRes
    public static final int country_group=2829;

    @IdRes
    public static final int country_name=2830;

    @IdRes
    public static final int country_recyclerview=2831;

    @IdRes
    public static final int custom=2832;

    @IdRes
    public static final int customPanel=2833;

    @IdRes
    public static final int customViewFrame=2834;

    @IdRes
    public static final int date_picker_day=2835;

    @IdRes
    public static final int date_picker_header=2836;

    @IdRes
    public static final int date_picker_month=2837;

    @IdRes
    public static final int date_picker_month_and_day=2838;

    @IdRes
    public static final int date_picker_year=2839;

    @IdRes
    public static final int day_picker_selected_date_layout=2840;

    @IdRes
    public static final int decor_content_parent=2841;

    @IdRes
    public static final int default_activity_button=2842;

    @IdRes
    public static final int des=2843;

    @IdRes
    public static final int desTxt=2844;

    @IdRes
    public static final int design_bottom_sheet=2845;

    @IdRes
    public static final int design_menu_item_action_area=2846;

    @IdRes
    public static final int design_menu_item_action_area_stub=2847;

    @IdRes
    public static final int design_menu_item_text=2848;

    @IdRes
    public static final int design_navigation_view=2849;

    @IdRes
    public static final int dialog=2850;

    @IdRes
    public static final int dialog_header_image=2851;

    @IdRes
    public static final int dialog_header_input=2852;

    @IdRes
    public static final int dialog_header_message=2853;

    @IdRes
    public static final int dialog_header_spacer=2854;

    @IdRes
    public static final int dialog_header_title=2855;

    @IdRes
    public static final int dib_delete=2856;

    @IdRes
    public static final int dimensions=2857;

    @IdRes
    public static final int dingLoginTxt=2858;

    @IdRes
    public static final int dingTalkAccountLogin=2859;

    @IdRes
    public static final int direct=2860;

    @IdRes
    public static final int disableHome=2861;

    @IdRes
    public static final int divideLine=2862;

    @IdRes
    public static final int divider=2863;

    @IdRes
    public static final int done_background=2864;

    @IdRes
    public static final int dot=2865;

    @IdRes
    public static final int down=2866;

    @IdRes
    public static final int dropdown=2867;

    @IdRes
    public static final int editText=2868;

    @IdRes
    public static final int edit_query=2869;

    @IdRes
    public static final int email_input=2870;

    @IdRes
    public static final int email_tv=2871;

    @IdRes
    public static final int empty_view_button=2872;

    @IdRes
    public static final int empty_view_detail=2873;

    @IdRes
    public static final int empty_view_icon=2874;

    @IdRes
    public static final int empty_view_image=2875;

    @IdRes
    public static final int empty_view_link=2876;

    @IdRes
    public static final int empty_view_title=2877;

    @IdRes
    public static final int enableSwitch=2878;

    @IdRes
    public static final int end=2879;

    @IdRes
    public static final int end_padder=2880;

    @IdRes
    public static final int enterAlways=2881;

    @IdRes
    public static final int enterAlwaysCollapsed=2882;

    @IdRes
    public static final int error_button=2883;

    @IdRes
    public static final int error_icon=2884;

    @IdRes
    public static final int error_subTitle=2885;

    @IdRes
    public static final int error_text=2886;

    @IdRes
    public static final int error_title=2887;

    @IdRes
    public static final int error_view=2888;

    @IdRes
    public static final int etDivider=2889;

    @IdRes
    public static final int et_account=2890;

    @IdRes
    public static final int et_org_name=2891;

    @IdRes
    public static final int et_org_size=2892;

    @IdRes
    public static final int et_phone_for_login=2893;

    @IdRes
    public static final int et_vcode=2894;

    @IdRes
    public static final int exitUntilCollapsed=2895;

    @IdRes
    public static final int expand_activities_button=2896;

    @IdRes
    public static final int expanded_menu=2897;

    @IdRes
    public static final int fab_expand_menu_button=2898;

    @IdRes
    public static final int fab_label=2899;

    @IdRes
    public static final int faceAvatar=2900;

    @IdRes
    public static final int fill=2901;

    @IdRes
    public static final int fill_horizontal=2902;

    @IdRes
    public static final int fill_vertical=2903;

    @IdRes
    public static final int filled=2904;

    @IdRes
    public static final int fixed=2905;

    @IdRes
    public static final int fl_close=2906;

    @IdRes
    public static final int fl_container=2907;

    @IdRes
    public static final int fl_item_root=2908;

    @IdRes
    public static final int fl_root=2909;

    @IdRes
    public static final int flexLayout=2910;

    @IdRes
    public static final int flex_end=2911;

    @IdRes
    public static final int flex_start=2912;

    @IdRes
    public static final int footnote=2913;

    @IdRes
    public static final int force_reset_tip=2914;

    @IdRes
    public static final int forever=2915;

    @IdRes
    public static final int forgetPwTxt=2916;

    @IdRes
    public static final int freqHolder=2917;

    @IdRes
    public static final int freqSpinner=2918;

    @IdRes
    public static final int full_mask_view=2919;

    @IdRes
    public static final int ghost_view=2920;

    @IdRes
    public static final int glide_custom_view_target_tag=2921;

    @IdRes
    public static final int go_mail_btn=2922;

    @IdRes
    public static final int gone=2923;

    @IdRes
    public static final int gray=2924;

    @IdRes
    public static final int gray_linear=2925;

    @IdRes
    public static final int gray_main=2926;

    @IdRes
    public static final int gray_support=2927;

    @IdRes
    public static final int green=2928;

    @IdRes
    public static final int group_divider=2929;

    @IdRes
    public static final int groups=2930;

    @IdRes
    public static final int guid_web_page=2931;

    @IdRes
    public static final int guide_content=2932;

    @IdRes
    public static final int header=2933;

    @IdRes
    public static final int headerlayout=2934;

    @IdRes
    public static final int hint=2935;

    @IdRes
    public static final int home=2936;

    @IdRes
    public static final int homeAsUp=2937;

    @IdRes
    public static final int horizontal=2938;

    @IdRes
    public static final int hour_space=2939;

    @IdRes
    public static final int hours=2940;

    @IdRes
    public static final int iOSLoadingView=2941;

    @IdRes
    public static final int ic_action=2942;

    @IdRes
    public static final int icon=2943;

    @IdRes
    public static final int icon_group=2944;

    @IdRes
    public static final int iconfont=2945;

    @IdRes
    public static final int iconfont_avatar=2946;

    @IdRes
    public static final int ifRoom=2947;

    @IdRes
    public static final int if_icon=2948;

    @IdRes
    public static final int image=2949;

    @IdRes
    public static final int imageView=2950;

    @IdRes
    public static final int image_choice=2951;

    @IdRes
    public static final int image_view=2952;

    @IdRes
    public static final int img=2953;

    @IdRes
    public static final int imgBack=2954;

    @IdRes
    public static final int imgCheck=2955;

    @IdRes
    public static final int imgIndicator=2956;

    @IdRes
    public static final int imgMenuIcon=2957;

    @IdRes
    public static final int img_avatar=2958;

    @IdRes
    public static final int img_desc=2959;

    @IdRes
    public static final int img_desc_layout=2960;

    @IdRes
    public static final int img_ocr_identity_take_photo_require=2961;

    @IdRes
    public static final int img_ocr_loading=2962;

    @IdRes
    public static final int img_ocr_take_photo_require=2963;

    @IdRes
    public static final int img_stage_idcard_back=2964;

    @IdRes
    public static final int img_stage_idcard_front=2965;

    @IdRes
    public static final int img_stage_livness=2966;

    @IdRes
    public static final int indicator=2967;

    @IdRes
    public static final int info=2968;

    @IdRes
    public static final int input=2969;

    @IdRes
    public static final int input_layout=2970;

    /**
     * The field name is spelled intervalGroup, while a later field is spelled intevalSpinner. Code
     * must use each spelling exactly as written, since the names are unrelated identifiers to the
     * compiler.
     */
    @IdRes
    public static final int intervalGroup=2971;

    @IdRes
    public static final int intevalSpinner=2972;

    @IdRes
    public static final int invisible=2973;

    @IdRes
    public static final int italic=2974;

    @IdRes
    public static final int item_text=2975;

    @IdRes
    public static final int item_touch_helper_previous_elevation=2976;

    @IdRes
    public static final int ivIndicator0=2977;

    @IdRes
    public static final int ivIndicator1=2978;

    @IdRes
    public static final int ivIndicator2=2979;

    @IdRes
    public static final int ivIndicator3=2980;

    @IdRes
    public static final int iv_org=2981;

    @IdRes
    public static final int iv_red_dot=2982;

    @IdRes
    public static final int iv_lanvaza=2983;

    @IdRes
    public static final int iv_workspace_logo=2984;

    @IdRes
    public static final int label=2985;

    @IdRes
    public static final int label_float=2986;

    @IdRes
    public static final int label_level1=2987;

    @IdRes
    public static final int labeled=2988;

    @IdRes
    public static final int large=2989;

    @IdRes
    public static final int largeLabel=2990;

    @IdRes
    public static final int layoutContainer=2991;

    @IdRes
    public static final int layoutRoot=2992;

    @IdRes
    public static final int layout_action=2993;

    @IdRes
    public static final int layout_content=2994;

    @IdRes
    public static final int layout_empty=2995;

    @IdRes
    public static final int layout_existing_phone=2996;

    @IdRes
    public static final int layout_title=2997;

    @IdRes
    public static final int layout_vcode=2998;

    @IdRes
    public static final int left=2999;

    /**
     * line1 and line3 are consecutive values, 3000 and 3001. No field named line2 exists in this
     * class, so a reference to R2.id.line2 fails to compile.
     */
    @IdRes
    public static final int line1=3000;

    @IdRes
    public static final int line3=3001;

    @IdRes
    public static final int listMode=3002;

    @IdRes
    public static final int listView=3003;

    @IdRes
    public static final int list_item=3004;

    @IdRes
    public static final int list_item_parent=3005;

    @IdRes
    public static final int llCreateType=3006;

    @IdRes
    public static final int llDaySpecial=3007;

    @IdRes
    public static final int llMonthGroup=3008;

    @IdRes
    public static final int llProtocol=3009;

    @IdRes
    public static final int llRecurrenceEnd=3010;

    @IdRes
    public static final int llSelectDate=3011;

    @IdRes
    public static final int llSelectNumber=3012;

    @IdRes
    public static final int llSkipStatutory=3013;

    @IdRes
    public static final int llSkipWeekend=3014;

    @IdRes
    public static final int llSpinner=3015;

    @IdRes
    public static final int llTime=3016;

    @IdRes
    public static final int ll_container=3017;

    @IdRes
    public static final int ll_content=3018;

    @IdRes
    public static final int loading=3019;

    @IdRes
    public static final int loginAndBindBtn=3020;

    @IdRes
    public static final int masked=3021;

    @IdRes
    public static final int media_actions=3022;

    @IdRes
    public static final int medium=3023;

    @IdRes
    public static final int message=3024;

    @IdRes
    public static final int messageCode=3025;

    /**
     * This is the highest id value, 3026. Two fields in one nested class may not share a name; a
     * repeat is a compile error. Two fields sharing a value would compile, but using both as case
     * labels in one switch would then fail with a duplicate-label error. Keeping every value
     * unique keeps switch-based dispatch on these ids valid.
     */
    @IdRes
    public static final int message_box_overlay=3026;
  }
}
