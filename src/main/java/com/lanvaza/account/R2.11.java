package com.lanvaza.account;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;

/**
 * Every field in this class is a static final int set from a literal, which makes it a
 * compile-time constant. That lets it serve as an annotation argument or a switch case label,
 * where Java accepts only constants. It also means the value is copied into each class that reads
 * it, so changing a number here reaches other classes only after they are recompiled.
 */
public final class R2 {

    /**
     * Animation entries take the values 1 through 63, one per name. The values rise in the same
     * order as the names sort, and no value is shared with any other nested class in this file.
     */
    public static final class anim {
        @AnimRes
        public static final int abc_fade_in = 1;
        @AnimRes
        public static final int abc_fade_out = 2;
        @AnimRes
        public static final int abc_grow_fade_in_from_bottom = 3;
        @AnimRes
        public static final int abc_popup_enter = 4;
        @AnimRes
        public static final int abc_popup_exit = 5;
        @AnimRes
        public static final int abc_shrink_fade_out_from_bottom = 6;
        @AnimRes
        public static final int abc_slide_in_bottom = 7;
        @AnimRes
        public static final int abc_slide_in_top = 8;
        @AnimRes
        public static final int abc_slide_out_bottom = 9;
        @AnimRes
        public static final int abc_slide_out_top = 10;
        @AnimRes
        public static final int abc_tooltip_enter = 11;
        @AnimRes
        public static final int abc_tooltip_exit = 12;
        @AnimRes
        public static final int account_dialog_bottom_enter = 13;
        @AnimRes
        public static final int account_dialog_bottom_exit = 14;
        @AnimRes
        public static final int account_dialog_enter = 15;
        @AnimRes
        public static final int account_dialog_exit = 16;
        @AnimRes
        public static final int account_dialog_full_bottom_enter = 17;
        @AnimRes
        public static final int account_dialog_full_bottom_exit = 18;
        @AnimRes
        public static final int account_down_in = 19;
        @AnimRes
        public static final int account_down_out = 20;
        @AnimRes
        public static final int account_up_in = 21;
        @AnimRes
        public static final int account_up_out = 22;
        @AnimRes
        public static final int activity_push_left_in = 23;
        @AnimRes
        public static final int activity_push_left_out = 24;
        @AnimRes
        public static final int activity_push_right_in = 25;
        @AnimRes
        public static final int activity_push_right_out = 26;
        @AnimRes
        public static final int bs_list_item_in = 27;
        @AnimRes
        public static final int bs_list_layout_anim_in = 28;
        @AnimRes
        public static final int chooser_in = 29;
        @AnimRes
        public static final int chooser_out = 30;
        @AnimRes
        public static final int chooser_pathinterpolator = 31;
        @AnimRes
        public static final int decelerate_cubic = 32;
        @AnimRes
        public static final int design_bottom_sheet_slide_in = 33;
        @AnimRes
        public static final int design_bottom_sheet_slide_out = 34;
        @AnimRes
        public static final int design_fab_in = 35;
        @AnimRes
        public static final int design_fab_out = 36;
        @AnimRes
        public static final int design_snackbar_in = 37;
        @AnimRes
        public static final int design_snackbar_out = 38;
        @AnimRes
        public static final int dialog_bottom_enter = 39;
        @AnimRes
        public static final int dialog_bottom_exit = 40;
        @AnimRes
        public static final int dialog_enter = 41;
        @AnimRes
        public static final int dialog_exit = 42;
        @AnimRes
        public static final int dialog_full_bottom_enter = 43;
        @AnimRes
        public static final int dialog_full_bottom_exit = 44;
        @AnimRes
        public static final int dock_bottom_enter = 45;
        @AnimRes
        public static final int dock_bottom_exit = 46;
        @AnimRes
        public static final int menu_popup_window_enter = 47;
        @AnimRes
        public static final int popup_enter = 48;
        @AnimRes
        public static final int popup_exit = 49;
        @AnimRes
        public static final int push_down_out = 50;
        @AnimRes
        public static final int push_up_in = 51;
        @AnimRes
        public static final int tf_slide_in_top = 52;
        @AnimRes
        public static final int tf_slide_out_top = 53;
        @AnimRes
        public static final int tooltip_enter = 54;
        @AnimRes
        public static final int tooltip_exit = 55;
        @AnimRes
        public static final int uik_dialog_accelerate_cubic = 56;
        @AnimRes
        public static final int uik_dialog_decelerate_cubic = 57;
        @AnimRes
        public static final int uik_dialog_popup_enter = 58;
        @AnimRes
        public static final int uik_dialog_popup_exit = 59;
        @AnimRes
        public static final int uik_material_bottom_entrance = 60;
        @AnimRes
        public static final int uik_material_bottom_exit = 61;
        @AnimRes
        public static final int uikit_cycle_7 = 62;
        /**
         * 63 is the highest animation value; the array entries continue at 64.
         */
        @AnimRes
        public static final int uikit_shake = 63;
    }
    /**
     * Array entries run from 64 to 76, which is 13 names. Like the animation block, they are
     * numbered in ascending name order.
     */
    public static final class array {
        @ArrayRes
        public static final int date_last_week = 64;
        @ArrayRes
        public static final int date_next_week = 65;
        @ArrayRes
        public static final int date_this_week = 66;
        @ArrayRes
        public static final int file_type_image = 67;
        @ArrayRes
        public static final int recurrence = 68;
        @ArrayRes
        public static final int recurrence_day_order_list = 69;
        @ArrayRes
        public static final int recurrence_day_type_list = 70;
        @ArrayRes
        public static final int recurrence_end = 71;
        @ArrayRes
        public static final int recurrence_freq = 72;
        @ArrayRes
        public static final int recurrence_freq_year = 73;
        @ArrayRes
        public static final int recurrence_month_list = 74;
        @ArrayRes
        public static final int recurrence_number_list = 75;
        @ArrayRes
        public static final int recurrence_week_list = 76;
    }
    /**
     * Attribute entries run from 869 to 1005, which is 137 names. This range does not continue
     * from the array block's 76. A new field anywhere in this file needs a value not already used
     * in any nested class. Otherwise a switch that mixes constants from two blocks fails to
     * compile with a duplicate case label, and a bare int no longer identifies a single entry.
     */
    public static final class attr {
        /**
         * 869 is the lowest attribute value. Every later field here is exactly one higher than the
         * field before it.
         */
        @AttrRes
        public static final int uik_dollar_ratio = 869;
        @AttrRes
        public static final int uik_dragToRefreshFeature = 870;
        @AttrRes
        public static final int uik_errorIcon = 871;
        @AttrRes
        public static final int uik_errorSubTitle = 872;
        @AttrRes
        public static final int uik_errorTitle = 873;
        @AttrRes
        public static final int uik_error_background = 874;
        @AttrRes
        public static final int uik_fade_in = 875;
        @AttrRes
        public static final int uik_fastColor = 876;
        @AttrRes
        public static final int uik_fastEnable = 877;
        @AttrRes
        public static final int uik_focusColor = 878;
        @AttrRes
        public static final int uik_frameColor = 879;
        @AttrRes
        public static final int uik_frameEnable = 880;
        @AttrRes
        public static final int uik_frameWidth = 881;
        @AttrRes
        public static final int uik_gapMargin = 882;
        @AttrRes
        public static final int uik_gif_src = 883;
        @AttrRes
        public static final int uik_imageShapeFeature = 884;
        @AttrRes
        public static final int uik_imagesavefeature = 885;
        @AttrRes
        public static final int uik_index = 886;
        @AttrRes
        public static final int uik_indicatorRadius = 887;
        @AttrRes
        public static final int uik_initialDelay = 888;
        @AttrRes
        public static final int uik_innerParallaxFactor = 889;
        @AttrRes
        public static final int uik_likeColor = 890;
        @AttrRes
        public static final int uik_likeGap = 891;
        @AttrRes
        public static final int uik_likeOff = 892;
        @AttrRes
        public static final int uik_likeOn = 893;
        @AttrRes
        public static final int uik_likeOriental = 894;
        @AttrRes
        public static final int uik_likeRatio = 895;
        @AttrRes
        public static final int uik_likeVerticalOffset = 896;
        @AttrRes
        public static final int uik_liked = 897;
        @AttrRes
        public static final int uik_maxRatio = 898;
        @AttrRes
        public static final int uik_mdBackgroundColor = 899;
        @AttrRes
        public static final int uik_mdBtnNegativeSelector = 900;
        @AttrRes
        public static final int uik_mdBtnNeutralSelector = 901;
        @AttrRes
        public static final int uik_mdBtnPositiveSelector = 902;
        @AttrRes
        public static final int uik_mdBtnRippleColor = 903;
        @AttrRes
        public static final int uik_mdBtnStackedSelector = 904;
        @AttrRes
        public static final int uik_mdBtnstackedGravity = 905;
        @AttrRes
        public static final int uik_mdButtonsGravity = 906;
        @AttrRes
        public static final int uik_mdContentColor = 907;
        @AttrRes
        public static final int uik_mdContentGravity = 908;
        @AttrRes
        public static final int uik_mdDarkTheme = 909;
        @AttrRes
        public static final int uik_mdDivider = 910;
        @AttrRes
        public static final int uik_mdDividerColor = 911;
        @AttrRes
        public static final int uik_mdIcon = 912;
        @AttrRes
        public static final int uik_mdIconLimitIconToDefaultSize = 913;
        @AttrRes
        public static final int uik_mdIconMaxSize = 914;
        @AttrRes
        public static final int uik_mdItemColor = 915;
        @AttrRes
        public static final int uik_mdItemsGravity = 916;
        @AttrRes
        public static final int uik_mdLinkColor = 917;
        @AttrRes
        public static final int uik_mdListSelector = 918;
        @AttrRes
        public static final int uik_mdNegativeColor = 919;
        @AttrRes
        public static final int uik_mdNeutralColor = 920;
        @AttrRes
        public static final int uik_mdPositiveColor = 921;
        @AttrRes
        public static final int uik_mdReducePaddingNoTitleNoButtons = 922;
        @AttrRes
        public static final int uik_mdTitleColor = 923;
        @AttrRes
        public static final int uik_mdTitleGravity = 924;
        @AttrRes
        public static final int uik_mdWidgetColor = 925;
        @AttrRes
        public static final int uik_minTextSize = 926;
        @AttrRes
        public static final int uik_orientation = 927;
        @AttrRes
        public static final int uik_parallaxFactor = 928;
        @AttrRes
        public static final int uik_parallaxNum = 929;
        @AttrRes
        public static final int uik_parallaxScrollFeature = 930;
        @AttrRes
        public static final int uik_pencilShapeFeature = 931;
        @AttrRes
        public static final int uik_phase = 932;
        @AttrRes
        public static final int uik_pinnedHeaderFeature = 933;
        @AttrRes
        public static final int uik_place_hold_background = 934;
        @AttrRes
        public static final int uik_place_hold_foreground = 935;
        @AttrRes
        public static final int uik_price = 936;
        @AttrRes
        public static final int uik_progressAlpha = 937;
        @AttrRes
        public static final int uik_progressBackground = 938;
        @AttrRes
        public static final int uik_progressText = 939;
        @AttrRes
        public static final int uik_progressTextColor = 940;
        @AttrRes
        public static final int uik_progressTextSize = 941;
        @AttrRes
        public static final int uik_pullToRefreshFeature = 942;
        @AttrRes
        public static final int uik_radius = 943;
        @AttrRes
        public static final int uik_radiusX = 944;
        @AttrRes
        public static final int uik_radiusY = 945;
        @AttrRes
        public static final int uik_ratio = 946;
        @AttrRes
        public static final int uik_ratioFeature = 947;
        @AttrRes
        public static final int uik_recyclerCellAnimatorFeature = 948;
        @AttrRes
        public static final int uik_ringColor = 949;
        @AttrRes
        public static final int uik_ringSize = 950;
        @AttrRes
        public static final int uik_ringWidth = 951;
        @AttrRes
        public static final int uik_rotateFeature = 952;
        @AttrRes
        public static final int uik_roundFeature = 953;
        @AttrRes
        public static final int uik_roundRectFeature = 954;
        @AttrRes
        public static final int uik_roundX = 955;
        @AttrRes
        public static final int uik_roundY = 956;
        @AttrRes
        public static final int uik_shadowDrawable = 957;
        @AttrRes
        public static final int uik_shadowHeight = 958;
        @AttrRes
        public static final int uik_shadowOffset = 959;
        @AttrRes
        public static final int uik_shapeType = 960;
        @AttrRes
        public static final int uik_skip_auto_size = 961;
        @AttrRes
        public static final int uik_stickyScrollFeature = 962;
        @AttrRes
        public static final int uik_strokeColor = 963;
        @AttrRes
        public static final int uik_strokeEnable = 964;
        @AttrRes
        public static final int uik_strokeWidth = 965;
        @AttrRes
        public static final int uik_topLeftRadius = 966;
        @AttrRes
        public static final int uik_topRatio = 967;
        @AttrRes
        public static final int uik_topRightRadius = 968;
        @AttrRes
        public static final int uik_total = 969;
        @AttrRes
        public static final int uik_unfocusColor = 970;
        @AttrRes
        public static final int uik_when_null_clear_img = 971;
        /**
         * The ascending order continues past the uik_ prefix: "uncheck", "useCompatPadding",
         * "variable", "view", "window" and "zface" all sort after "uik". Slotting a new name into
         * the middle while keeping that order would shift every later value by one. Any class
         * compiled against the old numbers would keep them until it is rebuilt.
         */
        @AttrRes
        public static final int uncheck_color = 972;
        @AttrRes
        public static final int uncheck_disable_color = 973;
        @AttrRes
        public static final int uncheck_icon = 974;
        @AttrRes
        public static final int useCompatPadding = 975;
        @AttrRes
        public static final int variable_color = 976;
        /**
         * The three view entries are ordered by the letter after "view": H, I, then W, giving 977,
         * 978 and 979.
         */
        @AttrRes
        public static final int viewHeight = 977;
        @AttrRes
        public static final int viewInflaterClass = 978;
        @AttrRes
        public static final int viewWidth = 979;
        @AttrRes
        public static final int voiceIcon = 980;
        /**
         * "windowActionBar" sorts before "windowActionBarOverlay" because it is a prefix of it, so
         * it takes the lower value, 981.
         */
        @AttrRes
        public static final int windowActionBar = 981;
        @AttrRes
        public static final int windowActionBarOverlay = 982;
        @AttrRes
        public static final int windowActionModeOverlay = 983;
        @AttrRes
        public static final int windowFixedHeightMajor = 984;
        @AttrRes
        public static final int windowFixedHeightMinor = 985;
        @AttrRes
        public static final int windowFixedWidthMajor = 986;
        @AttrRes
        public static final int windowFixedWidthMinor = 987;
        @AttrRes
        public static final int windowMinWidthMajor = 988;
        @AttrRes
        public static final int windowMinWidthMinor = 989;
        @AttrRes
        public static final int windowNoTitle = 990;
        @AttrRes
        public static final int zface_background_color = 991;
        @AttrRes
        public static final int zface_color_bg_width = 992;
        @AttrRes
        public static final int zface_end_angle = 993;
        @AttrRes
        public static final int zface_gradient_color_end = 994;
        @AttrRes
        public static final int zface_gradient_color_start = 995;
        @AttrRes
        public static final int zface_max = 996;
        @AttrRes
        public static final int zface_progress_shader = 997;
        @AttrRes
        public static final int zface_round_color = 998;
        @AttrRes
        public static final int zface_round_progress_color = 999;
        @AttrRes
        public static final int zface_round_width = 1000;
        @AttrRes
        public static final int zface_start_angle = 1001;
        @AttrRes
        public static final int zface_style = 1002;
        @AttrRes
        public static final int zface_text_color = 1003;
        @AttrRes
        public static final int zface_text_is_displayable = 1004;
        /**
         * 1005 is the highest value anywhere in this file. A name sorting after zface_text_size
         * would take 1006 without moving any existing entry.
         */
        @AttrRes
        public static final int zface_text_size = 1005;
    }
}
