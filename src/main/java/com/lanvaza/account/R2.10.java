package com.lanvaza.account;

/**
 * Holds only compile-time int constants, so javac copies each value into every class that reads
 * it. A class compiled against an older value keeps that older number until it is itself
 * recompiled. Because the fields are static final with literal initializers, they are also legal
 * as annotation arguments and as case labels in a switch, which non-final fields would not be.
 */
public final class R2 {
    public static final class attr {
        /**
         * Lowest value in the block. A new entry that has to keep both the gap-free run and the
         * name order pushes every later field up by one, and every caller that inlined those
         * values would then need recompiling.
         */
        @androidx.annotation.AttrRes
        public static final int layout_scrollFlags = 526;

        @androidx.annotation.AttrRes
        public static final int layout_scrollInterpolator = 527;

        @androidx.annotation.AttrRes
        public static final int layout_wrapBefore = 528;

        @androidx.annotation.AttrRes
        public static final int liftOnScroll = 529;

        @androidx.annotation.AttrRes
        public static final int lineHeight = 530;

        @androidx.annotation.AttrRes
        public static final int lineSpacing = 531;

        @androidx.annotation.AttrRes
        public static final int listChoiceBackgroundIndicator = 532;

        @androidx.annotation.AttrRes
        public static final int listDividerAlertDialog = 533;

        @androidx.annotation.AttrRes
        public static final int listItemLayout = 534;

        @androidx.annotation.AttrRes
        public static final int listLayout = 535;

        @androidx.annotation.AttrRes
        public static final int listMenuViewStyle = 536;

        @androidx.annotation.AttrRes
        public static final int listPopupWindowStyle = 537;

        @androidx.annotation.AttrRes
        public static final int listPreferredItemHeight = 538;

        @androidx.annotation.AttrRes
        public static final int listPreferredItemHeightLarge = 539;

        @androidx.annotation.AttrRes
        public static final int listPreferredItemHeightSmall = 540;

        @androidx.annotation.AttrRes
        public static final int listPreferredItemPaddingLeft = 541;

        @androidx.annotation.AttrRes
        public static final int listPreferredItemPaddingRight = 542;

        /**
         * Names are sorted by character code, so uppercase letters come before the underscore:
         * listPreferredItemPaddingRight (542) precedes list_avatar_background (543). A
         * case-insensitive sort would place the list_ names elsewhere, and the order would no
         * longer match the rising values.
         */
        @androidx.annotation.AttrRes
        public static final int list_avatar_background = 543;

        @androidx.annotation.AttrRes
        public static final int list_avatar_iconfont_color = 544;

        @androidx.annotation.AttrRes
        public static final int list_avatar_iconfont_size = 545;

        @androidx.annotation.AttrRes
        public static final int list_avatar_iconfont_text = 546;

        @androidx.annotation.AttrRes
        public static final int list_avatar_image = 547;

        @androidx.annotation.AttrRes
        public static final int list_avatar_size = 548;

        @androidx.annotation.AttrRes
        public static final int list_avatar_type = 549;

        @androidx.annotation.AttrRes
        public static final int list_bottom_divider_visible = 550;

        @androidx.annotation.AttrRes
        public static final int list_bubble_visible = 551;

        @androidx.annotation.AttrRes
        public static final int list_caption_text = 552;

        @androidx.annotation.AttrRes
        public static final int list_content_text = 553;

        @androidx.annotation.AttrRes
        public static final int list_right_action_background = 554;

        @androidx.annotation.AttrRes
        public static final int list_right_action_divider_visible = 555;

        @androidx.annotation.AttrRes
        public static final int list_right_action_image = 556;

        @androidx.annotation.AttrRes
        public static final int list_right_action_text = 557;

        @androidx.annotation.AttrRes
        public static final int list_right_action_text_color = 558;

        @androidx.annotation.AttrRes
        public static final int list_right_action_text_size = 559;

        @androidx.annotation.AttrRes
        public static final int list_right_action_visible = 560;

        @androidx.annotation.AttrRes
        public static final int list_right_text = 561;

        @androidx.annotation.AttrRes
        public static final int list_selected = 562;

        @androidx.annotation.AttrRes
        public static final int list_title = 563;

        @androidx.annotation.AttrRes
        public static final int list_title_right_drawable = 564;

        @androidx.annotation.AttrRes
        public static final int loadingImage = 565;

        @androidx.annotation.AttrRes
        public static final int logo = 566;

        @androidx.annotation.AttrRes
        public static final int logoDescription = 567;

        @androidx.annotation.AttrRes
        public static final int materialButtonStyle = 568;

        @androidx.annotation.AttrRes
        public static final int materialCardViewStyle = 569;

        @androidx.annotation.AttrRes
        public static final int maxActionInlineWidth = 570;

        @androidx.annotation.AttrRes
        public static final int maxButtonHeight = 571;

        @androidx.annotation.AttrRes
        public static final int maxImageSize = 572;

        @androidx.annotation.AttrRes
        public static final int maxLine = 573;

        @androidx.annotation.AttrRes
        public static final int maxViewHeight = 574;

        @androidx.annotation.AttrRes
        public static final int md_background_color = 575;

        @androidx.annotation.AttrRes
        public static final int md_btn_negative_selector = 576;

        @androidx.annotation.AttrRes
        public static final int md_btn_neutral_selector = 577;

        @androidx.annotation.AttrRes
        public static final int md_btn_positive_selector = 578;

        @androidx.annotation.AttrRes
        public static final int md_btn_ripple_color = 579;

        @androidx.annotation.AttrRes
        public static final int md_btn_stacked_selector = 580;

        /**
         * The underscore sorts before lowercase letters, which is why md_btn_stacked_selector
         * (580) comes directly before md_btnstacked_gravity (581).
         */
        @androidx.annotation.AttrRes
        public static final int md_btnstacked_gravity = 581;

        @androidx.annotation.AttrRes
        public static final int md_buttons_gravity = 582;

        @androidx.annotation.AttrRes
        public static final int md_content_color = 583;

        @androidx.annotation.AttrRes
        public static final int md_content_gravity = 584;

        @androidx.annotation.AttrRes
        public static final int md_dark_theme = 585;

        @androidx.annotation.AttrRes
        public static final int md_divider = 586;

        @androidx.annotation.AttrRes
        public static final int md_divider_color = 587;

        @androidx.annotation.AttrRes
        public static final int md_icon = 588;

        @androidx.annotation.AttrRes
        public static final int md_icon_limit_icon_to_default_size = 589;

        @androidx.annotation.AttrRes
        public static final int md_icon_max_size = 590;

        @androidx.annotation.AttrRes
        public static final int md_item_color = 591;

        @androidx.annotation.AttrRes
        public static final int md_items_gravity = 592;

        @androidx.annotation.AttrRes
        public static final int md_link_color = 593;

        @androidx.annotation.AttrRes
        public static final int md_list_selector = 594;

        @androidx.annotation.AttrRes
        public static final int md_medium_font = 595;

        @androidx.annotation.AttrRes
        public static final int md_negative_color = 596;

        @androidx.annotation.AttrRes
        public static final int md_neutral_color = 597;

        @androidx.annotation.AttrRes
        public static final int md_positive_color = 598;

        @androidx.annotation.AttrRes
        public static final int md_reduce_padding_no_title_no_buttons = 599;

        @androidx.annotation.AttrRes
        public static final int md_regular_font = 600;

        @androidx.annotation.AttrRes
        public static final int md_title_color = 601;

        @androidx.annotation.AttrRes
        public static final int md_title_gravity = 602;

        @androidx.annotation.AttrRes
        public static final int md_widget_color = 603;

        /**
         * The same rule puts mdtp_theme_dark (604) after md_widget_color (603), because '_' is
         * lower than 't'.
         */
        @androidx.annotation.AttrRes
        public static final int mdtp_theme_dark = 604;

        @androidx.annotation.AttrRes
        public static final int measureWithLargestChild = 605;

        @androidx.annotation.AttrRes
        public static final int menu = 606;

        @androidx.annotation.AttrRes
        public static final int middleBarArrowSize = 607;

        @androidx.annotation.AttrRes
        public static final int mpb_progressStyle = 608;

        @androidx.annotation.AttrRes
        public static final int mpb_setBothDrawables = 609;

        @androidx.annotation.AttrRes
        public static final int mpb_showTrack = 610;

        @androidx.annotation.AttrRes
        public static final int mpb_tintMode = 611;

        @androidx.annotation.AttrRes
        public static final int mpb_useIntrinsicPadding = 612;

        @androidx.annotation.AttrRes
        public static final int multiChoiceItemLayout = 613;

        @androidx.annotation.AttrRes
        public static final int mustFill = 614;

        @androidx.annotation.AttrRes
        public static final int navigationContentDescription = 615;

        @androidx.annotation.AttrRes
        public static final int navigationIcon = 616;

        @androidx.annotation.AttrRes
        public static final int navigationMode = 617;

        @androidx.annotation.AttrRes
        public static final int navigationViewStyle = 618;

        @androidx.annotation.AttrRes
        public static final int numericModifiers = 619;

        @androidx.annotation.AttrRes
        public static final int orientation = 620;

        @androidx.annotation.AttrRes
        public static final int overlapAnchor = 621;

        @androidx.annotation.AttrRes
        public static final int paddingBottomNoButtons = 622;

        @androidx.annotation.AttrRes
        public static final int paddingEnd = 623;

        @androidx.annotation.AttrRes
        public static final int paddingStart = 624;

        @androidx.annotation.AttrRes
        public static final int paddingTopNoTitle = 625;

        @androidx.annotation.AttrRes
        public static final int panelBackground = 626;

        @androidx.annotation.AttrRes
        public static final int panelMenuListTheme = 627;

        @androidx.annotation.AttrRes
        public static final int panelMenuListWidth = 628;

        @androidx.annotation.AttrRes
        public static final int passwordToggleContentDescription = 629;

        @androidx.annotation.AttrRes
        public static final int passwordToggleDrawable = 630;

        @androidx.annotation.AttrRes
        public static final int passwordToggleEnabled = 631;

        @androidx.annotation.AttrRes
        public static final int passwordToggleTint = 632;

        @androidx.annotation.AttrRes
        public static final int passwordToggleTintMode = 633;

        @androidx.annotation.AttrRes
        public static final int popupMenuStyle = 634;

        @androidx.annotation.AttrRes
        public static final int popupPromptView = 635;

        @androidx.annotation.AttrRes
        public static final int popupTheme = 636;

        @androidx.annotation.AttrRes
        public static final int popupWindowStyle = 637;

        @androidx.annotation.AttrRes
        public static final int position = 638;

        @androidx.annotation.AttrRes
        public static final int preserveIconSpacing = 639;

        @androidx.annotation.AttrRes
        public static final int pressedTranslationZ = 640;

        @androidx.annotation.AttrRes
        public static final int progressBarPadding = 641;

        @androidx.annotation.AttrRes
        public static final int progressBarStyle = 642;

        @androidx.annotation.AttrRes
        public static final int progressIndeterminate = 643;

        @androidx.annotation.AttrRes
        public static final int prompt = 644;

        @androidx.annotation.AttrRes
        public static final int ptr_content = 645;

        @androidx.annotation.AttrRes
        public static final int ptr_duration_to_close = 646;

        @androidx.annotation.AttrRes
        public static final int ptr_duration_to_close_header = 647;

        @androidx.annotation.AttrRes
        public static final int ptr_header = 648;

        @androidx.annotation.AttrRes
        public static final int ptr_keep_header_when_refresh = 649;

        @androidx.annotation.AttrRes
        public static final int ptr_pull_to_fresh = 650;

        @androidx.annotation.AttrRes
        public static final int ptr_ratio_of_header_height_to_refresh = 651;

        @androidx.annotation.AttrRes
        public static final int ptr_resistance = 652;

        @androidx.annotation.AttrRes
        public static final int ptr_rotate_ani_time = 653;

        @androidx.annotation.AttrRes
        public static final int queryBackground = 654;

        @androidx.annotation.AttrRes
        public static final int queryHint = 655;

        @androidx.annotation.AttrRes
        public static final int radioButtonStyle = 656;

        @androidx.annotation.AttrRes
        public static final int ratingBarStyle = 657;

        @androidx.annotation.AttrRes
        public static final int ratingBarStyleIndicator = 658;

        @androidx.annotation.AttrRes
        public static final int ratingBarStyleSmall = 659;

        @androidx.annotation.AttrRes
        public static final int rectHCenter = 660;

        @androidx.annotation.AttrRes
        public static final int rectHeight = 661;

        @androidx.annotation.AttrRes
        public static final int rectLeft = 662;

        @androidx.annotation.AttrRes
        public static final int rectTop = 663;

        @androidx.annotation.AttrRes
        public static final int rectVCenter = 664;

        @androidx.annotation.AttrRes
        public static final int rectWidth = 665;

        @androidx.annotation.AttrRes
        public static final int repeat_divider_visibility = 666;

        @androidx.annotation.AttrRes
        public static final int reverseLayout = 667;

        @androidx.annotation.AttrRes
        public static final int rimColor = 668;

        @androidx.annotation.AttrRes
        public static final int rimWidth = 669;

        @androidx.annotation.AttrRes
        public static final int rippleColor = 670;

        @androidx.annotation.AttrRes
        public static final int scrimAnimationDuration = 671;

        @androidx.annotation.AttrRes
        public static final int scrimBackground = 672;

        @androidx.annotation.AttrRes
        public static final int scrimVisibleHeightTrigger = 673;

        @androidx.annotation.AttrRes
        public static final int searchHintIcon = 674;

        @androidx.annotation.AttrRes
        public static final int searchIcon = 675;

        @androidx.annotation.AttrRes
        public static final int searchViewStyle = 676;

        @androidx.annotation.AttrRes
        public static final int seekBarStyle = 677;

        @androidx.annotation.AttrRes
        public static final int selectableItemBackground = 678;

        @androidx.annotation.AttrRes
        public static final int selectableItemBackgroundBorderless = 679;

        @androidx.annotation.AttrRes
        public static final int selected = 680;

        @androidx.annotation.AttrRes
        public static final int selectorEnable = 681;

        @androidx.annotation.AttrRes
        public static final int selectorPosition = 682;

        @androidx.annotation.AttrRes
        public static final int selectorType = 683;

        @androidx.annotation.AttrRes
        public static final int shadowColor = 684;

        @androidx.annotation.AttrRes
        public static final int shadowRadius = 685;

        @androidx.annotation.AttrRes
        public static final int shadowX = 686;

        @androidx.annotation.AttrRes
        public static final int shadowY = 687;

        @androidx.annotation.AttrRes
        public static final int showAsAction = 688;

        @androidx.annotation.AttrRes
        public static final int showDivider = 689;

        @androidx.annotation.AttrRes
        public static final int showDividerHorizontal = 690;

        @androidx.annotation.AttrRes
        public static final int showDividerVertical = 691;

        @androidx.annotation.AttrRes
        public static final int showDividers = 692;

        @androidx.annotation.AttrRes
        public static final int showMotionSpec = 693;

        @androidx.annotation.AttrRes
        public static final int showText = 694;

        @androidx.annotation.AttrRes
        public static final int showTitle = 695;

        @androidx.annotation.AttrRes
        public static final int singleChoiceItemLayout = 696;

        @androidx.annotation.AttrRes
        public static final int singleLine = 697;

        @androidx.annotation.AttrRes
        public static final int singleSelection = 698;

        @androidx.annotation.AttrRes
        public static final int skin_background_drawable = 699;

        @androidx.annotation.AttrRes
        public static final int skin_color = 700;

        @androidx.annotation.AttrRes
        public static final int skin_enable = 701;

        @androidx.annotation.AttrRes
        public static final int skin_group = 702;

        @androidx.annotation.AttrRes
        public static final int snackbarButtonStyle = 703;

        @androidx.annotation.AttrRes
        public static final int snackbarStyle = 704;

        @androidx.annotation.AttrRes
        public static final int solidColor = 705;

        @androidx.annotation.AttrRes
        public static final int spanCount = 706;

        @androidx.annotation.AttrRes
        public static final int spinBars = 707;

        @androidx.annotation.AttrRes
        public static final int spinSpeed = 708;

        @androidx.annotation.AttrRes
        public static final int spinnerDropDownItemStyle = 709;

        @androidx.annotation.AttrRes
        public static final int spinnerMode = 710;

        @androidx.annotation.AttrRes
        public static final int spinnerStyle = 711;

        @androidx.annotation.AttrRes
        public static final int splitTrack = 712;

        @androidx.annotation.AttrRes
        public static final int srcCompat = 713;

        @androidx.annotation.AttrRes
        public static final int stackFromEnd = 714;

        @androidx.annotation.AttrRes
        public static final int state_above_anchor = 715;

        @androidx.annotation.AttrRes
        public static final int state_collapsed = 716;

        @androidx.annotation.AttrRes
        public static final int state_collapsible = 717;

        @androidx.annotation.AttrRes
        public static final int state_liftable = 718;

        @androidx.annotation.AttrRes
        public static final int state_lifted = 719;

        @androidx.annotation.AttrRes
        public static final int statusBarBackground = 720;

        @androidx.annotation.AttrRes
        public static final int statusBarScrim = 721;

        @androidx.annotation.AttrRes
        public static final int strokeColor = 722;

        @androidx.annotation.AttrRes
        public static final int strokeWidth = 723;

        @androidx.annotation.AttrRes
        public static final int subMenuArrow = 724;

        @androidx.annotation.AttrRes
        public static final int submitBackground = 725;

        @androidx.annotation.AttrRes
        public static final int subtitle = 726;

        @androidx.annotation.AttrRes
        public static final int subtitleTextAppearance = 727;

        @androidx.annotation.AttrRes
        public static final int subtitleTextColor = 728;

        @androidx.annotation.AttrRes
        public static final int subtitleTextStyle = 729;

        @androidx.annotation.AttrRes
        public static final int suggestionRowLayout = 730;

        @androidx.annotation.AttrRes
        public static final int switchMinWidth = 731;

        @androidx.annotation.AttrRes
        public static final int switchPadding = 732;

        @androidx.annotation.AttrRes
        public static final int switchStyle = 733;

        @androidx.annotation.AttrRes
        public static final int switchTextAppearance = 734;

        @androidx.annotation.AttrRes
        public static final int tabBackground = 735;

        @androidx.annotation.AttrRes
        public static final int tabContentStart = 736;

        @androidx.annotation.AttrRes
        public static final int tabGravity = 737;

        @androidx.annotation.AttrRes
        public static final int tabIconTint = 738;

        @androidx.annotation.AttrRes
        public static final int tabIconTintMode = 739;

        @androidx.annotation.AttrRes
        public static final int tabIndicator = 740;

        @androidx.annotation.AttrRes
        public static final int tabIndicatorAnimationDuration = 741;

        @androidx.annotation.AttrRes
        public static final int tabIndicatorColor = 742;

        @androidx.annotation.AttrRes
        public static final int tabIndicatorFullWidth = 743;

        @androidx.annotation.AttrRes
        public static final int tabIndicatorGravity = 744;

        @androidx.annotation.AttrRes
        public static final int tabIndicatorHeight = 745;

        @androidx.annotation.AttrRes
        public static final int tabInlineLabel = 746;

        @androidx.annotation.AttrRes
        public static final int tabMaxWidth = 747;

        @androidx.annotation.AttrRes
        public static final int tabMinWidth = 748;

        @androidx.annotation.AttrRes
        public static final int tabMode = 749;

        @androidx.annotation.AttrRes
        public static final int tabPadding = 750;

        @androidx.annotation.AttrRes
        public static final int tabPaddingBottom = 751;

        @androidx.annotation.AttrRes
        public static final int tabPaddingEnd = 752;

        @androidx.annotation.AttrRes
        public static final int tabPaddingStart = 753;

        @androidx.annotation.AttrRes
        public static final int tabPaddingTop = 754;

        @androidx.annotation.AttrRes
        public static final int tabRippleColor = 755;

        @androidx.annotation.AttrRes
        public static final int tabSelectedTextColor = 756;

        @androidx.annotation.AttrRes
        public static final int tabStyle = 757;

        @androidx.annotation.AttrRes
        public static final int tabTextAppearance = 758;

        @androidx.annotation.AttrRes
        public static final int tabTextColor = 759;

        @androidx.annotation.AttrRes
        public static final int tabUnboundedRipple = 760;

        @androidx.annotation.AttrRes
        public static final int tagSize = 761;

        @androidx.annotation.AttrRes
        public static final int tagTheme = 762;

        @androidx.annotation.AttrRes
        public static final int textAllCaps = 763;

        @androidx.annotation.AttrRes
        public static final int textAppearanceBody1 = 764;

        @androidx.annotation.AttrRes
        public static final int textAppearanceBody2 = 765;

        @androidx.annotation.AttrRes
        public static final int textAppearanceButton = 766;

        @androidx.annotation.AttrRes
        public static final int textAppearanceCaption = 767;

        @androidx.annotation.AttrRes
        public static final int textAppearanceHeadline1 = 768;

        @androidx.annotation.AttrRes
        public static final int textAppearanceHeadline2 = 769;

        @androidx.annotation.AttrRes
        public static final int textAppearanceHeadline3 = 770;

        @androidx.annotation.AttrRes
        public static final int textAppearanceHeadline4 = 771;

        @androidx.annotation.AttrRes
        public static final int textAppearanceHeadline5 = 772;

        @androidx.annotation.AttrRes
        public static final int textAppearanceHeadline6 = 773;

        @androidx.annotation.AttrRes
        public static final int textAppearanceLargePopupMenu = 774;

        @androidx.annotation.AttrRes
        public static final int textAppearanceListItem = 775;

        @androidx.annotation.AttrRes
        public static final int textAppearanceListItemSecondary = 776;

        @androidx.annotation.AttrRes
        public static final int textAppearanceListItemSmall = 777;

        @androidx.annotation.AttrRes
        public static final int textAppearanceOverline = 778;

        @androidx.annotation.AttrRes
        public static final int textAppearancePopupMenuHeader = 779;

        @androidx.annotation.AttrRes
        public static final int textAppearanceSearchResultSubtitle = 780;

        @androidx.annotation.AttrRes
        public static final int textAppearanceSearchResultTitle = 781;

        @androidx.annotation.AttrRes
        public static final int textAppearanceSmallPopupMenu = 782;

        @androidx.annotation.AttrRes
        public static final int textAppearanceSubtitle1 = 783;

        @androidx.annotation.AttrRes
        public static final int textAppearanceSubtitle2 = 784;

        @androidx.annotation.AttrRes
        public static final int textColorAlertDialogListItem = 785;

        @androidx.annotation.AttrRes
        public static final int textColorError = 786;

        @androidx.annotation.AttrRes
        public static final int textColorSearchUrl = 787;

        @androidx.annotation.AttrRes
        public static final int textEndPadding = 788;

        @androidx.annotation.AttrRes
        public static final int textInputStyle = 789;

        @androidx.annotation.AttrRes
        public static final int textSize = 790;

        @androidx.annotation.AttrRes
        public static final int textStartPadding = 791;

        @androidx.annotation.AttrRes
        public static final int theme = 792;

        @androidx.annotation.AttrRes
        public static final int thickness = 793;

        @androidx.annotation.AttrRes
        public static final int thumbTextPadding = 794;

        @androidx.annotation.AttrRes
        public static final int thumbTint = 795;

        @androidx.annotation.AttrRes
        public static final int thumbTintMode = 796;

        @androidx.annotation.AttrRes
        public static final int tickMark = 797;

        @androidx.annotation.AttrRes
        public static final int tickMarkTint = 798;

        @androidx.annotation.AttrRes
        public static final int tickMarkTintMode = 799;

        @androidx.annotation.AttrRes
        public static final int tint = 800;

        @androidx.annotation.AttrRes
        public static final int tintMode = 801;

        @androidx.annotation.AttrRes
        public static final int title = 802;

        @androidx.annotation.AttrRes
        public static final int titleEnabled = 803;

        @androidx.annotation.AttrRes
        public static final int titleMargin = 804;

        @androidx.annotation.AttrRes
        public static final int titleMarginBottom = 805;

        @androidx.annotation.AttrRes
        public static final int titleMarginEnd = 806;

        @androidx.annotation.AttrRes
        public static final int titleMarginStart = 807;

        @androidx.annotation.AttrRes
        public static final int titleMarginTop = 808;

        @androidx.annotation.AttrRes
        public static final int titleMargins = 809;

        @androidx.annotation.AttrRes
        public static final int titleTextAppearance = 810;

        @androidx.annotation.AttrRes
        public static final int titleTextColor = 811;

        @androidx.annotation.AttrRes
        public static final int titleTextStyle = 812;

        @androidx.annotation.AttrRes
        public static final int toolbarId = 813;

        @androidx.annotation.AttrRes
        public static final int toolbarNavigationButtonStyle = 814;

        @androidx.annotation.AttrRes
        public static final int toolbarStyle = 815;

        @androidx.annotation.AttrRes
        public static final int tooltipForegroundColor = 816;

        @androidx.annotation.AttrRes
        public static final int tooltipFrameBackground = 817;

        @androidx.annotation.AttrRes
        public static final int tooltipText = 818;

        @androidx.annotation.AttrRes
        public static final int topBottomBarArrowSize = 819;

        @androidx.annotation.AttrRes
        public static final int topLeft = 820;

        @androidx.annotation.AttrRes
        public static final int topRight = 821;

        @androidx.annotation.AttrRes
        public static final int track = 822;

        @androidx.annotation.AttrRes
        public static final int trackTint = 823;

        @androidx.annotation.AttrRes
        public static final int trackTintMode = 824;

        @androidx.annotation.AttrRes
        public static final int ttcIndex = 825;

        @androidx.annotation.AttrRes
        public static final int ui_buttonSize = 826;

        @androidx.annotation.AttrRes
        public static final int ui_buttonTheme = 827;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_contentId = 828;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_hasImmersiveStatusBar = 829;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_hasToolbar = 830;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_hasToolbarDivide = 831;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_immersiveStatusBarPlaceholderColor = 832;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_immersiveStatusBarPlaceholderId = 833;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_isImmersiveStatusBarTextDarkMode = 834;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_needImmersiveStatusBarPlaceholder = 835;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_rootContentViewLayout = 836;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_toolbarActionBackground = 837;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_toolbarBackgroundColor = 838;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_toolbarContainerId = 839;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_toolbarDivideColor = 840;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_toolbarDivideId = 841;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_toolbarForegroundColor = 842;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_toolbarId = 843;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_toolbarNavigationDescription = 844;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_toolbarNavigationIcon = 845;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_toolbarOverflowIcon = 846;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_toolbarSubTitleTextColor = 847;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_toolbarTitleCenter = 848;

        @androidx.annotation.AttrRes
        public static final int ui_common_base_ui_attr_toolbarTitleTextColor = 849;

        /**
         * All the ui_ names (826 to 849) come before the uik_ names, because '_' is lower than
         * 'k'.
         */
        @androidx.annotation.AttrRes
        public static final int uik_animatorDelay = 850;

        @androidx.annotation.AttrRes
        public static final int uik_animatorDuration = 851;

        @androidx.annotation.AttrRes
        public static final int uik_autoScaleFeature = 852;

        @androidx.annotation.AttrRes
        public static final int uik_autoScroll = 853;

        @androidx.annotation.AttrRes
        public static final int uik_autoScrollInterval = 854;

        @androidx.annotation.AttrRes
        public static final int uik_auto_play = 855;

        @androidx.annotation.AttrRes
        public static final int uik_binaryPageFeature = 856;

        @androidx.annotation.AttrRes
        public static final int uik_bottomLeftRadius = 857;

        @androidx.annotation.AttrRes
        public static final int uik_bottomRightRadius = 858;

        @androidx.annotation.AttrRes
        public static final int uik_bounceScrollFeature = 859;

        @androidx.annotation.AttrRes
        public static final int uik_brickGap = 860;

        @androidx.annotation.AttrRes
        public static final int uik_brickMaxLines = 861;

        @androidx.annotation.AttrRes
        public static final int uik_cellAnimatorFeature = 862;

        @androidx.annotation.AttrRes
        public static final int uik_clickDrawableMaskFeature = 863;

        @androidx.annotation.AttrRes
        public static final int uik_clickMaskColor = 864;

        @androidx.annotation.AttrRes
        public static final int uik_clickMaskEnable = 865;

        @androidx.annotation.AttrRes
        public static final int uik_clickViewMaskFeature = 866;

        @androidx.annotation.AttrRes
        public static final int uik_cornerRadius = 867;

        /**
         * Highest value in the block. An entry whose name sorts after this one would take 869
         * without moving any existing value.
         */
        @androidx.annotation.AttrRes
        public static final int uik_decimal_ratio = 868;

    }

}
