package com.lanvaza.account;
import androidx.annotation.StyleableRes;

/**
 * Holds resource ids as compile-time constants, one nested class per resource kind. Only the
 * styleable kind appears here. Because every field is static final with a literal value, each one
 * can be used where Java requires a constant, such as an annotation argument or a switch case
 * label.
 */
public final class R2 {

  /**
   * Each name is the styleable name, an underscore, then the attribute name. An "android_"
   * attribute part marks an attribute from the platform namespace.
   */
  public static final class styleable {
    /**
     * The annotation lets lint flag an int from another resource kind passed where a styleable
     * value is expected. It does not check the value at run time.
     */
    @StyleableRes
    public static final int AbsAvatarListItemView_list_avatar_background = 5723;
    @StyleableRes
    public static final int AbsAvatarListItemView_list_avatar_iconfont_color = 5724;
    @StyleableRes
    public static final int AbsAvatarListItemView_list_avatar_iconfont_size = 5725;
    @StyleableRes
    public static final int AbsAvatarListItemView_list_avatar_iconfont_text = 5726;
    @StyleableRes
    public static final int AbsAvatarListItemView_list_avatar_image = 5727;
    @StyleableRes
    public static final int AbsAvatarListItemView_list_avatar_size = 5728;
    @StyleableRes
    public static final int AbsAvatarListItemView_list_avatar_type = 5729;
    @StyleableRes
    public static final int AbsDoubleActionListItemView_list_right_action_background = 5730;
    @StyleableRes
    public static final int AbsDoubleActionListItemView_list_right_action_divider_visible = 5731;
    @StyleableRes
    public static final int AbsDoubleActionListItemView_list_right_action_image = 5732;
    @StyleableRes
    public static final int AbsDoubleActionListItemView_list_right_action_text = 5733;
    @StyleableRes
    public static final int AbsDoubleActionListItemView_list_right_action_text_color = 5734;
    @StyleableRes
    public static final int AbsDoubleActionListItemView_list_right_action_text_size = 5735;
    @StyleableRes
    public static final int AbsDoubleActionListItemView_list_right_action_visible = 5736;
    @StyleableRes
    public static final int AbsDoubleListItemView_list_caption_text = 5737;
    @StyleableRes
    public static final int AbsDoubleListItemView_list_content_text = 5738;
    @StyleableRes
    public static final int AbsSingleActionListItemView_list_right_action_background = 5739;
    @StyleableRes
    public static final int AbsSingleActionListItemView_list_right_action_divider_visible = 5740;
    @StyleableRes
    public static final int AbsSingleActionListItemView_list_right_action_image = 5741;
    @StyleableRes
    public static final int AbsSingleActionListItemView_list_right_action_text = 5742;
    @StyleableRes
    public static final int AbsSingleActionListItemView_list_right_action_text_color = 5743;
    @StyleableRes
    public static final int AbsSingleActionListItemView_list_right_action_text_size = 5744;
    @StyleableRes
    public static final int AbsSingleActionListItemView_list_right_action_visible = 5745;
    /**
     * The same attribute gets its own field and number under each styleable that declares it.
     * AbstractButton_android_enabled is 5746, and AbstractEditText_android_enabled is 5753. The
     * field for the right styleable must be used, even when the attribute names match.
     */
    @StyleableRes
    public static final int AbstractButton_android_enabled = 5746;
    @StyleableRes
    public static final int AbstractDtBaseListItemView_action_layout_weight = 5747;
    @StyleableRes
    public static final int AbstractDtBaseListItemView_content_layout_weight = 5748;
    @StyleableRes
    public static final int AbstractDtBaseListItemView_selected = 5749;
    @StyleableRes
    public static final int AbstractDtBaseListItemView_selectorEnable = 5750;
    @StyleableRes
    public static final int AbstractDtBaseListItemView_selectorPosition = 5751;
    @StyleableRes
    public static final int AbstractDtBaseListItemView_selectorType = 5752;
    @StyleableRes
    public static final int AbstractEditText_android_enabled = 5753;
    @StyleableRes
    public static final int AbstractFormView_android_enabled = 5754;
    @StyleableRes
    public static final int AbstractFormView_labelText = 5755;
    @StyleableRes
    public static final int AbstractFormView_mustFill = 5756;
    @StyleableRes
    public static final int AbstractImageView_android_enabled = 5757;
    @StyleableRes
    public static final int AbstractInputFormView_android_digits = 5758;
    @StyleableRes
    public static final int AbstractInputFormView_android_hint = 5759;
    @StyleableRes
    public static final int AbstractInputFormView_android_inputType = 5760;
    @StyleableRes
    public static final int AbstractInputFormView_android_text = 5761;
    @StyleableRes
    public static final int AbstractRecyclerView_android_enabled = 5762;
    @StyleableRes
    public static final int AbstractSelectFormView_arrowDirection = 5763;
    @StyleableRes
    public static final int AbstractTextView_android_enabled = 5764;
    @StyleableRes
    public static final int AbstractView_android_enabled = 5765;
    /**
     * ActionBar declares the most attributes, in one contiguous block: 29 entries, from 5766 to
     * 5794.
     */
    @StyleableRes
    public static final int ActionBar_background = 5766;
    @StyleableRes
    public static final int ActionBar_backgroundSplit = 5767;
    @StyleableRes
    public static final int ActionBar_backgroundStacked = 5768;
    @StyleableRes
    public static final int ActionBar_contentInsetEnd = 5769;
    @StyleableRes
    public static final int ActionBar_contentInsetEndWithActions = 5770;
    @StyleableRes
    public static final int ActionBar_contentInsetLeft = 5771;
    @StyleableRes
    public static final int ActionBar_contentInsetRight = 5772;
    @StyleableRes
    public static final int ActionBar_contentInsetStart = 5773;
    @StyleableRes
    public static final int ActionBar_contentInsetStartWithNavigation = 5774;
    @StyleableRes
    public static final int ActionBar_customNavigationLayout = 5775;
    @StyleableRes
    public static final int ActionBar_displayOptions = 5776;
    @StyleableRes
    public static final int ActionBar_divider = 5777;
    @StyleableRes
    public static final int ActionBar_elevation = 5778;
    @StyleableRes
    public static final int ActionBar_height = 5779;
    @StyleableRes
    public static final int ActionBar_hideOnContentScroll = 5780;
    @StyleableRes
    public static final int ActionBar_homeAsUpIndicator = 5781;
    @StyleableRes
    public static final int ActionBar_homeLayout = 5782;
    @StyleableRes
    public static final int ActionBar_icon = 5783;
    @StyleableRes
    public static final int ActionBar_indeterminateProgressStyle = 5784;
    @StyleableRes
    public static final int ActionBar_itemPadding = 5785;
    @StyleableRes
    public static final int ActionBar_logo = 5786;
    @StyleableRes
    public static final int ActionBar_navigationMode = 5787;
    @StyleableRes
    public static final int ActionBar_popupTheme = 5788;
    @StyleableRes
    public static final int ActionBar_progressBarPadding = 5789;
    @StyleableRes
    public static final int ActionBar_progressBarStyle = 5790;
    @StyleableRes
    public static final int ActionBar_subtitle = 5791;
    @StyleableRes
    public static final int ActionBar_subtitleTextStyle = 5792;
    @StyleableRes
    public static final int ActionBar_title = 5793;
    @StyleableRes
    public static final int ActionBar_titleTextStyle = 5794;
    /**
     * ActionBarLayout is a separate styleable from ActionBar, despite the shared prefix. Its
     * single field, 5795, is not part of the ActionBar block.
     */
    @StyleableRes
    public static final int ActionBarLayout_android_layout_gravity = 5795;
    @StyleableRes
    public static final int ActionMenuItemView_android_minWidth = 5796;
    @StyleableRes
    public static final int ActionMode_background = 5797;
    @StyleableRes
    public static final int ActionMode_backgroundSplit = 5798;
    @StyleableRes
    public static final int ActionMode_closeItemLayout = 5799;
    @StyleableRes
    public static final int ActionMode_height = 5800;
    @StyleableRes
    public static final int ActionMode_subtitleTextStyle = 5801;
    @StyleableRes
    public static final int ActionMode_titleTextStyle = 5802;
    @StyleableRes
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 5803;
    @StyleableRes
    public static final int ActivityChooserView_initialActivityCount = 5804;
    @StyleableRes
    public static final int AddFloatingActionButton_fab_plusIconColor = 5805;
    @StyleableRes
    public static final int AlertDialog_android_layout = 5806;
    @StyleableRes
    public static final int AlertDialog_buttonIconDimen = 5807;
    @StyleableRes
    public static final int AlertDialog_buttonPanelSideLayout = 5808;
    @StyleableRes
    public static final int AlertDialog_listItemLayout = 5809;
    @StyleableRes
    public static final int AlertDialog_listLayout = 5810;
    @StyleableRes
    public static final int AlertDialog_multiChoiceItemLayout = 5811;
    @StyleableRes
    public static final int AlertDialog_showTitle = 5812;
    @StyleableRes
    public static final int AlertDialog_singleChoiceItemLayout = 5813;
    @StyleableRes
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 5814;
    @StyleableRes
    public static final int AnimatedStateListDrawableCompat_android_dither = 5815;
    @StyleableRes
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 5816;
    @StyleableRes
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 5817;
    @StyleableRes
    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 5818;
    @StyleableRes
    public static final int AnimatedStateListDrawableCompat_android_visible = 5819;
    @StyleableRes
    public static final int AnimatedStateListDrawableItem_android_drawable = 5820;
    @StyleableRes
    public static final int AnimatedStateListDrawableItem_android_id = 5821;
    @StyleableRes
    public static final int AnimatedStateListDrawableTransition_android_drawable = 5822;
    @StyleableRes
    public static final int AnimatedStateListDrawableTransition_android_fromId = 5823;
    @StyleableRes
    public static final int AnimatedStateListDrawableTransition_android_reversible = 5824;
    @StyleableRes
    public static final int AnimatedStateListDrawableTransition_android_toId = 5825;
    @StyleableRes
    public static final int AppBarLayout_android_background = 5826;
    @StyleableRes
    public static final int AppBarLayout_android_keyboardNavigationCluster = 5827;
    @StyleableRes
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 5828;
    @StyleableRes
    public static final int AppBarLayout_elevation = 5829;
    @StyleableRes
    public static final int AppBarLayout_expanded = 5830;
    @StyleableRes
    public static final int AppBarLayout_liftOnScroll = 5831;
    /**
     * AppBarLayoutStates is a separate styleable from AppBarLayout. Its four state attributes take
     * 5832 to 5835, so they do not share numbers with the AppBarLayout fields on either side.
     */
    @StyleableRes
    public static final int AppBarLayoutStates_state_collapsed = 5832;
    @StyleableRes
    public static final int AppBarLayoutStates_state_collapsible = 5833;
    @StyleableRes
    public static final int AppBarLayoutStates_state_liftable = 5834;
    @StyleableRes
    public static final int AppBarLayoutStates_state_lifted = 5835;
    /**
     * AppBarLayout_Layout and AppBarLayout_LayoutParams declare the same two attributes under
     * different styleable names. Each pair has its own numbers: 5836–5837 and 5838–5839.
     */
    @StyleableRes
    public static final int AppBarLayout_Layout_layout_scrollFlags = 5836;
    @StyleableRes
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 5837;
    @StyleableRes
    public static final int AppBarLayout_LayoutParams_layout_scrollFlags = 5838;
    @StyleableRes
    public static final int AppBarLayout_LayoutParams_layout_scrollInterpolator = 5839;
    /**
     * AppCompatImageView has both android_src and srcCompat, as two separate fields, 5840 and
     * 5841. Reading one does not read the other.
     */
    @StyleableRes
    public static final int AppCompatImageView_android_src = 5840;
    @StyleableRes
    public static final int AppCompatImageView_srcCompat = 5841;
    @StyleableRes
    public static final int AppCompatImageView_tint = 5842;
    @StyleableRes
    public static final int AppCompatImageView_tintMode = 5843;
    @StyleableRes
    public static final int AppCompatSeekBar_android_thumb = 5844;
    @StyleableRes
    public static final int AppCompatSeekBar_tickMark = 5845;
    @StyleableRes
    public static final int AppCompatSeekBar_tickMarkTint = 5846;
    @StyleableRes
    public static final int AppCompatSeekBar_tickMarkTintMode = 5847;
    /**
     * AppCompatTextHelper and AppCompatTextView both declare android_textAppearance, as 5854 and
     * 5855. The field must match the styleable whose attributes are being read.
     */
    @StyleableRes
    public static final int AppCompatTextHelper_android_drawableBottom = 5848;
    @StyleableRes
    public static final int AppCompatTextHelper_android_drawableEnd = 5849;
    @StyleableRes
    public static final int AppCompatTextHelper_android_drawableLeft = 5850;
    @StyleableRes
    public static final int AppCompatTextHelper_android_drawableRight = 5851;
    @StyleableRes
    public static final int AppCompatTextHelper_android_drawableStart = 5852;
    @StyleableRes
    public static final int AppCompatTextHelper_android_drawableTop = 5853;
    @StyleableRes
    public static final int AppCompatTextHelper_android_textAppearance = 5854;
    @StyleableRes
    public static final int AppCompatTextView_android_textAppearance = 5855;
    @StyleableRes
    public static final int AppCompatTextView_autoSizeMaxTextSize = 5856;
    @StyleableRes
    public static final int AppCompatTextView_autoSizeMinTextSize = 5857;
    @StyleableRes
    public static final int AppCompatTextView_autoSizePresetSizes = 5858;
    @StyleableRes
    public static final int AppCompatTextView_autoSizeStepGranularity = 5859;
    @StyleableRes
    public static final int AppCompatTextView_autoSizeTextType = 5860;
    @StyleableRes
    public static final int AppCompatTextView_firstBaselineToTopHeight = 5861;
    @StyleableRes
    public static final int AppCompatTextView_fontFamily = 5862;
    @StyleableRes
    public static final int AppCompatTextView_lastBaselineToBottomHeight = 5863;
    @StyleableRes
    public static final int AppCompatTextView_lineHeight = 5864;
    @StyleableRes
    public static final int AppCompatTextView_textAllCaps = 5865;
    /**
     * AppCompatTheme spans from 5866 to the end of the class. Its attribute names match some in
     * ActionBar, for example homeAsUpIndicator, which is 5935 here and 5781 under ActionBar. The
     * two are not interchangeable.
     */
    @StyleableRes
    public static final int AppCompatTheme_actionBarDivider = 5866;
    @StyleableRes
    public static final int AppCompatTheme_actionBarItemBackground = 5867;
    @StyleableRes
    public static final int AppCompatTheme_actionBarPopupTheme = 5868;
    @StyleableRes
    public static final int AppCompatTheme_actionBarSize = 5869;
    @StyleableRes
    public static final int AppCompatTheme_actionBarSplitStyle = 5870;
    @StyleableRes
    public static final int AppCompatTheme_actionBarStyle = 5871;
    @StyleableRes
    public static final int AppCompatTheme_actionBarTabBarStyle = 5872;
    @StyleableRes
    public static final int AppCompatTheme_actionBarTabStyle = 5873;
    @StyleableRes
    public static final int AppCompatTheme_actionBarTabTextStyle = 5874;
    @StyleableRes
    public static final int AppCompatTheme_actionBarTheme = 5875;
    @StyleableRes
    public static final int AppCompatTheme_actionBarWidgetTheme = 5876;
    @StyleableRes
    public static final int AppCompatTheme_actionButtonStyle = 5877;
    @StyleableRes
    public static final int AppCompatTheme_actionDropDownStyle = 5878;
    @StyleableRes
    public static final int AppCompatTheme_actionMenuTextAppearance = 5879;
    @StyleableRes
    public static final int AppCompatTheme_actionMenuTextColor = 5880;
    @StyleableRes
    public static final int AppCompatTheme_actionModeBackground = 5881;
    @StyleableRes
    public static final int AppCompatTheme_actionModeCloseButtonStyle = 5882;
    @StyleableRes
    public static final int AppCompatTheme_actionModeCloseDrawable = 5883;
    @StyleableRes
    public static final int AppCompatTheme_actionModeCopyDrawable = 5884;
    @StyleableRes
    public static final int AppCompatTheme_actionModeCutDrawable = 5885;
    @StyleableRes
    public static final int AppCompatTheme_actionModeFindDrawable = 5886;
    @StyleableRes
    public static final int AppCompatTheme_actionModePasteDrawable = 5887;
    @StyleableRes
    public static final int AppCompatTheme_actionModePopupWindowStyle = 5888;
    @StyleableRes
    public static final int AppCompatTheme_actionModeSelectAllDrawable = 5889;
    @StyleableRes
    public static final int AppCompatTheme_actionModeShareDrawable = 5890;
    @StyleableRes
    public static final int AppCompatTheme_actionModeSplitBackground = 5891;
    @StyleableRes
    public static final int AppCompatTheme_actionModeStyle = 5892;
    @StyleableRes
    public static final int AppCompatTheme_actionModeWebSearchDrawable = 5893;
    @StyleableRes
    public static final int AppCompatTheme_actionOverflowButtonStyle = 5894;
    @StyleableRes
    public static final int AppCompatTheme_actionOverflowMenuStyle = 5895;
    @StyleableRes
    public static final int AppCompatTheme_activityChooserViewStyle = 5896;
    @StyleableRes
    public static final int AppCompatTheme_alertDialogButtonGroupStyle = 5897;
    @StyleableRes
    public static final int AppCompatTheme_alertDialogCenterButtons = 5898;
    @StyleableRes
    public static final int AppCompatTheme_alertDialogStyle = 5899;
    @StyleableRes
    public static final int AppCompatTheme_alertDialogTheme = 5900;
    /**
     * Inside AppCompatTheme, the platform attributes android_windowAnimationStyle and
     * android_windowIsFloating sit among the app attributes. They take the next numbers in the
     * run, not a separate range.
     */
    @StyleableRes
    public static final int AppCompatTheme_android_windowAnimationStyle = 5901;
    @StyleableRes
    public static final int AppCompatTheme_android_windowIsFloating = 5902;
    @StyleableRes
    public static final int AppCompatTheme_autoCompleteTextViewStyle = 5903;
    @StyleableRes
    public static final int AppCompatTheme_borderlessButtonStyle = 5904;
    @StyleableRes
    public static final int AppCompatTheme_buttonBarButtonStyle = 5905;
    @StyleableRes
    public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 5906;
    @StyleableRes
    public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 5907;
    @StyleableRes
    public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 5908;
    @StyleableRes
    public static final int AppCompatTheme_buttonBarStyle = 5909;
    @StyleableRes
    public static final int AppCompatTheme_buttonStyle = 5910;
    @StyleableRes
    public static final int AppCompatTheme_buttonStyleSmall = 5911;
    @StyleableRes
    public static final int AppCompatTheme_checkboxStyle = 5912;
    @StyleableRes
    public static final int AppCompatTheme_checkedTextViewStyle = 5913;
    @StyleableRes
    public static final int AppCompatTheme_colorAccent = 5914;
    @StyleableRes
    public static final int AppCompatTheme_colorBackgroundFloating = 5915;
    @StyleableRes
    public static final int AppCompatTheme_colorButtonNormal = 5916;
    @StyleableRes
    public static final int AppCompatTheme_colorControlActivated = 5917;
    @StyleableRes
    public static final int AppCompatTheme_colorControlHighlight = 5918;
    @StyleableRes
    public static final int AppCompatTheme_colorControlNormal = 5919;
    @StyleableRes
    public static final int AppCompatTheme_colorError = 5920;
    @StyleableRes
    public static final int AppCompatTheme_colorPrimary = 5921;
    @StyleableRes
    public static final int AppCompatTheme_colorPrimaryDark = 5922;
    @StyleableRes
    public static final int AppCompatTheme_colorSwitchThumbNormal = 5923;
    @StyleableRes
    public static final int AppCompatTheme_controlBackground = 5924;
    @StyleableRes
    public static final int AppCompatTheme_dialogCornerRadius = 5925;
    @StyleableRes
    public static final int AppCompatTheme_dialogPreferredPadding = 5926;
    @StyleableRes
    public static final int AppCompatTheme_dialogTheme = 5927;
    @StyleableRes
    public static final int AppCompatTheme_dividerHorizontal = 5928;
    @StyleableRes
    public static final int AppCompatTheme_dividerVertical = 5929;
    @StyleableRes
    public static final int AppCompatTheme_dropDownListViewStyle = 5930;
    @StyleableRes
    public static final int AppCompatTheme_dropdownListPreferredItemHeight = 5931;
    @StyleableRes
    public static final int AppCompatTheme_editTextBackground = 5932;
    @StyleableRes
    public static final int AppCompatTheme_editTextColor = 5933;
    @StyleableRes
    public static final int AppCompatTheme_editTextStyle = 5934;
    @StyleableRes
    public static final int AppCompatTheme_homeAsUpIndicator = 5935;
    @StyleableRes
    public static final int AppCompatTheme_imageButtonStyle = 5936;
    @StyleableRes
    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 5937;
    @StyleableRes
    public static final int AppCompatTheme_listDividerAlertDialog = 5938;
    @StyleableRes
    public static final int AppCompatTheme_listMenuViewStyle = 5939;
    @StyleableRes
    public static final int AppCompatTheme_listPopupWindowStyle = 5940;
    @StyleableRes
    public static final int AppCompatTheme_listPreferredItemHeight = 5941;
    @StyleableRes
    public static final int AppCompatTheme_listPreferredItemHeightLarge = 5942;
    @StyleableRes
    public static final int AppCompatTheme_listPreferredItemHeightSmall = 5943;
    @StyleableRes
    public static final int AppCompatTheme_listPreferredItemPaddingLeft = 5944;
    @StyleableRes
    public static final int AppCompatTheme_listPreferredItemPaddingRight = 5945;
    @StyleableRes
    public static final int AppCompatTheme_panelBackground = 5946;
    @StyleableRes
    public static final int AppCompatTheme_panelMenuListTheme = 5947;
    @StyleableRes
    public static final int AppCompatTheme_panelMenuListWidth = 5948;
    @StyleableRes
    public static final int AppCompatTheme_popupMenuStyle = 5949;
    @StyleableRes
    public static final int AppCompatTheme_popupWindowStyle = 5950;
    @StyleableRes
    public static final int AppCompatTheme_radioButtonStyle = 5951;
    @StyleableRes
    public static final int AppCompatTheme_ratingBarStyle = 5952;
    @StyleableRes
    public static final int AppCompatTheme_ratingBarStyleIndicator = 5953;
    @StyleableRes
    public static final int AppCompatTheme_ratingBarStyleSmall = 5954;
    @StyleableRes
    public static final int AppCompatTheme_searchViewStyle = 5955;
    @StyleableRes
    public static final int AppCompatTheme_seekBarStyle = 5956;
    @StyleableRes
    public static final int AppCompatTheme_selectableItemBackground = 5957;
    @StyleableRes
    public static final int AppCompatTheme_selectableItemBackgroundBorderless = 5958;
    @StyleableRes
    public static final int AppCompatTheme_spinnerDropDownItemStyle = 5959;
    @StyleableRes
    public static final int AppCompatTheme_spinnerStyle = 5960;
    @StyleableRes
    public static final int AppCompatTheme_switchStyle = 5961;
    @StyleableRes
    public static final int AppCompatTheme_textAppearanceLargePopupMenu = 5962;
    @StyleableRes
    public static final int AppCompatTheme_textAppearanceListItem = 5963;
    @StyleableRes
    public static final int AppCompatTheme_textAppearanceListItemSecondary = 5964;
    @StyleableRes
    public static final int AppCompatTheme_textAppearanceListItemSmall = 5965;
    @StyleableRes
    public static final int AppCompatTheme_textAppearancePopupMenuHeader = 5966;
    /**
     * This is the highest value in the class, 5967. A field added with a value above it stays
     * distinct from all existing ones.
     */
    @StyleableRes
    public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 5967;
  }
}
