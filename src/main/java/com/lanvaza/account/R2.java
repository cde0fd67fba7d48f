/*
 * Gives each Android resource a named int constant, sorted into nested classes by resource kind,
 * with no methods and no state that changes at runtime. Callers read a field such as
 * R2.string.account_ok or R2.layout.account_activity_sign_in. The androidx.annotation marker on
 * each field (@StringRes, @LayoutRes and so on) lets lint warn when an int of one kind is passed
 * where another kind is expected. Numbers climb across kinds in the order anim, array, attr, bool,
 * color, dimen, drawable, id, integer, layout, menu, plurals, string, style, styleable, from 1 for
 * abc_fade_in up to 5967, so the ranges of different kinds do not overlap. Each field is a static
 * final int with a literal initializer, so javac copies the number into every class that reads it,
 * and a changed number reaches those classes only when they are recompiled.
 */
package com.lanvaza.account;
import androidx.annotation.StyleableRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;

/**
 * Holds resource ids as compile-time constants, one nested class per resource kind. Because every field is static final with a literal value, each one
 * can be used where Java requires a constant, such as an annotation argument or a switch case
 * label.
 */
public final class R2 {

  /**
   * Each name joins a styleable group and one of its attributes with an underscore:
   * ActionBar_title is attribute title inside group ActionBar. An android_ segment, as in
   * AbstractButton_android_enabled, marks an attribute from the platform namespace
   * (android:enabled) rather than one the app declares. The numbers run upward by one from 5723 in
   * declaration order, straight after the last style number, 0x165a, which is 5722.
   */
  public static final class styleable {
    /**
     * The seven AbsAvatarListItemView entries, 5723 to 5729, match the attr fields
     * list_avatar_background through list_avatar_type, 543 to 549. The styleable number and the
     * attr number for the same attribute are separate constants, so one cannot be used in place of
     * the other.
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
    /**
     * AbsDoubleActionListItemView here and AbsSingleActionListItemView further down declare the
     * same seven list_right_action_ attribute names. The group prefix belongs to the field name,
     * so the two sets are distinct constants: ..._list_right_action_text is 5733 in this group and
     * 5742 in the other.
     */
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
    /**
     * The two AbsDoubleListItemView entries, 5737 and 5738, match attr list_caption_text (552) and
     * list_content_text (553).
     */
    @StyleableRes
    public static final int AbsDoubleListItemView_list_caption_text = 5737;
    @StyleableRes
    public static final int AbsDoubleListItemView_list_content_text = 5738;
    /**
     * This group repeats the right-action attribute names from AbsDoubleActionListItemView with
     * numbers 5739 to 5745. Pick the field by group prefix when both groups are in play.
     */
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
     * AbstractButton, AbstractEditText, AbstractFormView, AbstractImageView, AbstractRecyclerView,
     * AbstractTextView and AbstractView each carry their own android_enabled entry: 5746, 5753,
     * 5754, 5757, 5762, 5764 and 5765. The platform attribute is the same, but the seven constants
     * are not interchangeable.
     */
    @StyleableRes
    public static final int AbstractButton_android_enabled = 5746;
    /**
     * Among the AbstractDtBaseListItemView entries, action_layout_weight matches attr 112, and
     * selected, selectorEnable, selectorPosition and selectorType match attrs 680 to 683.
     */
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
    /**
     * AbstractFormView mixes a platform attribute (android_enabled, 5754) with two app attributes.
     * mustFill (5756) corresponds to attr mustFill, 614.
     */
    @StyleableRes
    public static final int AbstractFormView_android_enabled = 5754;
    @StyleableRes
    public static final int AbstractFormView_labelText = 5755;
    @StyleableRes
    public static final int AbstractFormView_mustFill = 5756;
    @StyleableRes
    public static final int AbstractImageView_android_enabled = 5757;
    /**
     * The four AbstractInputFormView entries, 5758 to 5761, all name platform attributes: digits,
     * hint, inputType and text.
     */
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
    /**
     * AbstractSelectFormView_arrowDirection (5763) corresponds to attr arrowDirection, 134.
     */
    @StyleableRes
    public static final int AbstractSelectFormView_arrowDirection = 5763;
    @StyleableRes
    public static final int AbstractTextView_android_enabled = 5764;
    @StyleableRes
    public static final int AbstractView_android_enabled = 5765;
    /**
     * The ActionBar group runs 5766 to 5794, 29 entries in a row. ActionBar_background is 5766,
     * while the attr of the same name is 148. Code must use the styleable number here, not the
     * attr number.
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
    /**
     * ActionBar_divider is 5777; the AppCompatTheme group has a separate actionBarDivider entry,
     * 5866.
     */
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
    /**
     * Three constants share the name title in different kinds: ActionBar_title here is 5793, attr
     * title is 802 and id title is 3287. The enclosing class decides which number a reference
     * gets.
     */
    @StyleableRes
    public static final int ActionBar_title = 5793;
    @StyleableRes
    public static final int ActionBar_titleTextStyle = 5794;
    /**
     * ActionBarLayout has a single entry, for the platform layout_gravity attribute.
     */
    @StyleableRes
    public static final int ActionBarLayout_android_layout_gravity = 5795;
    @StyleableRes
    public static final int ActionMenuItemView_android_minWidth = 5796;
    /**
     * ActionMode reuses names from the ActionBar group with its own numbers: ActionBar_height is
     * 5779, but ActionMode_height is 5800.
     */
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
    /**
     * The two ActivityChooserView entries, 5803 and 5804, come straight after the ActionMode
     * block.
     */
    @StyleableRes
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 5803;
    @StyleableRes
    public static final int ActivityChooserView_initialActivityCount = 5804;
    /**
     * AddFloatingActionButton_fab_plusIconColor (5805) is the only entry in its group.
     */
    @StyleableRes
    public static final int AddFloatingActionButton_fab_plusIconColor = 5805;
    /**
     * The AlertDialog block runs 5806 to 5813. Five of its names match attr fields: listItemLayout
     * 534, listLayout 535, multiChoiceItemLayout 613, showTitle 695 and singleChoiceItemLayout
     * 696.
     */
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
    /**
     * AlertDialog_showTitle (5812) is one of three showTitle constants. The others are attr
     * showTitle, 695, and id showTitle, 3211.
     */
    @StyleableRes
    public static final int AlertDialog_showTitle = 5812;
    @StyleableRes
    public static final int AlertDialog_singleChoiceItemLayout = 5813;
    /**
     * The six AnimatedStateListDrawableCompat entries, 5814 to 5819, name platform attributes
     * only, each marked by the android_ segment.
     */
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
    /**
     * The Item and Transition groups both have an android_drawable entry, 5820 and 5822. They stay
     * apart only through the group name.
     */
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
    /**
     * The AppBarLayout group runs 5826 to 5831. liftOnScroll (5831) corresponds to attr
     * liftOnScroll, 529.
     */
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
     * The four AppBarLayoutStates entries, 5832 to 5835, follow the same order as attrs
     * state_collapsed, state_collapsible, state_liftable and state_lifted, 716 to 719.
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
     * Two groups carry layout_scrollFlags and layout_scrollInterpolator: AppBarLayout_Layout
     * (5836, 5837) and AppBarLayout_LayoutParams (5838, 5839). Both pairs correspond to attrs 526
     * and 527, so one attribute can have more than one styleable number.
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
     * In AppCompatImageView, srcCompat (5841), tint (5842) and tintMode (5843) correspond to attrs
     * 713, 800 and 801. android_src (5840) is a platform attribute.
     */
    @StyleableRes
    public static final int AppCompatImageView_android_src = 5840;
    @StyleableRes
    public static final int AppCompatImageView_srcCompat = 5841;
    @StyleableRes
    public static final int AppCompatImageView_tint = 5842;
    @StyleableRes
    public static final int AppCompatImageView_tintMode = 5843;
    /**
     * AppCompatSeekBar_tickMark, tickMarkTint and tickMarkTintMode (5845 to 5847) correspond to
     * attrs tickMark, tickMarkTint and tickMarkTintMode (797 to 799). The difference is 5048 for
     * all three.
     */
    @StyleableRes
    public static final int AppCompatSeekBar_android_thumb = 5844;
    @StyleableRes
    public static final int AppCompatSeekBar_tickMark = 5845;
    @StyleableRes
    public static final int AppCompatSeekBar_tickMarkTint = 5846;
    @StyleableRes
    public static final int AppCompatSeekBar_tickMarkTintMode = 5847;
    /**
     * The seven AppCompatTextHelper entries, 5848 to 5854, are all platform attributes, from
     * drawableBottom to textAppearance.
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
    /**
     * AppCompatTextView_android_textAppearance (5855) is a different constant from
     * AppCompatTextHelper_android_textAppearance (5854), although both name the platform
     * textAppearance attribute.
     */
    @StyleableRes
    public static final int AppCompatTextView_android_textAppearance = 5855;
    /**
     * The five autoSize entries, 5856 to 5860, are in the same order as attrs autoSizeMaxTextSize
     * to autoSizeTextType, 141 to 145. For these five the styleable number is the attr number plus
     * 5715, for example 5856 minus 141. That offset is not a rule for other groups.
     */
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
    /**
     * AppCompatTextView_lineHeight (5864) corresponds to attr lineHeight (530), and textAllCaps
     * (5865) corresponds to attr 763.
     */
    @StyleableRes
    public static final int AppCompatTextView_lineHeight = 5864;
    @StyleableRes
    public static final int AppCompatTextView_textAllCaps = 5865;
    /**
     * AppCompatTheme starts at 5866 and runs to the end of the class at 5967. Most of its names
     * repeat attr names, but the numeric gap varies. actionDropDownStyle is attr 90 and styleable
     * 5878, a difference of 5788. actionMenuTextAppearance is attr 92 and styleable 5879, a
     * difference of 5787, because attr 91, actionLayout, has no AppCompatTheme entry. One number
     * cannot be worked out from the other.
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
    /**
     * AppCompatTheme_actionButtonStyle is 5877 and attr actionButtonStyle is 89, still at the 5788
     * gap that began with actionBarDivider (78 and 5866).
     */
    @StyleableRes
    public static final int AppCompatTheme_actionButtonStyle = 5877;
    @StyleableRes
    public static final int AppCompatTheme_actionDropDownStyle = 5878;
    /**
     * From here the gap to the attr numbers drops to 5787: 5879 against attr 92.
     */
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
    /**
     * activityChooserViewStyle is 5896 against attr 113, a gap of 5783. Attrs 109 to 112
     * (actionProviderClass, actionType, actionViewClass, action_layout_weight) have no entry in
     * this group.
     */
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
     * Two platform attributes sit inside the theme group, android_windowAnimationStyle (5901) and
     * android_windowIsFloating (5902). They keep the alphabetical position of their android_
     * prefix.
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
    /**
     * The color entries run from colorAccent (5914) to colorSwitchThumbNormal (5923). Each is the
     * index number of a theme attribute, not a color value.
     */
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
    /**
     * dialogCornerRadius (5925) and dialogPreferredPadding (5926) name dimension-type theme
     * attributes. The numbers here are still only indices.
     */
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
    /**
     * listChoiceBackgroundIndicator (5937) corresponds to attr 532, and listDividerAlertDialog
     * (5938) to attr 533.
     */
    @StyleableRes
    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 5937;
    @StyleableRes
    public static final int AppCompatTheme_listDividerAlertDialog = 5938;
    @StyleableRes
    public static final int AppCompatTheme_listMenuViewStyle = 5939;
    @StyleableRes
    public static final int AppCompatTheme_listPopupWindowStyle = 5940;
    /**
     * The three listPreferredItemHeight entries, 5941 to 5943, correspond to attrs 538 to 540 in
     * the same order, a gap of 5403.
     */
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
    /**
     * selectableItemBackground (5957) and its Borderless variant (5958) correspond to attrs 678
     * and 679.
     */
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
    /**
     * The textAppearance entries, from LargePopupMenu (5962) to SearchResultSubtitle (5967),
     * correspond to attrs 774 to 780. Attr textAppearanceOverline (778) has no entry in between,
     * so the gap shifts from 5188 to 5187 after ListItemSmall.
     */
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
     * Last styleable entry and highest number in R2, 5967. It corresponds to attr
     * textAppearanceSearchResultSubtitle, 780.
     */
    @StyleableRes
    public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 5967;
  }

    /* From R2.2: */
  /** Style resource IDs */
    public static final class style {
    /**
     * Style names replace the dots of a style resource name with underscores, as R classes do.
     * 0x000015c0 is written with eight hex digits and equals 5568 (0x15 is 21, 21 times 256 is
     * 5376, plus 0xc0, 192). Each following field adds one.
     */
    @StyleRes public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x000015c0;
    @StyleRes public static final int Widget_AppCompat_Light_ActivityChooserView = 0x000015c1;
    @StyleRes public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x000015c2;
    @StyleRes public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x000015c3;
    @StyleRes public static final int Widget_AppCompat_Light_ListPopupWindow = 0x000015c4;
    @StyleRes public static final int Widget_AppCompat_Light_ListView_DropDown = 0x000015c5;
    @StyleRes public static final int Widget_AppCompat_Light_PopupMenu = 0x000015c6;
    @StyleRes public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x000015c7;
    @StyleRes public static final int Widget_AppCompat_Light_SearchView = 0x000015c8;
    @StyleRes public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x000015c9;
    @StyleRes public static final int Widget_AppCompat_ListMenuView = 0x000015ca;
    @StyleRes public static final int Widget_AppCompat_ListPopupWindow = 0x000015cb;
    @StyleRes public static final int Widget_AppCompat_ListView = 0x000015cc;
    @StyleRes public static final int Widget_AppCompat_ListView_DropDown = 0x000015cd;
    @StyleRes public static final int Widget_AppCompat_ListView_Menu = 0x000015ce;
    @StyleRes public static final int Widget_AppCompat_NotificationActionContainer = 0x000015cf;
    @StyleRes public static final int Widget_AppCompat_NotificationActionText = 0x000015d0;
    @StyleRes public static final int Widget_AppCompat_PopupMenu = 0x000015d1;
    @StyleRes public static final int Widget_AppCompat_PopupMenu_Overflow = 0x000015d2;
    @StyleRes public static final int Widget_AppCompat_PopupWindow = 0x000015d3;
    @StyleRes public static final int Widget_AppCompat_ProgressBar = 0x000015d4;
    @StyleRes public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x000015d5;
    @StyleRes public static final int Widget_AppCompat_RatingBar = 0x000015d6;
    @StyleRes public static final int Widget_AppCompat_RatingBar_Indicator = 0x000015d7;
    @StyleRes public static final int Widget_AppCompat_RatingBar_Small = 0x000015d8;
    @StyleRes public static final int Widget_AppCompat_SearchView = 0x000015d9;
    @StyleRes public static final int Widget_AppCompat_SearchView_ActionBar = 0x000015da;
    @StyleRes public static final int Widget_AppCompat_SeekBar = 0x000015db;
    @StyleRes public static final int Widget_AppCompat_SeekBar_Discrete = 0x000015dc;
    @StyleRes public static final int Widget_AppCompat_Spinner = 0x000015dd;
    @StyleRes public static final int Widget_AppCompat_Spinner_DropDown = 0x000015de;
    @StyleRes public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x000015df;
    @StyleRes public static final int Widget_AppCompat_Spinner_Underlined = 0x000015e0;
    @StyleRes public static final int Widget_AppCompat_TextView_SpinnerItem = 0x000015e1;
    /**
     * Widget_AppCompat_Toolbar is 0x15e2, 5602. The Toolbar_Button_Navigation variant directly
     * after it is a separate style constant, 5603.
     */
    @StyleRes public static final int Widget_AppCompat_Toolbar = 0x000015e2;
    @StyleRes public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x000015e3;
    /**
     * The Widget_Compat_ and Widget_Design_ styles, 0x15e4 to 0x15f0, sit in the same numeric
     * sequence as the AppCompat ones.
     */
    @StyleRes public static final int Widget_Compat_NotificationActionContainer = 0x000015e4;
    @StyleRes public static final int Widget_Compat_NotificationActionText = 0x000015e5;
    @StyleRes public static final int Widget_Design_AppBarLayout = 0x000015e6;
    @StyleRes public static final int Widget_Design_BottomNavigationView = 0x000015e7;
    @StyleRes public static final int Widget_Design_BottomSheet_Modal = 0x000015e8;
    @StyleRes public static final int Widget_Design_CollapsingToolbar = 0x000015e9;
    @StyleRes public static final int Widget_Design_CoordinatorLayout = 0x000015ea;
    @StyleRes public static final int Widget_Design_FloatingActionButton = 0x000015eb;
    @StyleRes public static final int Widget_Design_NavigationView = 0x000015ec;
    @StyleRes public static final int Widget_Design_ScrimInsetsFrameLayout = 0x000015ed;
    @StyleRes public static final int Widget_Design_Snackbar = 0x000015ee;
    @StyleRes public static final int Widget_Design_TabLayout = 0x000015ef;
    @StyleRes public static final int Widget_Design_TextInputLayout = 0x000015f0;
    /**
     * The MaterialComponents block starts at 0x15f1, 5617.
     */
    @StyleRes public static final int Widget_MaterialComponents_BottomAppBar = 0x000015f1;
    @StyleRes public static final int Widget_MaterialComponents_BottomAppBar_Colored = 0x000015f2;
    @StyleRes public static final int Widget_MaterialComponents_BottomNavigationView = 0x000015f3;
    @StyleRes public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 0x000015f4;
    @StyleRes public static final int Widget_MaterialComponents_BottomSheet_Modal = 0x000015f5;
    @StyleRes public static final int Widget_MaterialComponents_Button = 0x000015f6;
    @StyleRes public static final int Widget_MaterialComponents_Button_Icon = 0x000015f7;
    @StyleRes public static final int Widget_MaterialComponents_Button_OutlinedButton = 0x000015f8;
    @StyleRes public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 0x000015f9;
    @StyleRes public static final int Widget_MaterialComponents_Button_TextButton = 0x000015fa;
    @StyleRes public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 0x000015fb;
    @StyleRes public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 0x000015fc;
    @StyleRes public static final int Widget_MaterialComponents_Button_TextButton_Icon = 0x000015fd;
    @StyleRes public static final int Widget_MaterialComponents_Button_UnelevatedButton = 0x000015fe;
    /**
     * The fourth hex digit rolls over here: 0x15ff (5631) is followed by 0x1600 (5632) on the next
     * line with no gap.
     */
    @StyleRes public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 0x000015ff;
    @StyleRes public static final int Widget_MaterialComponents_CardView = 0x00001600;
    @StyleRes public static final int Widget_MaterialComponents_ChipGroup = 0x00001601;
    @StyleRes public static final int Widget_MaterialComponents_Chip_Action = 0x00001602;
    @StyleRes public static final int Widget_MaterialComponents_Chip_Choice = 0x00001603;
    @StyleRes public static final int Widget_MaterialComponents_Chip_Entry = 0x00001604;
    @StyleRes public static final int Widget_MaterialComponents_Chip_Filter = 0x00001605;
    @StyleRes public static final int Widget_MaterialComponents_FloatingActionButton = 0x00001606;
    @StyleRes public static final int Widget_MaterialComponents_NavigationView = 0x00001607;
    @StyleRes public static final int Widget_MaterialComponents_Snackbar = 0x00001608;
    @StyleRes public static final int Widget_MaterialComponents_Snackbar_FullWidth = 0x00001609;
    @StyleRes public static final int Widget_MaterialComponents_TabLayout = 0x0000160a;
    @StyleRes public static final int Widget_MaterialComponents_TabLayout_Colored = 0x0000160b;
    /**
     * The FilledBox and OutlinedBox styles each come in a plain and a _Dense form with consecutive
     * numbers, for example 0x160c and 0x160d.
     */
    @StyleRes public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 0x0000160c;
    @StyleRes public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x0000160d;
    @StyleRes public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 0x0000160e;
    @StyleRes public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x0000160f;
    @StyleRes public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 0x00001610;
    @StyleRes public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 0x00001611;
    @StyleRes public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 0x00001612;
    @StyleRes public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 0x00001613;
    @StyleRes public static final int Widget_MaterialComponents_Toolbar = 0x00001614;
    /**
     * The eight MaterialProgressBar styles run 0x1615 to 0x161c (5653 to 5660). The _NoPadding
     * forms are separate constants.
     */
    @StyleRes public static final int Widget_MaterialProgressBar_ProgressBar = 0x00001615;
    @StyleRes public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal = 0x00001616;
    @StyleRes public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal_NoPadding = 0x00001617;
    @StyleRes public static final int Widget_MaterialProgressBar_ProgressBar_Large = 0x00001618;
    @StyleRes public static final int Widget_MaterialProgressBar_ProgressBar_Large_NoPadding = 0x00001619;
    @StyleRes public static final int Widget_MaterialProgressBar_ProgressBar_NoPadding = 0x0000161a;
    @StyleRes public static final int Widget_MaterialProgressBar_ProgressBar_Small = 0x0000161b;
    @StyleRes public static final int Widget_MaterialProgressBar_ProgressBar_Small_NoPadding = 0x0000161c;
    @StyleRes public static final int Widget_Support_CoordinatorLayout = 0x0000161d;
    /**
     * Widget_Lanvaza_ActionBar is 0x161e, 5662. The eight Widget_Lanvaza styles run to 0x1625,
     * 5669.
     */
    @StyleRes public static final int Widget_Lanvaza_ActionBar = 0x0000161e;
    @StyleRes public static final int Widget_Lanvaza_Button = 0x0000161f;
    @StyleRes public static final int Widget_Lanvaza_DropDownItem = 0x00001620;
    @StyleRes public static final int Widget_Lanvaza_EditText_Normal = 0x00001621;
    @StyleRes public static final int Widget_Lanvaza_ListView = 0x00001622;
    @StyleRes public static final int Widget_Lanvaza_OverFlow = 0x00001623;
    @StyleRes public static final int Widget_Lanvaza_TabLayout = 0x00001624;
    @StyleRes public static final int Widget_Lanvaza_TextView_SpinnerItem = 0x00001625;
    /**
     * aliuser_text_24 is 0x1626, 5670. The numbers inside these names are part of the identifier
     * only; the text size lives in the style resource, not here.
     */
    @StyleRes public static final int aliuser_text_24 = 0x00001626;
    @StyleRes public static final int aliuser_text_32 = 0x00001627;
    @StyleRes public static final int aliuser_text_dark_gray_32 = 0x00001628;
    @StyleRes public static final int aliuser_text_gray_28 = 0x00001629;
    @StyleRes public static final int aliuser_text_gray_32 = 0x0000162a;
    @StyleRes public static final int aliuser_text_light_gray_24 = 0x0000162b;
    @StyleRes public static final int aliuser_text_white_28 = 0x0000162c;
    @StyleRes public static final int aliuser_text_white_32 = 0x0000162d;
    @StyleRes public static final int aliuser_text_white_42 = 0x0000162e;
    /**
     * This field is a style, although its name starts with anim_. The nested class, not the name,
     * decides the kind: anim.menu_popup_window_enter is 47, an animation id in a different range.
     */
    @StyleRes public static final int anim_menu_popup_window = 0x0000162f;
    /**
     * The six mdtp_ styles run 0x1630 to 0x1635 (5680 to 5685).
     */
    @StyleRes public static final int mdtp_ActionButton = 0x00001630;
    @StyleRes public static final int mdtp_ActionButton_Text = 0x00001631;
    @StyleRes public static final int mdtp_ampm_label = 0x00001632;
    @StyleRes public static final int mdtp_day_of_week_label_condensed = 0x00001633;
    @StyleRes public static final int mdtp_time_label = 0x00001634;
    @StyleRes public static final int mdtp_time_label_small = 0x00001635;
    /**
     * negativeBtnStyle (0x1636) and positiveBtnStyle (0x1637) are two separate style ids, 5686 and
     * 5687.
     */
    @StyleRes public static final int negativeBtnStyle = 0x00001636;
    @StyleRes public static final int positiveBtnStyle = 0x00001637;
    @StyleRes public static final int select_project_template = 0x00001638;
    /**
     * The ui_common_ styles start at 0x1639, 5689. ui_common_level1_button (0x164c, 5708) is a
     * style id; color ui_common_level1_button_bg_color (1420) is a separate color id.
     */
    @StyleRes public static final int ui_common_action_text_style = 0x00001639;
    @StyleRes public static final int ui_common_alert_button = 0x0000163a;
    @StyleRes public static final int ui_common_body_text_style = 0x0000163b;
    @StyleRes public static final int ui_common_button = 0x0000163c;
    @StyleRes public static final int ui_common_caption_text_style = 0x0000163d;
    @StyleRes public static final int ui_common_content_text_style = 0x0000163e;
    @StyleRes public static final int ui_common_footnote_text_style = 0x0000163f;
    @StyleRes public static final int ui_common_form = 0x00001640;
    @StyleRes public static final int ui_common_form_input = 0x00001641;
    @StyleRes public static final int ui_common_form_input_multiline = 0x00001642;
    @StyleRes public static final int ui_common_form_input_single_line = 0x00001643;
    @StyleRes public static final int ui_common_form_select = 0x00001644;
    @StyleRes public static final int ui_common_form_select_text = 0x00001645;
    @StyleRes public static final int ui_common_headline1_text_style = 0x00001646;
    @StyleRes public static final int ui_common_headline2_text_style = 0x00001647;
    /**
     * The four icon styles, 0x1648 to 0x164b, use the size only in their names. The matching dimen
     * ids ui_common_icon16_size to ui_common_icon48_size are 2109 to 2112.
     */
    @StyleRes public static final int ui_common_icon16_style = 0x00001648;
    @StyleRes public static final int ui_common_icon24_style = 0x00001649;
    @StyleRes public static final int ui_common_icon32_style = 0x0000164a;
    @StyleRes public static final int ui_common_icon48_style = 0x0000164b;
    @StyleRes public static final int ui_common_level1_button = 0x0000164c;
    @StyleRes public static final int ui_common_level2_button = 0x0000164d;
    @StyleRes public static final int ui_common_level3_button = 0x0000164e;
    @StyleRes public static final int ui_common_level4_button = 0x0000164f;
    @StyleRes public static final int ui_common_subhead_text_style = 0x00001650;
    @StyleRes public static final int ui_common_tag_text_style = 0x00001651;
    @StyleRes public static final int ui_common_title_text_style = 0x00001652;
    @StyleRes public static final int ui_common_titlefont1_text_style = 0x00001653;
    @StyleRes public static final int ui_common_titlefont2_text_style = 0x00001654;
    /**
     * uik_imagesavechoice (0x1655) and layout uik_image_save_choice (3699) differ by underscores
     * and kind, so they are unrelated constants.
     */
    @StyleRes public static final int uik_imagesavechoice = 0x00001655;
    @StyleRes public static final int uik_imagesavedialog = 0x00001656;
    /**
     * The name uik_toast appears in three kinds: style 0x1657 (5719) here, layout 3713 and id
     * 3383. A bare uik_toast would be ambiguous, so references must go through the nested class.
     */
    @StyleRes public static final int uik_toast = 0x00001657;
    @StyleRes public static final int uik_toastAnim = 0x00001658;
    @StyleRes public static final int uik_toast_message = 0x00001659;
    /**
     * Last style, 0x165a (5722). The styleable numbers start one higher, at 5723.
     */
    @StyleRes public static final int weekIndicatorStyle = 0x0000165a;
    }

  /** String resource IDs */
  
    public static final class string {
    /**
     * The first string is 0x00000e8a, 3722 (14 times 256 is 3584, plus 0x8a, 138). It comes right
     * after the last plurals number, 3721.
     */
    @StringRes public static final int Add = 0x00000e8a;
    @StringRes public static final int AddBox = 0x00000e8b;
    @StringRes public static final int AddBoxFill = 0x00000e8c;
    @StringRes public static final int AddCircle = 0x00000e8d;
    @StringRes public static final int AddCircleFill = 0x00000e8e;
    @StringRes public static final int AddS = 0x00000e8f;
    @StringRes public static final int AddText = 0x00000e90;
    @StringRes public static final int Airplay = 0x00000e91;
    @StringRes public static final int AirplayFill = 0x00000e92;
    @StringRes public static final int Album = 0x00000e93;
    @StringRes public static final int AlbumFill = 0x00000e94;
    @StringRes public static final int Aperture = 0x00000e95;
    @StringRes public static final int ApertureFill = 0x00000e96;
    @StringRes public static final int ArrowCirclepathL = 0x00000e97;
    @StringRes public static final int ArrowCirclepathLBox = 0x00000e98;
    @StringRes public static final int ArrowCirclepathLBoxFill = 0x00000e99;
    @StringRes public static final int ArrowCirclepathLCircle = 0x00000e9a;
    @StringRes public static final int ArrowCirclepathLCircleFill = 0x00000e9b;
    @StringRes public static final int ArrowCirclepathR = 0x00000e9c;
    @StringRes public static final int ArrowCirclepathRBox = 0x00000e9d;
    @StringRes public static final int ArrowCirclepathRBoxFill = 0x00000e9e;
    @StringRes public static final int ArrowCirclepathRCircle = 0x00000e9f;
    @StringRes public static final int ArrowCirclepathRCircleFill = 0x00000ea0;
    @StringRes public static final int ArrowClockwise = 0x00000ea1;
    @StringRes public static final int ArrowClockwiseCircle = 0x00000ea2;
    @StringRes public static final int ArrowClockwiseCircleFill = 0x00000ea3;
    @StringRes public static final int ArrowCounterclockwise = 0x00000ea4;
    @StringRes public static final int ArrowCounterclockwiseCircle = 0x00000ea5;
    @StringRes public static final int ArrowCounterclockwiseCircleFill = 0x00000ea6;
    @StringRes public static final int ArrowDown = 0x00000ea7;
    @StringRes public static final int ArrowDownBox = 0x00000ea8;
    @StringRes public static final int ArrowDownBoxFill = 0x00000ea9;
    @StringRes public static final int ArrowDownCircle = 0x00000eaa;
    @StringRes public static final int ArrowDownCircleDotted = 0x00000eab;
    @StringRes public static final int ArrowDownCircleFill = 0x00000eac;
    @StringRes public static final int ArrowDownTriangle = 0x00000ead;
    @StringRes public static final int ArrowLDRU = 0x00000eae;
    @StringRes public static final int ArrowLDRUBox = 0x00000eaf;
    @StringRes public static final int ArrowLDRUBoxFill = 0x00000eb0;
    @StringRes public static final int ArrowLDRUCircle = 0x00000eb1;
    @StringRes public static final int ArrowLDRUCircleFill = 0x00000eb2;
    @StringRes public static final int ArrowLURD = 0x00000eb3;
    @StringRes public static final int ArrowLURDBox = 0x00000eb4;
    @StringRes public static final int ArrowLURDBoxFill = 0x00000eb5;
    @StringRes public static final int ArrowLURDCircle = 0x00000eb6;
    @StringRes public static final int ArrowLURDCircleFill = 0x00000eb7;
    @StringRes public static final int ArrowLeft = 0x00000eb8;
    @StringRes public static final int ArrowLeftBox = 0x00000eb9;
    @StringRes public static final int ArrowLeftBoxFill = 0x00000eba;
    @StringRes public static final int ArrowLeftCircle = 0x00000ebb;
    @StringRes public static final int ArrowLeftCircleDotted = 0x00000ebc;
    @StringRes public static final int ArrowLeftCircleFill = 0x00000ebd;
    @StringRes public static final int ArrowLeftTriangle = 0x00000ebe;
    @StringRes public static final int ArrowRDLU = 0x00000ebf;
    @StringRes public static final int ArrowRDLUBox = 0x00000ec0;
    @StringRes public static final int ArrowRDLUBoxFill = 0x00000ec1;
    @StringRes public static final int ArrowRDLUCircle = 0x00000ec2;
    @StringRes public static final int ArrowRDLUCircleFill = 0x00000ec3;
    @StringRes public static final int ArrowRULD = 0x00000ec4;
    @StringRes public static final int ArrowRULDBox = 0x00000ec5;
    @StringRes public static final int ArrowRULDBoxFill = 0x00000ec6;
    @StringRes public static final int ArrowRULDCircle = 0x00000ec7;
    @StringRes public static final int ArrowRULDCircleFill = 0x00000ec8;
    @StringRes public static final int ArrowRedo = 0x00000ec9;
    @StringRes public static final int ArrowRedoCircle = 0x00000eca;
    @StringRes public static final int ArrowRedoCircleFill = 0x00000ecb;
    @StringRes public static final int ArrowRight = 0x00000ecc;
    @StringRes public static final int ArrowRightBox = 0x00000ecd;
    @StringRes public static final int ArrowRightBoxFill = 0x00000ece;
    @StringRes public static final int ArrowRightCircle = 0x00000ecf;
    @StringRes public static final int ArrowRightCircleDotted = 0x00000ed0;
    @StringRes public static final int ArrowRightCircleFill = 0x00000ed1;
    @StringRes public static final int ArrowRightTriangle = 0x00000ed2;
    @StringRes public static final int ArrowTransferCircle = 0x00000ed3;
    @StringRes public static final int ArrowTransferCircleDash = 0x00000ed4;
    @StringRes public static final int ArrowTransferCircleDotted = 0x00000ed5;
    @StringRes public static final int ArrowTransferCircleFill = 0x00000ed6;
    @StringRes public static final int ArrowUndo = 0x00000ed7;
    @StringRes public static final int ArrowUndoCircle = 0x00000ed8;
    /**
     * Java names are case-sensitive, so this field must be written exactly as ArrowUndoCircleFIll.
     * It is 0xed9, 3801.
     */
    @StringRes public static final int ArrowUndoCircleFIll = 0x00000ed9;
    @StringRes public static final int ArrowUp = 0x00000eda;
    @StringRes public static final int ArrowUpBox = 0x00000edb;
    @StringRes public static final int ArrowUpBoxFill = 0x00000edc;
    @StringRes public static final int ArrowUpCircle = 0x00000edd;
    @StringRes public static final int ArrowUpCircleDash = 0x00000ede;
    @StringRes public static final int ArrowUpCircleDotted = 0x00000edf;
    @StringRes public static final int ArrowUpCircleFill = 0x00000ee0;
    @StringRes public static final int ArrowUpTriangle = 0x00000ee1;
    @StringRes public static final int Audio = 0x00000ee2;
    @StringRes public static final int AudioFill = 0x00000ee3;
    @StringRes public static final int AutoCorrect = 0x00000ee4;
    @StringRes public static final int Backward = 0x00000ee5;
    @StringRes public static final int BackwardBox = 0x00000ee6;
    @StringRes public static final int BackwardBoxFill = 0x00000ee7;
    @StringRes public static final int BackwardCircle = 0x00000ee8;
    @StringRes public static final int BackwardCircleFill = 0x00000ee9;
    @StringRes public static final int BackwardEnd = 0x00000eea;
    @StringRes public static final int BackwardEndBox = 0x00000eeb;
    @StringRes public static final int BackwardEndBoxFill = 0x00000eec;
    @StringRes public static final int BackwardEndCircle = 0x00000eed;
    @StringRes public static final int BackwardEndCircleFill = 0x00000eee;
    @StringRes public static final int BackwardEndFill = 0x00000eef;
    @StringRes public static final int BackwardFill = 0x00000ef0;
    @StringRes public static final int BeautyEye = 0x00000ef1;
    @StringRes public static final int BeautyFace = 0x00000ef2;
    @StringRes public static final int BetterSkin = 0x00000ef3;
    @StringRes public static final int Brightness = 0x00000ef4;
    @StringRes public static final int Brush = 0x00000ef5;
    @StringRes public static final int Bubble = 0x00000ef6;
    @StringRes public static final int BubbleFill = 0x00000ef7;
    @StringRes public static final int BulbOff = 0x00000ef8;
    @StringRes public static final int BulbOn = 0x00000ef9;
    @StringRes public static final int Calendar = 0x00000efa;
    @StringRes public static final int CalendarFill = 0x00000efb;
    @StringRes public static final int Camera = 0x00000efc;
    @StringRes public static final int CameraFill = 0x00000efd;
    @StringRes public static final int ChatBubble = 0x00000efe;
    @StringRes public static final int ChatBubbleFill = 0x00000eff;
    /**
     * Checkmark is 0xf00, 3840; the low byte rolls from 0xff (ChatBubbleFill, 3839) to 0x00
     * without a gap.
     */
    @StringRes public static final int Checkmark = 0x00000f00;
    @StringRes public static final int CheckmarkCircle = 0x00000f01;
    @StringRes public static final int CheckmarkCircleFill = 0x00000f02;
    @StringRes public static final int ChevronDown = 0x00000f03;
    @StringRes public static final int ChevronLeft = 0x00000f04;
    @StringRes public static final int ChevronRight = 0x00000f05;
    @StringRes public static final int ChevronUp = 0x00000f06;
    @StringRes public static final int CircleGrid = 0x00000f07;
    @StringRes public static final int CircleGridFill = 0x00000f08;
    @StringRes public static final int Close = 0x00000f09;
    @StringRes public static final int CloseCircle = 0x00000f0a;
    @StringRes public static final int CloseCircleFill = 0x00000f0b;
    @StringRes public static final int CloseCircleS = 0x00000f0c;
    @StringRes public static final int CloseCircleSFill = 0x00000f0d;
    @StringRes public static final int CloseS = 0x00000f0e;
    @StringRes public static final int CloudDownload = 0x00000f0f;
    @StringRes public static final int CloudSlash = 0x00000f10;
    @StringRes public static final int CloudSlashFill = 0x00000f11;
    @StringRes public static final int CloudUpload = 0x00000f12;
    /**
     * Contrast is 0x00000f13 (3859). The next field, Copy, is 0xf14 (3860), so the sequence
     * continues unbroken even though the literal style changes.
     */
    @StringRes public static final int Contrast = 0x00000f13;

        /* From R2.3: */
        @StringRes
        public static final int Copy = 0xf14;

        /**
         * Hex literals drop their leading zeros from here on; 0xf15 and 0x00000f15 are the same
         * int, 3861.
         */
        @StringRes
        public static final int CopyFill = 0xf15;

        @StringRes
        public static final int Crowd = 0xf16;

        @StringRes
        public static final int CrowdFill = 0xf17;

        @StringRes
        public static final int Doc = 0xf18;

        @StringRes
        public static final int DocFill = 0xf19;

        @StringRes
        public static final int DownLoad = 0xf1a;

        @StringRes
        public static final int DownNormal = 0xf1b;

        @StringRes
        public static final int Drag = 0xf1c;

        @StringRes
        public static final int Edit = 0xf1d;

        @StringRes
        public static final int EditCircle = 0xf1e;

        @StringRes
        public static final int EditCircleFill = 0xf1f;

        @StringRes
        public static final int Eraser = 0xf20;

        @StringRes
        public static final int Export = 0xf21;

        @StringRes
        public static final int FaceBrush = 0xf22;

        @StringRes
        public static final int Favorite = 0xf23;

        @StringRes
        public static final int FavoriteFill = 0xf24;

        @StringRes
        public static final int File = 0xf25;

        @StringRes
        public static final int FileFill = 0xf26;

        @StringRes
        public static final int Folder = 0xf27;

        @StringRes
        public static final int FolderFill = 0xf28;

        /**
         * The name stands as written, ForwarEndBoxFill; a reference spelled ForwardEndBoxFill
         * would not compile against this field. It is 0xf29, 3881.
         */
        @StringRes
        public static final int ForwarEndBoxFill = 0xf29;

        @StringRes
        public static final int Forward = 0xf2a;

        @StringRes
        public static final int ForwardBox = 0xf2b;

        @StringRes
        public static final int ForwardBoxFill = 0xf2c;

        @StringRes
        public static final int ForwardCircle = 0xf2d;

        @StringRes
        public static final int ForwardCircleFill = 0xf2e;

        @StringRes
        public static final int ForwardEnd = 0xf2f;

        @StringRes
        public static final int ForwardEndBox = 0xf30;

        @StringRes
        public static final int ForwardEndCircle = 0xf31;

        @StringRes
        public static final int ForwardEndCircleFill = 0xf32;

        @StringRes
        public static final int ForwardEndFill = 0xf33;

        @StringRes
        public static final int ForwardFill = 0xf34;

        @StringRes
        public static final int Gear = 0xf35;

        @StringRes
        public static final int Gift = 0xf36;

        @StringRes
        public static final int Highlight = 0xf37;

        @StringRes
        public static final int HightlightTint = 0xf38;

        @StringRes
        public static final int HotSpot = 0xf39;

        @StringRes
        public static final int Image = 0xf3a;

        @StringRes
        public static final int ImageFill = 0xf3b;

        @StringRes
        public static final int Import = 0xf3c;

        @StringRes
        public static final int Info = 0xf3d;

        @StringRes
        public static final int InfoFill = 0xf3e;

        @StringRes
        public static final int Invisible = 0xf3f;

        @StringRes
        public static final int LeftNormal = 0xf40;

        @StringRes
        public static final int Library = 0xf41;

        @StringRes
        public static final int LibraryFill = 0xf42;

        @StringRes
        public static final int Link = 0xf43;

        @StringRes
        public static final int ListView = 0xf44;

        @StringRes
        public static final int LivePhoto = 0xf45;

        @StringRes
        public static final int Location = 0xf46;

        @StringRes
        public static final int LocationFill = 0xf47;

        @StringRes
        public static final int Lock = 0xf48;

        @StringRes
        public static final int Magic = 0xf49;

        @StringRes
        public static final int Mappin = 0xf4a;

        @StringRes
        public static final int MappinFill = 0xf4b;

        @StringRes
        public static final int Menu = 0xf4c;

        @StringRes
        public static final int MenuCircle = 0xf4d;

        @StringRes
        public static final int MenuCircleFill = 0xf4e;

        @StringRes
        public static final int MenuDot = 0xf4f;

        @StringRes
        public static final int More = 0xf50;

        @StringRes
        public static final int MoreCircle = 0xf51;

        @StringRes
        public static final int MoreCircleFill = 0xf52;

        @StringRes
        public static final int Noise = 0xf53;

        @StringRes
        public static final int Orientation = 0xf54;

        @StringRes
        public static final int OrientationFill = 0xf55;

        @StringRes
        public static final int Partial = 0xf56;

        @StringRes
        public static final int Partially = 0xf57;

        @StringRes
        public static final int PartiallyFill = 0xf58;

        @StringRes
        public static final int Pause = 0xf59;

        @StringRes
        public static final int PauseBox = 0xf5a;

        @StringRes
        public static final int PauseBoxFill = 0xf5b;

        @StringRes
        public static final int PauseCircle = 0xf5c;

        @StringRes
        public static final int PauseCircleFill = 0xf5d;

        @StringRes
        public static final int PauseFill = 0xf5e;

        @StringRes
        public static final int PhotoFrame = 0xf5f;

        @StringRes
        public static final int Play = 0xf60;

        @StringRes
        public static final int PlayBox = 0xf61;

        @StringRes
        public static final int PlayBoxFill = 0xf62;

        @StringRes
        public static final int PlayCircle = 0xf63;

        @StringRes
        public static final int PlayCircleFill = 0xf64;

        @StringRes
        public static final int PlayFill = 0xf65;

        @StringRes
        public static final int Polaroid = 0xf66;

        @StringRes
        public static final int PolaroidFill = 0xf67;

        @StringRes
        public static final int Prohibit = 0xf68;

        @StringRes
        public static final int Quality = 0xf69;

        @StringRes
        public static final int Rays = 0xf6a;

        @StringRes
        public static final int Recent = 0xf6b;

        @StringRes
        public static final int Record = 0xf6c;

        @StringRes
        public static final int RecordBox = 0xf6d;

        @StringRes
        public static final int RecordBoxFill = 0xf6e;

        @StringRes
        public static final int RecordCircle = 0xf6f;

        @StringRes
        public static final int RecordCircleFill = 0xf70;

        @StringRes
        public static final int RecordFill = 0xf71;

        @StringRes
        public static final int Rename = 0xf72;

        @StringRes
        public static final int Resizing = 0xf73;

        @StringRes
        public static final int RightNormal = 0xf74;

        @StringRes
        public static final int Safari = 0xf75;

        @StringRes
        public static final int Saturation = 0xf76;

        @StringRes
        public static final int Scan = 0xf77;

        @StringRes
        public static final int Scrawl = 0xf78;

        @StringRes
        public static final int Search = 0xf79;

        @StringRes
        public static final int SearchFill = 0xf7a;

        @StringRes
        public static final int Send = 0xf7b;

        @StringRes
        public static final int SendFill = 0xf7c;

        @StringRes
        public static final int Shadows = 0xf7d;

        @StringRes
        public static final int Share = 0xf7e;

        /**
         * Share2 (0xf7f) and Share2Fill (0xf80) have a digit in the name and sit between Share and
         * ShareFill in declaration order, 3967 to 3969.
         */
        @StringRes
        public static final int Share2 = 0xf7f;

        @StringRes
        public static final int Share2Fill = 0xf80;

        @StringRes
        public static final int ShareFill = 0xf81;

        @StringRes
        public static final int Sharpen = 0xf82;

        @StringRes
        public static final int Sidebar = 0xf83;

        @StringRes
        public static final int Slider = 0xf84;

        @StringRes
        public static final int Smile = 0xf85;

        @StringRes
        public static final int SmileFill = 0xf86;

        @StringRes
        public static final int Speed = 0xf87;

        @StringRes
        public static final int SquareGrid = 0xf88;

        @StringRes
        public static final int SquareGridFill = 0xf89;

        @StringRes
        public static final int Star = 0xf8a;

        @StringRes
        public static final int StarFill = 0xf8b;

        @StringRes
        public static final int StarSlash = 0xf8c;

        @StringRes
        public static final int Sticker = 0xf8d;

        @StringRes
        public static final int Stop = 0xf8e;

        @StringRes
        public static final int StopBox = 0xf8f;

        @StringRes
        public static final int StopBoxFill = 0xf90;

        @StringRes
        public static final int StopCircle = 0xf91;

        @StringRes
        public static final int StopCircleFill = 0xf92;

        @StringRes
        public static final int StopFill = 0xf93;

        @StringRes
        public static final int Stopwatch = 0xf94;

        @StringRes
        public static final int Structure = 0xf95;

        @StringRes
        public static final int Subtitles = 0xf96;

        /**
         * TV and TVFill are spelled in capitals and take 0xf97 and 0xf98, 3991 and 3992.
         */
        @StringRes
        public static final int TV = 0xf97;

        @StringRes
        public static final int TVFill = 0xf98;

        @StringRes
        public static final int Temperature = 0xf99;

        @StringRes
        public static final int Time = 0xf9a;

        @StringRes
        public static final int TimeFill = 0xf9b;

        @StringRes
        public static final int Trash = 0xf9c;

        @StringRes
        public static final int TrashFill = 0xf9d;

        @StringRes
        public static final int UnLock = 0xf9e;

        @StringRes
        public static final int UpNormal = 0xf9f;

        @StringRes
        public static final int Upload = 0xfa0;

        @StringRes
        public static final int User = 0xfa1;

        @StringRes
        public static final int UserAdd = 0xfa2;

        @StringRes
        public static final int UserAddFill = 0xfa3;

        @StringRes
        public static final int UserCircle = 0xfa4;

        @StringRes
        public static final int UserCircleFill = 0xfa5;

        @StringRes
        public static final int UserComment = 0xfa6;

        @StringRes
        public static final int UserCommentFill = 0xfa7;

        @StringRes
        public static final int UserFill = 0xfa8;

        @StringRes
        public static final int UserForbidden = 0xfa9;

        @StringRes
        public static final int UserForbiddenFill = 0xfaa;

        @StringRes
        public static final int UserLocation = 0xfab;

        @StringRes
        public static final int UserLocationFill = 0xfac;

        @StringRes
        public static final int UserProhibit = 0xfad;

        @StringRes
        public static final int UserProhibitFill = 0xfae;

        @StringRes
        public static final int UserRefresh = 0xfaf;

        @StringRes
        public static final int UserRefreshFill = 0xfb0;

        @StringRes
        public static final int UserTime = 0xfb1;

        @StringRes
        public static final int UserTimeFill = 0xfb2;

        @StringRes
        public static final int Users = 0xfb3;

        @StringRes
        public static final int UsersFill = 0xfb4;

        @StringRes
        public static final int Vault = 0xfb5;

        @StringRes
        public static final int Video = 0xfb6;

        @StringRes
        public static final int VideoFill = 0xfb7;

        @StringRes
        public static final int Vignetting = 0xfb8;

        @StringRes
        public static final int Visible = 0xfb9;

        @StringRes
        public static final int Warning = 0xfba;

        @StringRes
        public static final int ZoomIn = 0xfbb;

        @StringRes
        public static final int ZoomInFill = 0xfbc;

        @StringRes
        public static final int ZoomOut = 0xfbd;

        @StringRes
        public static final int ZoomOutFill = 0xfbe;

        /**
         * The a_ strings run from 0xfbf (4031) to 0xff6 (4086), grouped in declaration order by
         * the segment after a_: action, category, control, eprop, event, page, segment.
         */
        @StringRes
        public static final int a_action_begin_login = 0xfbf;

        @StringRes
        public static final int a_action_begin_phone = 0xfc0;

        @StringRes
        public static final int a_action_begin_pwd_login = 0xfc1;

        @StringRes
        public static final int a_action_change_to_phone = 0xfc2;

        @StringRes
        public static final int a_action_change_to_pw = 0xfc3;

        @StringRes
        public static final int a_action_choose_mobile_email = 0xfc4;

        @StringRes
        public static final int a_action_choose_third_party = 0xfc5;

        @StringRes
        public static final int a_action_click_phone = 0xfc6;

        @StringRes
        public static final int a_action_confirm_infor = 0xfc7;

        @StringRes
        public static final int a_action_confirm_login = 0xfc8;

        @StringRes
        public static final int a_action_enforce_phone_number = 0xfc9;

        @StringRes
        public static final int a_action_improve_infor = 0xfca;

        @StringRes
        public static final int a_action_more_method_to_login = 0xfcb;

        @StringRes
        public static final int a_action_send_sms_code = 0xfcc;

        @StringRes
        public static final int a_action_third_party_bind = 0xfcd;

        @StringRes
        public static final int a_category_dingtalk = 0xfce;

        @StringRes
        public static final int a_category_login_phone_email = 0xfcf;

        @StringRes
        public static final int a_category_third = 0xfd0;

        @StringRes
        public static final int a_category_wechat = 0xfd1;

        @StringRes
        public static final int a_control_send_again = 0xfd2;

        /**
         * The five a_eprop_ strings, 0xfd3 to 0xfd7, are consecutive, from app to segment.
         */
        @StringRes
        public static final int a_eprop_app = 0xfd3;

        @StringRes
        public static final int a_eprop_category = 0xfd4;

        @StringRes
        public static final int a_eprop_control = 0xfd5;

        @StringRes
        public static final int a_eprop_page = 0xfd6;

        @StringRes
        public static final int a_eprop_segment = 0xfd7;

        @StringRes
        public static final int a_event_begin_switch_server = 0xfd8;

        @StringRes
        public static final int a_event_change_country = 0xfd9;

        @StringRes
        public static final int a_event_confirm_name_role = 0xfda;

        @StringRes
        public static final int a_event_enter_login = 0xfdb;

        @StringRes
        public static final int a_event_enter_name = 0xfdc;

        @StringRes
        public static final int a_event_enter_project_page = 0xfdd;

        @StringRes
        public static final int a_event_forget_password = 0xfde;

        @StringRes
        public static final int a_event_go_to_email = 0xfdf;

        @StringRes
        public static final int a_event_improve_information = 0xfe0;

        @StringRes
        public static final int a_event_login_in = 0xfe1;

        @StringRes
        public static final int a_event_login_with_third = 0xfe2;

        @StringRes
        public static final int a_event_resend_email = 0xfe3;

        @StringRes
        public static final int a_event_reset_password = 0xfe4;

        @StringRes
        public static final int a_event_send_sms_code = 0xfe5;

        @StringRes
        public static final int a_event_start_sign_up = 0xfe6;

        @StringRes
        public static final int a_event_wechat_rage_click = 0xfe7;

        @StringRes
        public static final int a_page_email_sign_up = 0xfe8;

        /**
         * a_page_log_in (0xfe9) and a_page_login (0xfea) differ only by an underscore, yet are
         * separate ids, 4073 and 4074.
         */
        @StringRes
        public static final int a_page_log_in = 0xfe9;

        @StringRes
        public static final int a_page_login = 0xfea;

        @StringRes
        public static final int a_page_mobile_bind = 0xfeb;

        @StringRes
        public static final int a_page_mobile_first = 0xfec;

        @StringRes
        public static final int a_page_mobile_sign_in = 0xfed;

        @StringRes
        public static final int a_page_mobile_sign_up = 0xfee;

        @StringRes
        public static final int a_page_phone_login = 0xfef;

        @StringRes
        public static final int a_page_pw_login = 0xff0;

        @StringRes
        public static final int a_page_reset_password = 0xff1;

        @StringRes
        public static final int a_page_sign_up = 0xff2;

        @StringRes
        public static final int a_page_unactivated_email = 0xff3;

        @StringRes
        public static final int a_segment_active_registration = 0xff4;

        @StringRes
        public static final int a_segment_tb_account = 0xff5;

        @StringRes
        public static final int a_segment_third_party = 0xff6;

        /**
         * The abc_ strings begin at 0xff7, 4087, directly after the last a_ string.
         */
        @StringRes
        public static final int abc_action_bar_home_description = 0xff7;

        @StringRes
        public static final int abc_action_bar_home_description_format = 0xff8;

        @StringRes
        public static final int abc_action_bar_home_subtitle_description_format = 0xff9;

        @StringRes
        public static final int abc_action_bar_up_description = 0xffa;

        @StringRes
        public static final int abc_action_menu_overflow_description = 0xffb;

        @StringRes
        public static final int abc_action_mode_done = 0xffc;

        @StringRes
        public static final int abc_activity_chooser_view_see_all = 0xffd;

        @StringRes
        public static final int abc_activitychooserview_choose_application = 0xffe;

        /**
         * abc_capital_off is 0xfff, 4095, the largest three-digit hex value.
         */
        @StringRes
        public static final int abc_capital_off = 0xfff;

        /**
         * 0x1000 is 4096, one more than the previous field; the literals need four hex digits from
         * here on.
         */
        @StringRes
        public static final int abc_capital_on = 0x1000;

        /**
         * The twelve abc_font_family_ strings run 0x1001 to 0x100c. The ids name strings; no font
         * is loaded from these numbers.
         */
        @StringRes
        public static final int abc_font_family_body_1_material = 0x1001;

        @StringRes
        public static final int abc_font_family_body_2_material = 0x1002;

        @StringRes
        public static final int abc_font_family_button_material = 0x1003;

        @StringRes
        public static final int abc_font_family_caption_material = 0x1004;

        @StringRes
        public static final int abc_font_family_display_1_material = 0x1005;

        @StringRes
        public static final int abc_font_family_display_2_material = 0x1006;

        @StringRes
        public static final int abc_font_family_display_3_material = 0x1007;

        @StringRes
        public static final int abc_font_family_display_4_material = 0x1008;

        @StringRes
        public static final int abc_font_family_headline_material = 0x1009;

        @StringRes
        public static final int abc_font_family_menu_material = 0x100a;

        @StringRes
        public static final int abc_font_family_subhead_material = 0x100b;

        @StringRes
        public static final int abc_font_family_title_material = 0x100c;

        @StringRes
        public static final int abc_menu_alt_shortcut_label = 0x100d;

        @StringRes
        public static final int abc_menu_ctrl_shortcut_label = 0x100e;

        @StringRes
        public static final int abc_menu_delete_shortcut_label = 0x100f;

        @StringRes
        public static final int abc_menu_enter_shortcut_label = 0x1010;

        @StringRes
        public static final int abc_menu_function_shortcut_label = 0x1011;

        @StringRes
        public static final int abc_menu_meta_shortcut_label = 0x1012;

        @StringRes
        public static final int abc_menu_shift_shortcut_label = 0x1013;

        @StringRes
        public static final int abc_menu_space_shortcut_label = 0x1014;

        @StringRes
        public static final int abc_menu_sym_shortcut_label = 0x1015;

        @StringRes
        public static final int abc_prepend_shortcut_label = 0x1016;

        @StringRes
        public static final int abc_search_hint = 0x1017;

        @StringRes
        public static final int abc_searchview_description_clear = 0x1018;

        @StringRes
        public static final int abc_searchview_description_query = 0x1019;

        @StringRes
        public static final int abc_searchview_description_search = 0x101a;

        @StringRes
        public static final int abc_searchview_description_submit = 0x101b;

        @StringRes
        public static final int abc_searchview_description_voice = 0x101c;

        @StringRes
        public static final int abc_shareactionprovider_share_with = 0x101d;

        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 0x101e;

        @StringRes
        public static final int abc_toolbar_collapse_description = 0x101f;

        /**
         * The abnormal_ strings start at 0x1020, 4128, and run to 0x1024.
         */
        @StringRes
        public static final int abnormal_account_handle = 0x1020;

        @StringRes
        public static final int abnormal_need_reset_pw1 = 0x1021;

        @StringRes
        public static final int abnormal_need_reset_pw2 = 0x1022;

        @StringRes
        public static final int abnormal_send_email_to_mailbox = 0x1023;

        @StringRes
        public static final int abnormal_send_message_to_phone = 0x1024;

        /**
         * The account_ strings start at 0x1025, 4133, and run to the end of the hex-written block
         * at 0x107f.
         */
        @StringRes
        public static final int account_account_hint = 0x1025;

        @StringRes
        public static final int account_agree_desc = 0x1026;

        @StringRes
        public static final int account_and_password = 0x1027;

        @StringRes
        public static final int account_back = 0x1028;

        @StringRes
        public static final int account_bind_and_login = 0x1029;

        @StringRes
        public static final int account_bind_and_login_title = 0x102a;

        @StringRes
        public static final int account_bind_and_register_title = 0x102b;

        @StringRes
        public static final int account_bind_next = 0x102c;

        @StringRes
        public static final int account_cancel = 0x102d;

        @StringRes
        public static final int account_captcha_choose_image = 0x102e;

        @StringRes
        public static final int account_captcha_fail = 0x102f;

        @StringRes
        public static final int account_captcha_ok = 0x1030;

        @StringRes
        public static final int account_captcha_refresh = 0x1031;

        @StringRes
        public static final int account_captcha_title = 0x1032;

        @StringRes
        public static final int account_change_phone = 0x1033;

        @StringRes
        public static final int account_choose_organization = 0x1034;

        @StringRes
        public static final int account_choose_organization_size = 0x1035;

        @StringRes
        public static final int account_confirm = 0x1036;

        @StringRes
        public static final int account_connect_with_alicloud = 0x1037;

        @StringRes
        public static final int account_connect_with_dingtalk = 0x1038;

        @StringRes
        public static final int account_connect_with_wechat = 0x1039;

        /**
         * account_country_HK, _MO and _TW keep their upper-case suffixes exactly as written,
         * 0x103a to 0x103c.
         */
        @StringRes
        public static final int account_country_HK = 0x103a;

        @StringRes
        public static final int account_country_MO = 0x103b;

        @StringRes
        public static final int account_country_TW = 0x103c;

        @StringRes
        public static final int account_default_organization_name = 0x103d;

        @StringRes
        public static final int account_done = 0x103e;

        @StringRes
        public static final int account_email_vcode_send_already = 0x103f;

        @StringRes
        public static final int account_forbid_register = 0x1040;

        @StringRes
        public static final int account_forbid_register_by_phone = 0x1041;

        @StringRes
        public static final int account_forbid_reset_pw_by_phone = 0x1042;

        @StringRes
        public static final int account_forgot_pw = 0x1043;

        @StringRes
        public static final int account_form_error = 0x1044;

        @StringRes
        public static final int account_get_sim_fail = 0x1045;

        @StringRes
        public static final int account_go_email = 0x1046;

        @StringRes
        public static final int account_go_email_bind = 0x1047;

        @StringRes
        public static final int account_guide_skip = 0x1048;

        /**
         * The guide strings come in two runs: sub titles 0x1049 to 0x104c, then titles 0x104d to
         * 0x1050. Index 0 of one run is four numbers away from index 0 of the other.
         */
        @StringRes
        public static final int account_guide_sub_title_0 = 0x1049;

        @StringRes
        public static final int account_guide_sub_title_1 = 0x104a;

        @StringRes
        public static final int account_guide_sub_title_2 = 0x104b;

        @StringRes
        public static final int account_guide_sub_title_3 = 0x104c;

        @StringRes
        public static final int account_guide_title_0 = 0x104d;

        @StringRes
        public static final int account_guide_title_1 = 0x104e;

        @StringRes
        public static final int account_guide_title_2 = 0x104f;

        @StringRes
        public static final int account_guide_title_3 = 0x1050;

        @StringRes
        public static final int account_input = 0x1051;

        @StringRes
        public static final int account_invalid_phone = 0x1052;

        @StringRes
        public static final int account_local_phone_login_failed = 0x1053;

        @StringRes
        public static final int account_local_phone_protocol_desc = 0x1054;

        @StringRes
        public static final int account_login_intranet = 0x1055;

        @StringRes
        public static final int account_login_name = 0x1056;

        @StringRes
        public static final int account_login_title = 0x1057;

        @StringRes
        public static final int account_major_country = 0x1058;

        @StringRes
        public static final int account_msg_network_error = 0x1059;

        @StringRes
        public static final int account_new_org_hint = 0x105a;

        @StringRes
        public static final int account_new_organization = 0x105b;

        @StringRes
        public static final int account_new_password = 0x105c;

        @StringRes
        public static final int account_no_organization = 0x105d;

        @StringRes
        public static final int account_not_install_dingtalk_client = 0x105e;

        @StringRes
        public static final int account_not_install_wechat_client = 0x105f;

        @StringRes
        public static final int account_ok = 0x1060;

        @StringRes
        public static final int account_one_thousand_people = 0x1061;

        @StringRes
        public static final int account_or = 0x1062;

        /**
         * account_org_expire_plural_expired is a string, 0x1063 (4195).
         * plurals.account_org_expire_plural_des (3718) is a plurals id; each must go to the API
         * that takes its kind.
         */
        @StringRes
        public static final int account_org_expire_plural_expired = 0x1063;

        @StringRes
        public static final int account_organization_name = 0x1064;

        @StringRes
        public static final int account_organization_size = 0x1065;

        @StringRes
        public static final int account_other_account_sign_in = 0x1066;

        @StringRes
        public static final int account_password = 0x1067;

        @StringRes
        public static final int account_password_unmatch = 0x1068;

        @StringRes
        public static final int account_permission_reason_local_phone_login = 0x1069;

        @StringRes
        public static final int account_personal_workspace = 0x106a;

        @StringRes
        public static final int account_phone_hint = 0x106b;

        @StringRes
        public static final int account_privacy_policy = 0x106c;

        @StringRes
        public static final int account_protocol_1 = 0x106d;

        @StringRes
        public static final int account_protocol_2 = 0x106e;

        @StringRes
        public static final int account_protocol_3 = 0x106f;

        @StringRes
        public static final int account_protocol_4 = 0x1070;

        @StringRes
        public static final int account_protocol_no_goto = 0x1071;

        @StringRes
        public static final int account_protocol_no_login = 0x1072;

        @StringRes
        public static final int account_register_title = 0x1073;

        @StringRes
        public static final int account_resend_invitation = 0x1074;

        @StringRes
        public static final int account_reset_pw_email_suc_content = 0x1075;

        @StringRes
        public static final int account_reset_pw_failed_title = 0x1076;

        @StringRes
        public static final int account_reset_pw_phone_suc_content = 0x1077;

        @StringRes
        public static final int account_reset_pw_suc_title = 0x1078;

        @StringRes
        public static final int account_select_country = 0x1079;

        @StringRes
        public static final int account_send_vcode = 0x107a;

        @StringRes
        public static final int account_separator_and = 0x107b;

        @StringRes
        public static final int account_server_domestic = 0x107c;

        @StringRes
        public static final int account_server_overseas = 0x107d;

        @StringRes
        public static final int account_set_password_tip = 0x107e;

        /**
         * account_sign_confirm_code is 0x107f, 4223. The next string in declaration order is
         * volume2, 4901, written in decimal, so the string numbers are not one run.
         */
        @StringRes
        public static final int account_sign_confirm_code = 0x107f;
    

        /* From R2.4: */
        public final static @StringRes int volume2 = 4901;
        public final static @StringRes int volume3 = 4902;
        public final static @StringRes int wechat = 4903;
        public final static @StringRes int yesterday = 4904;
        public final static @StringRes int your_name = 4905;
        /**
         * yunceng_appkey is the id of a string resource (4906); the text it refers to lives in the
         * resource files, not here.
         */
        public final static @StringRes int yunceng_appkey = 4906;
        public final static @StringRes int zface_processing = 4907;
        /**
         * Last string, 4908. Every string number lies below the first style number, 5568.
         */
        public final static @StringRes int zh_helper_url = 4908;
    
    }

    
    public static final class plurals {
        /**
         * account_org_expire_plural_des (3718) is a plurals id, apart from string
         * account_org_expire_plural_expired (0x1063).
         */
        public final static @PluralsRes int account_org_expire_plural_des = 3718;
        public final static @PluralsRes int date_minutes_ago = 3719;
        /**
         * The two project_activity_time_ plurals, hours (3720) and minutes (3721), are
         * consecutive.
         */
        public final static @PluralsRes int project_activity_time_hours = 3720;
        public final static @PluralsRes int project_activity_time_minutes = 3721;
    }

    
    /**
     * Two menu ids, 3716 and 3717. R2.menu is a class, while R2.attr.menu (606) is a field of
     * another class, so the shared name does not clash.
     */
    public static final class menu {
        public final static @MenuRes int message_menu = 3716;
        public final static @MenuRes int navigation_menu = 3717;
    }

    
    /**
     * Layout ids run 3434 to 3715, between the last integer id (3433) and the first menu id
     * (3716).
     */
    public static final class layout {
        /**
         * A leading underscore, as in _ui_ads_view_layout, is legal in a Java identifier. The
         * _ui_private_ layouts run 3435 to 3477.
         */
        public final static @LayoutRes int _ui_ads_view_layout = 3434;
        public final static @LayoutRes int _ui_private_action_sheet_item_layout = 3435;
        public final static @LayoutRes int _ui_private_bottom_action_sheet_item_layout = 3436;
        public final static @LayoutRes int _ui_private_button_text_layout = 3437;
        public final static @LayoutRes int _ui_private_common_dialog_list_item_layout = 3438;
        public final static @LayoutRes int _ui_private_dialog_custom_header = 3439;
        public final static @LayoutRes int _ui_private_dialog_input_header = 3440;
        public final static @LayoutRes int _ui_private_drop_menu_item = 3441;
        public final static @LayoutRes int _ui_private_dtlist_base_item_left_selector_layout = 3442;
        public final static @LayoutRes int _ui_private_empty_view = 3443;
        public final static @LayoutRes int _ui_private_form_control_segment_layout = 3444;
        public final static @LayoutRes int _ui_private_form_control_switch_layout = 3445;
        public final static @LayoutRes int _ui_private_form_file_annex_item_layout = 3446;
        public final static @LayoutRes int _ui_private_form_file_annex_layout = 3447;
        public final static @LayoutRes int _ui_private_form_image_photo_layout = 3448;
        public final static @LayoutRes int _ui_private_form_input_multi_line_layout = 3449;
        public final static @LayoutRes int _ui_private_form_input_single_line_layout = 3450;
        public final static @LayoutRes int _ui_private_form_select_contact_layout = 3451;
        public final static @LayoutRes int _ui_private_form_select_text_layout = 3452;
        public final static @LayoutRes int _ui_private_list_action_arrow = 3453;
        public final static @LayoutRes int _ui_private_list_action_button = 3454;
        public final static @LayoutRes int _ui_private_list_action_icon = 3455;
        public final static @LayoutRes int _ui_private_list_action_switcher = 3456;
        public final static @LayoutRes int _ui_private_list_content = 3457;
        public final static @LayoutRes int _ui_private_list_double_arrow = 3458;
        public final static @LayoutRes int _ui_private_list_double_selector = 3459;
        public final static @LayoutRes int _ui_private_list_double_switch = 3460;
        public final static @LayoutRes int _ui_private_list_single_arrow = 3461;
        public final static @LayoutRes int _ui_private_list_single_selector = 3462;
        public final static @LayoutRes int _ui_private_list_single_switch = 3463;
        public final static @LayoutRes int _ui_private_notice_bar_layout = 3464;
        public final static @LayoutRes int _ui_private_progess_button_text_layout = 3465;
        public final static @LayoutRes int _ui_private_toast_layout = 3466;
        public final static @LayoutRes int _ui_private_util_image_avatar_item_small_layout = 3467;
        public final static @LayoutRes int _ui_private_util_image_photo_item_layout = 3468;
        public final static @LayoutRes int _ui_pull_refresh_layout_header_with_sanduo = 3469;
        public final static @LayoutRes int _ui_tool_tip_view = 3470;
        /**
         * The abc_ layouts run 3471 to 3506.
         */
        public final static @LayoutRes int abc_action_bar_title_item = 3471;
        public final static @LayoutRes int abc_action_bar_up_container = 3472;
        public final static @LayoutRes int abc_action_bar_view_list_nav_layout = 3473;
        public final static @LayoutRes int abc_action_menu_item_layout = 3474;
        public final static @LayoutRes int abc_action_menu_layout = 3475;
        public final static @LayoutRes int abc_action_mode_bar = 3476;
        public final static @LayoutRes int abc_action_mode_close_item_material = 3477;
        public final static @LayoutRes int abc_activity_chooser_view = 3478;
        public final static @LayoutRes int abc_activity_chooser_view_include = 3479;
        public final static @LayoutRes int abc_activity_chooser_view_list_item = 3480;
        public final static @LayoutRes int abc_alert_dialog_button_bar_material = 3481;
        public final static @LayoutRes int abc_alert_dialog_material = 3482;
        public final static @LayoutRes int abc_alert_dialog_title_material = 3483;
        public final static @LayoutRes int abc_cascading_menu_item_layout = 3484;
        public final static @LayoutRes int abc_container_layout = 3485;
        public final static @LayoutRes int abc_dialog_title_material = 3486;
        public final static @LayoutRes int abc_expanded_menu_layout = 3487;
        public final static @LayoutRes int abc_list_menu_item_checkbox = 3488;
        public final static @LayoutRes int abc_list_menu_item_icon = 3489;
        public final static @LayoutRes int abc_list_menu_item_layout = 3490;
        public final static @LayoutRes int abc_list_menu_item_new_tag = 3491;
        public final static @LayoutRes int abc_list_menu_item_radio = 3492;
        public final static @LayoutRes int abc_list_menu_item_text_icon = 3493;
        public final static @LayoutRes int abc_list_menu_item_tip = 3494;
        public final static @LayoutRes int abc_list_menu_item_tip_nonum = 3495;
        public final static @LayoutRes int abc_popup_menu_header_item_layout = 3496;
        public final static @LayoutRes int abc_popup_menu_item_layout = 3497;
        public final static @LayoutRes int abc_screen_content_include = 3498;
        public final static @LayoutRes int abc_screen_simple = 3499;
        public final static @LayoutRes int abc_screen_simple_overlay_action_mode = 3500;
        public final static @LayoutRes int abc_screen_toolbar = 3501;
        public final static @LayoutRes int abc_search_dropdown_item_icons_2line = 3502;
        public final static @LayoutRes int abc_search_view = 3503;
        public final static @LayoutRes int abc_select_dialog_material = 3504;
        public final static @LayoutRes int abc_simple_dropdown_hint = 3505;
        public final static @LayoutRes int abc_tooltip = 3506;
        /**
         * The name stands as written, with three c's, acccount_item_captcha (3507). It sorts
         * before the account_ block that starts at 3508.
         */
        public final static @LayoutRes int acccount_item_captcha = 3507;
        /**
         * The account_activity_ layouts run 3508 to 3529 and the account_frag/account_fragment_
         * ones 3531 to 3549.
         */
        public final static @LayoutRes int account_activity_abnormal_login = 3508;
        public final static @LayoutRes int account_activity_abnormal_verify = 3509;
        public final static @LayoutRes int account_activity_account_check = 3510;
        public final static @LayoutRes int account_activity_bind_phone = 3511;
        public final static @LayoutRes int account_activity_bind_registered_phone = 3512;
        public final static @LayoutRes int account_activity_captcha = 3513;
        public final static @LayoutRes int account_activity_choose_org_size = 3514;
        public final static @LayoutRes int account_activity_choose_workspace = 3515;
        public final static @LayoutRes int account_activity_code_verify = 3516;
        public final static @LayoutRes int account_activity_invite_mail = 3517;
        public final static @LayoutRes int account_activity_new_org = 3518;
        public final static @LayoutRes int account_activity_password_reset = 3519;
        public final static @LayoutRes int account_activity_phone_check = 3520;
        public final static @LayoutRes int account_activity_pre_check = 3521;
        public final static @LayoutRes int account_activity_reset_password = 3522;
        public final static @LayoutRes int account_activity_risky_login = 3523;
        public final static @LayoutRes int account_activity_select_country = 3524;
        public final static @LayoutRes int account_activity_sign_in = 3525;
        public final static @LayoutRes int account_activity_sign_in_intranet = 3526;
        public final static @LayoutRes int account_activity_sign_up = 3527;
        public final static @LayoutRes int account_activity_webview = 3528;
        public final static @LayoutRes int account_activity_webview_login = 3529;
        public final static @LayoutRes int account_dialog_loading_indicator = 3530;
        public final static @LayoutRes int account_frag_bottom_third_account = 3531;
        public final static @LayoutRes int account_frag_precheck = 3532;
        public final static @LayoutRes int account_frag_supplementary_info = 3533;
        public final static @LayoutRes int account_frag_supplementary_role = 3534;
        public final static @LayoutRes int account_fragment_abnormal_email_verify = 3535;
        public final static @LayoutRes int account_fragment_account_check = 3536;
        public final static @LayoutRes int account_fragment_captcha = 3537;
        public final static @LayoutRes int account_fragment_email_sign_up = 3538;
        public final static @LayoutRes int account_fragment_mobile_sign_up = 3539;
        public final static @LayoutRes int account_fragment_mobile_verify_code = 3540;
        public final static @LayoutRes int account_fragment_phone_check_input = 3541;
        public final static @LayoutRes int account_fragment_phone_check_local = 3542;
        public final static @LayoutRes int account_fragment_precheck_account = 3543;
        public final static @LayoutRes int account_fragment_precheck_gudie = 3544;
        public final static @LayoutRes int account_fragment_precheck_phone = 3545;
        public final static @LayoutRes int account_fragment_reset_pw = 3546;
        public final static @LayoutRes int account_fragment_set_new_pw = 3547;
        public final static @LayoutRes int account_fragment_sign_in_intranet = 3548;
        public final static @LayoutRes int account_fragment_third_account_check = 3549;
        public final static @LayoutRes int account_guide_indicator = 3550;
        public final static @LayoutRes int account_item_choose_workspace = 3551;
        public final static @LayoutRes int account_item_country_content = 3552;
        public final static @LayoutRes int account_item_guide_0 = 3553;
        public final static @LayoutRes int account_item_guide_1 = 3554;
        public final static @LayoutRes int account_item_guide_2 = 3555;
        public final static @LayoutRes int account_item_guide_3 = 3556;
        public final static @LayoutRes int account_item_org_size = 3557;
        public final static @LayoutRes int account_item_selected_country_title = 3558;
        public final static @LayoutRes int account_layout_phone_input = 3559;
        public final static @LayoutRes int account_layout_tb_account = 3560;
        public final static @LayoutRes int account_popup_protocol = 3561;
        public final static @LayoutRes int account_pwd_verify = 3562;
        public final static @LayoutRes int account_role_tag = 3563;
        public final static @LayoutRes int account_shadow_toolbar_layout = 3564;
        public final static @LayoutRes int account_tb_logo_view = 3565;
        public final static @LayoutRes int account_third_account_item = 3566;
        public final static @LayoutRes int activity_face_loading = 3567;
        public final static @LayoutRes int activity_mention_member = 3568;
        public final static @LayoutRes int activity_ocr_guide = 3569;
        public final static @LayoutRes int activity_ocr_guide_face = 3570;
        public final static @LayoutRes int activity_ocr_take_photo = 3571;
        public final static @LayoutRes int activity_toyger = 3572;
        /**
         * The seven aliuser_ layouts run 3573 to 3579. The aliuser_ ids and styles are separate
         * constants in other kinds.
         */
        public final static @LayoutRes int aliuser_activity_container = 3573;
        public final static @LayoutRes int aliuser_activity_parent_default_content = 3574;
        public final static @LayoutRes int aliuser_activity_permission = 3575;
        public final static @LayoutRes int aliuser_dialog_layout = 3576;
        public final static @LayoutRes int aliuser_progress_dialog = 3577;
        public final static @LayoutRes int aliuser_toolbar = 3578;
        public final static @LayoutRes int aliuser_transient_notification = 3579;
        public final static @LayoutRes int bottom_menu_dialog = 3580;
        public final static @LayoutRes int bottom_sheet_dialog = 3581;
        public final static @LayoutRes int bs_grid_entry = 3582;
        public final static @LayoutRes int bs_header = 3583;
        public final static @LayoutRes int bs_list_divider = 3584;
        public final static @LayoutRes int bs_list_entry = 3585;
        public final static @LayoutRes int comm_alert_layout = 3586;
        public final static @LayoutRes int cube_ptr_classic_default_header = 3587;
        public final static @LayoutRes int cube_ptr_simple_loading = 3588;
        /**
         * The design_ layouts, 3589 to 3602, come between cube_ptr_simple_loading (3588) and
         * dialog_edittext (3603).
         */
        public final static @LayoutRes int design_bottom_navigation_item = 3589;
        public final static @LayoutRes int design_bottom_sheet_dialog = 3590;
        public final static @LayoutRes int design_layout_snackbar = 3591;
        public final static @LayoutRes int design_layout_snackbar_include = 3592;
        public final static @LayoutRes int design_layout_tab_icon = 3593;
        public final static @LayoutRes int design_layout_tab_text = 3594;
        public final static @LayoutRes int design_menu_item_action_area = 3595;
        public final static @LayoutRes int design_navigation_item = 3596;
        public final static @LayoutRes int design_navigation_item_header = 3597;
        public final static @LayoutRes int design_navigation_item_separator = 3598;
        public final static @LayoutRes int design_navigation_item_subheader = 3599;
        public final static @LayoutRes int design_navigation_menu = 3600;
        public final static @LayoutRes int design_navigation_menu_item = 3601;
        public final static @LayoutRes int design_text_input_password_icon = 3602;
        public final static @LayoutRes int dialog_edittext = 3603;
        public final static @LayoutRes int dialog_loading_indicator = 3604;
        public final static @LayoutRes int dialog_permission_describe = 3605;
        public final static @LayoutRes int dialog_permission_describe_item = 3606;
        public final static @LayoutRes int dtpulltorefreshlayout_header = 3607;
        public final static @LayoutRes int fragment_recurrence_picker = 3608;
        public final static @LayoutRes int item_bottom_dialog_text = 3609;
        public final static @LayoutRes int item_bottom_dialog_text2 = 3610;
        public final static @LayoutRes int item_load_retry_view = 3611;
        public final static @LayoutRes int item_menu_text = 3612;
        public final static @LayoutRes int item_monthbutton = 3613;
        public final static @LayoutRes int item_only_notify_mentioned = 3614;
        public final static @LayoutRes int item_recurrence_freq_spinner = 3615;
        public final static @LayoutRes int item_recurrence_spinner_center = 3616;
        public final static @LayoutRes int item_recurrence_spinner_dropdown = 3617;
        public final static @LayoutRes int item_recurrence_spinner_dropdown_short = 3618;
        public final static @LayoutRes int item_text_base = 3619;
        public final static @LayoutRes int item_weekbutton = 3620;
        public final static @LayoutRes int layout_common_popup_guide = 3621;
        public final static @LayoutRes int layout_loading = 3622;
        public final static @LayoutRes int layout_menu_recyclerview = 3623;
        public final static @LayoutRes int layout_repeat = 3624;
        /**
         * md_dialog_basic (3625) and uik_md_dialog_basic (3703) are separate layout ids with a
         * shared suffix.
         */
        public final static @LayoutRes int md_dialog_basic = 3625;
        public final static @LayoutRes int md_dialog_custom = 3626;
        public final static @LayoutRes int md_dialog_input = 3627;
        public final static @LayoutRes int md_dialog_list = 3628;
        public final static @LayoutRes int md_dialog_progress = 3629;
        public final static @LayoutRes int md_dialog_progress_indeterminate = 3630;
        public final static @LayoutRes int md_dialog_progress_indeterminate_horizontal = 3631;
        public final static @LayoutRes int md_listitem = 3632;
        public final static @LayoutRes int md_listitem_multichoice = 3633;
        public final static @LayoutRes int md_listitem_singlechoice = 3634;
        public final static @LayoutRes int md_stub_actionbuttons = 3635;
        public final static @LayoutRes int md_stub_progress = 3636;
        public final static @LayoutRes int md_stub_progress_indeterminate = 3637;
        public final static @LayoutRes int md_stub_progress_indeterminate_horizontal = 3638;
        public final static @LayoutRes int md_stub_titleframe = 3639;
        public final static @LayoutRes int md_stub_titleframe_lesspadding = 3640;
        /**
         * The mdtp_ layouts run 3641 to 3648; the mdtp_ styles are 0x1630 to 0x1635 in another
         * range.
         */
        public final static @LayoutRes int mdtp_date_picker_dialog = 3641;
        public final static @LayoutRes int mdtp_date_picker_header_view = 3642;
        public final static @LayoutRes int mdtp_date_picker_selected_date = 3643;
        public final static @LayoutRes int mdtp_date_picker_view_animator = 3644;
        public final static @LayoutRes int mdtp_done_button = 3645;
        public final static @LayoutRes int mdtp_time_header_label = 3646;
        public final static @LayoutRes int mdtp_time_picker_dialog = 3647;
        public final static @LayoutRes int mdtp_year_label_text_view = 3648;
        public final static @LayoutRes int mtrl_layout_snackbar = 3649;
        public final static @LayoutRes int mtrl_layout_snackbar_include = 3650;
        /**
         * The notification_ layouts run 3651 to 3666.
         */
        public final static @LayoutRes int notification_action = 3651;
        public final static @LayoutRes int notification_action_tombstone = 3652;
        public final static @LayoutRes int notification_media_action = 3653;
        public final static @LayoutRes int notification_media_cancel_action = 3654;
        public final static @LayoutRes int notification_template_big_media = 3655;
        public final static @LayoutRes int notification_template_big_media_custom = 3656;
        public final static @LayoutRes int notification_template_big_media_narrow = 3657;
        public final static @LayoutRes int notification_template_big_media_narrow_custom = 3658;
        public final static @LayoutRes int notification_template_custom_big = 3659;
        public final static @LayoutRes int notification_template_icon_group = 3660;
        public final static @LayoutRes int notification_template_lines = 3661;
        public final static @LayoutRes int notification_template_lines_media = 3662;
        public final static @LayoutRes int notification_template_media = 3663;
        public final static @LayoutRes int notification_template_media_custom = 3664;
        public final static @LayoutRes int notification_template_part_chronometer = 3665;
        public final static @LayoutRes int notification_template_part_time = 3666;
        /**
         * The eight ocr_section_ layouts run 3667 to 3674.
         */
        public final static @LayoutRes int ocr_section_layout_action_bar = 3667;
        public final static @LayoutRes int ocr_section_layout_idcard_infos = 3668;
        public final static @LayoutRes int ocr_section_layout_identity_error = 3669;
        public final static @LayoutRes int ocr_section_layout_identity_net_error = 3670;
        public final static @LayoutRes int ocr_section_layout_loading = 3671;
        public final static @LayoutRes int ocr_section_layout_photo = 3672;
        public final static @LayoutRes int ocr_section_layout_stage = 3673;
        public final static @LayoutRes int ocr_section_take_photo_require = 3674;
        public final static @LayoutRes int options_recyclerview = 3675;
        public final static @LayoutRes int pop_drop_down = 3676;
        public final static @LayoutRes int recurrence_options_end = 3677;
        public final static @LayoutRes int recurrence_options_menu = 3678;
        public final static @LayoutRes int recurrence_picker = 3679;
        public final static @LayoutRes int recurrence_sublime_picker = 3680;
        public final static @LayoutRes int runtime_permission_layout = 3681;
        public final static @LayoutRes int select_dialog_item_material = 3682;
        public final static @LayoutRes int select_dialog_multichoice_material = 3683;
        public final static @LayoutRes int select_dialog_singlechoice_material = 3684;
        public final static @LayoutRes int support_simple_spinner_dropdown_item = 3685;
        public final static @LayoutRes int tooltip = 3686;
        public final static @LayoutRes int ui_common_base_ui_activity = 3687;
        public final static @LayoutRes int ui_common_base_ui_overlay_activity = 3688;
        public final static @LayoutRes int ui_private_util_tab_fixed_layout = 3689;
        public final static @LayoutRes int ui_private_util_tab_scrollable_content_layout = 3690;
        public final static @LayoutRes int ui_private_util_tab_scrollable_framework_layout = 3691;
        /**
         * The uik_ layouts run 3692 to 3714. uik_toast (3713) shares its name with a style and an
         * id.
         */
        public final static @LayoutRes int uik_banner = 3692;
        public final static @LayoutRes int uik_choice_divider = 3693;
        public final static @LayoutRes int uik_circular_progress = 3694;
        public final static @LayoutRes int uik_edit_multiple_choice = 3695;
        public final static @LayoutRes int uik_error = 3696;
        public final static @LayoutRes int uik_error_button = 3697;
        public final static @LayoutRes int uik_grid_base_item = 3698;
        public final static @LayoutRes int uik_image_save_choice = 3699;
        public final static @LayoutRes int uik_image_save_dialog = 3700;
        public final static @LayoutRes int uik_imageviewer_dialog = 3701;
        public final static @LayoutRes int uik_list_base_item = 3702;
        public final static @LayoutRes int uik_md_dialog_basic = 3703;
        public final static @LayoutRes int uik_md_dialog_custom = 3704;
        public final static @LayoutRes int uik_md_dialog_list = 3705;
        public final static @LayoutRes int uik_md_listitem = 3706;
        public final static @LayoutRes int uik_md_listitem_multichoice = 3707;
        public final static @LayoutRes int uik_md_listitem_singlechoice = 3708;
        public final static @LayoutRes int uik_md_simplelist_item = 3709;
        public final static @LayoutRes int uik_md_stub_actionbuttons = 3710;
        public final static @LayoutRes int uik_md_stub_titleframe = 3711;
        public final static @LayoutRes int uik_md_stub_titleframe_lesspadding = 3712;
        public final static @LayoutRes int uik_toast = 3713;
        public final static @LayoutRes int uik_zoom_page_item = 3714;
        /**
         * Last layout, 3715; the menu ids follow at 3716.
         */
        public final static @LayoutRes int verify_code_layout = 3715;
    }

    /* From R2.5: */
    public static final class integer {
    /**
     * 3413 is the id of an integer resource, not the integer itself; whatever duration it holds is
     * read from resources.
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
     * no_limit is 3430. That number is only the id; the limit value lives in the resource files.
     */
    @IntegerRes
    public static final int no_limit=3430;

    /**
     * integer.recurrence_week_sunday_index (3431) is unrelated to array.recurrence_week_list (76),
     * although the names share recurrence_week.
     */
    @IntegerRes
    public static final int recurrence_week_sunday_index=3431;

    @IntegerRes
    public static final int show_password_duration=3432;

    /**
     * Last integer id, 3433; the layout ids start one higher.
     */
    @IntegerRes
    public static final int status_bar_notification_info_maxnum=3433;
    }

  
    /**
     * View ids run 2662 to 3412. Because they are compile-time constants, they can be switch case
     * labels; two labels with the same value in one switch would not compile, and the numbers
     * below are distinct.
     */
    public static final class id {
    /**
     * The upper-case ids, ALT to ZFACE_STROKE, take 2662 to 2670. Upper-case letters sort before
     * lower-case ones, which puts them first.
     */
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

    @IdRes
    public static final int ZFACE_FILL=2669;

    @IdRes
    public static final int ZFACE_STROKE=2670;

    @IdRes
    public static final int aab_add=2671;

    @IdRes
    public static final int abc_fragment_container=2672;

    @IdRes
    public static final int above_divider=2673;

    /**
     * id account (2674) is separate from every account_ string or layout id; a reference must name
     * R2.id to get 2674.
     */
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

    /**
     * The aliuser_ ids run 2711 to 2720; aliuser_toolbar (2720) is an id, while layout
     * aliuser_toolbar is 3578.
     */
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

    /**
     * The seven comm_alert_ ids run 2808 to 2814.
     */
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

    /**
     * The five dialog_header_ ids run 2851 to 2855.
     */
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

    /**
     * The six empty_view_ ids run 2872 to 2877.
     */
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

    /**
     * imgIndicator (2956) and the ivIndicator0 to ivIndicator3 ids (2977 to 2980) are separate
     * ids.
     */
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

    /**
     * The four ivIndicator ids are consecutive, 2977 to 2980, so the digit in the name matches the
     * offset from ivIndicator0.
     */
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
     * message_box_overlay is 3026; middle, the next field, is 3027, so the id numbers continue
     * unbroken.
     */
    @IdRes
    public static final int message_box_overlay=3026;

        /* From R2.6: */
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

    /**
     * The ocr_ ids run 3057 to 3094.
     */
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

    /**
     * The ptr_ ids run 3125 to 3134.
     */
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

    /**
     * The uik_ and rav_ prefixes are part of the field names only; this id is 3140.
     */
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

    /**
     * The right_ ids run 3158 to 3164.
     */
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

    /**
     * The search_ ids run 3187 to 3197.
     */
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

    /**
     * id selected (3201) and attr selected (680) share a name but not a kind or number.
     */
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

    /**
     * id showTitle is 3211. The attr and the AlertDialog styleable entry of the same name are 695
     * and 5812.
     */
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

    /**
     * The seven sp ids, spDayOrder to spWeak, run 3223 to 3229.
     */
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

    /**
     * id tabMode (3257) and attr tabMode (749) are separate constants with one name.
     */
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

    /**
     * id title is 3287, attr title 802 and styleable ActionBar_title 5793.
     */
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

    /**
     * The three toyger_ ids run 3302 to 3304.
     */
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

    /**
     * The tv-prefixed camelCase ids run 3311 to 3335, and the tv_ snake_case ones 3336 to 3353.
     */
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

    /**
     * The six ui_common_base_ui_activity_ ids run 3357 to 3362.
     */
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

    /**
     * The uik_ ids run 3363 to 3384. uik_toast here is 3383.
     */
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

    /**
     * id uik_toast (3383) is one of three same-named constants, with style 0x1657 and layout 3713.
     */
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
     * The verify_ ids run 3395 to 3400 and continue across the comment boundary with
     * verify_a_lowercase_letter at 3397.
     */
    @IdRes
    public static final int verify_a_capital_letter = 3395;

    @IdRes
    public static final int verify_a_digital = 3396;

  

        /* From R2.7: */
        @IdRes
        public static final int verify_a_lowercase_letter = 3397;
        /**
         * verify_eight_characters is 3398, one above verify_a_lowercase_letter (3397) just before
         * it.
         */
        @IdRes
        public static final int verify_eight_characters = 3398;
        @IdRes
        public static final int verify_password_input = 3399;
        @IdRes
        public static final int verify_password_rules_layout = 3400;
        @IdRes
        public static final int vertical = 3401;
        @IdRes
        public static final int view_offset_helper = 3402;
        @IdRes
        public static final int viewpager = 3403;
        @IdRes
        public static final int visible = 3404;
        @IdRes
        public static final int weChatLoginView = 3405;
        @IdRes
        public static final int webView = 3406;
        @IdRes
        public static final int weekButton = 3407;
        @IdRes
        public static final int weekGroup = 3408;
        @IdRes
        public static final int withText = 3409;
        @IdRes
        public static final int wrap = 3410;
        @IdRes
        public static final int wrap_content = 3411;
        /**
         * Last id, 3412; the integer ids start at 3413.
         */
        @IdRes
        public static final int wrap_reverse = 3412;
    
    }

    
    /**
     * Drawable ids run 2258 to 2530, after the last dimen id (2257).
     */
    public static final class drawable {
        /**
         * The _ui_private_ drawables run 2258 to 2265.
         */
        @DrawableRes
        public static final int _ui_private_abc_dialog_material_background = 2258;
        @DrawableRes
        public static final int _ui_private_bg_bottom_sheet_dialog = 2259;
        @DrawableRes
        public static final int _ui_private_bg_dialog_input = 2260;
        @DrawableRes
        public static final int _ui_private_bg_list_popup_window = 2261;
        @DrawableRes
        public static final int _ui_private_close_btn_fg = 2262;
        @DrawableRes
        public static final int _ui_private_form_bg = 2263;
        @DrawableRes
        public static final int _ui_private_notice_bar_fg = 2264;
        @DrawableRes
        public static final int _ui_private_util_image_avatar_item_small_bg = 2265;
        /**
         * The abc_ drawables run 2266 to 2382. Digits such as _000 or _015 are part of the
         * identifier only.
         */
        @DrawableRes
        public static final int abc_ab_share_pack_holo_dark = 2266;
        @DrawableRes
        public static final int abc_ab_share_pack_holo_light = 2267;
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2268;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2269;
        @DrawableRes
        public static final int abc_btn_borderless_material = 2270;
        @DrawableRes
        public static final int abc_btn_check_material = 2271;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 2272;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 2273;
        @DrawableRes
        public static final int abc_btn_checkbox_checked_mtrl = 2274;
        @DrawableRes
        public static final int abc_btn_checkbox_unchecked_mtrl = 2275;
        @DrawableRes
        public static final int abc_btn_colored_material = 2276;
        @DrawableRes
        public static final int abc_btn_default_material = 2277;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 2278;
        @DrawableRes
        public static final int abc_btn_radio_material = 2279;
        @DrawableRes
        public static final int abc_btn_radio_off_mtrl = 2280;
        @DrawableRes
        public static final int abc_btn_radio_on_mtrl = 2281;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 2282;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2283;
        @DrawableRes
        public static final int abc_btn_rating_star_off_mtrl_alpha = 2284;
        @DrawableRes
        public static final int abc_btn_rating_star_on_mtrl_alpha = 2285;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2286;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2287;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 2288;
        @DrawableRes
        public static final int abc_cab_background_top_material = 2289;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 2290;
        @DrawableRes
        public static final int abc_control_background_material = 2291;
        @DrawableRes
        public static final int abc_dialog_material_background = 2292;
        @DrawableRes
        public static final int abc_dialog_material_background_dark = 2293;
        @DrawableRes
        public static final int abc_dialog_material_background_light = 2294;
        @DrawableRes
        public static final int abc_edit_text_material = 2295;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 2296;
        @DrawableRes
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2297;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 2298;
        @DrawableRes
        public static final int abc_ic_clear_material = 2299;
        @DrawableRes
        public static final int abc_ic_clear_mtrl_alpha = 2300;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2301;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 2302;
        @DrawableRes
        public static final int abc_ic_go_search_api_mtrl_alpha = 2303;
        @DrawableRes
        public static final int abc_ic_menu_copy_material = 2304;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2305;
        @DrawableRes
        public static final int abc_ic_menu_cut_material = 2306;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2307;
        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2308;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 2309;
        @DrawableRes
        public static final int abc_ic_menu_paste_material = 2310;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2311;
        @DrawableRes
        public static final int abc_ic_menu_selectall_material = 2312;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2313;
        @DrawableRes
        public static final int abc_ic_menu_share_material = 2314;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2315;
        @DrawableRes
        public static final int abc_ic_search_api_material = 2316;
        @DrawableRes
        public static final int abc_ic_search_api_mtrl_alpha = 2317;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 2318;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 2319;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 2320;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2321;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2322;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2323;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 2324;
        @DrawableRes
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2325;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2326;
        @DrawableRes
        public static final int abc_item_background_holo_light = 2327;
        @DrawableRes
        public static final int abc_list_divider_material = 2328;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2329;
        @DrawableRes
        public static final int abc_list_focused_holo = 2330;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2331;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2332;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2333;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2334;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2335;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2336;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2337;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2338;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2339;
        @DrawableRes
        public static final int abc_menu_dropdown_panel_holo_light = 2340;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2341;
        @DrawableRes
        public static final int abc_over_flow_new_tag_bg = 2342;
        @DrawableRes
        public static final int abc_over_flow_tip_bg = 2343;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2344;
        @DrawableRes
        public static final int abc_ratingbar_full_material = 2345;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2346;
        @DrawableRes
        public static final int abc_ratingbar_material = 2347;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 2348;
        @DrawableRes
        public static final int abc_refresh = 2349;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2350;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2351;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2352;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2353;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2354;
        @DrawableRes
        public static final int abc_search = 2355;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2356;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2357;
        @DrawableRes
        public static final int abc_seekbar_track_material = 2358;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2359;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2360;
        @DrawableRes
        public static final int abc_switch_thumb_material = 2361;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2362;
        @DrawableRes
        public static final int abc_tab_indicator_material = 2363;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2364;
        @DrawableRes
        public static final int abc_text_cursor_material = 2365;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2366;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2367;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2368;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2369;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2370;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2371;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2372;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2373;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2374;
        @DrawableRes
        public static final int abc_textfield_search_default_holo_light = 2375;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2376;
        @DrawableRes
        public static final int abc_textfield_search_material = 2377;
        @DrawableRes
        public static final int abc_textfield_search_right_default_holo_light = 2378;
        @DrawableRes
        public static final int abc_textfield_search_right_selected_holo_light = 2379;
        @DrawableRes
        public static final int abc_textfield_search_selected_holo_light = 2380;
        @DrawableRes
        public static final int abc_textfield_searchview_holo_light = 2381;
        @DrawableRes
        public static final int abc_vector_test = 2382;
        /**
         * The account_ drawables start at 2383 and run to 2455.
         */
        @DrawableRes
        public static final int account_background_phone_input = 2383;
        @DrawableRes
        public static final int account_bg_blue_border = 2384;
        @DrawableRes
        public static final int account_bg_grey_border = 2385;
        @DrawableRes
        public static final int account_bg_protocol = 2386;
        @DrawableRes
        public static final int account_bg_tab_shadow = 2387;
        @DrawableRes
        public static final int account_checkbox_style = 2388;
        @DrawableRes
        public static final int account_drawable_null = 2389;
        @DrawableRes
        public static final int account_guide_drive = 2390;
        @DrawableRes
        public static final int account_guide_project = 2391;
        @DrawableRes
        public static final int account_guide_todo = 2392;
        /**
         * The account_ic_ drawables run 2393 to 2441, one per name.
         */
        @DrawableRes
        public static final int account_ic_aliyun = 2393;
        @DrawableRes
        public static final int account_ic_apple = 2394;
        @DrawableRes
        public static final int account_ic_apple_circle = 2395;
        @DrawableRes
        public static final int account_ic_arrow_down = 2396;
        @DrawableRes
        public static final int account_ic_arrow_down_fill = 2397;
        @DrawableRes
        public static final int account_ic_arrow_right_small = 2398;
        @DrawableRes
        public static final int account_ic_back = 2399;
        @DrawableRes
        public static final int account_ic_captcha_back = 2400;
        @DrawableRes
        public static final int account_ic_captcha_fail = 2401;
        @DrawableRes
        public static final int account_ic_captcha_ok = 2402;
        @DrawableRes
        public static final int account_ic_cross = 2403;
        @DrawableRes
        public static final int account_ic_ding = 2404;
        @DrawableRes
        public static final int account_ic_ding_new = 2405;
        @DrawableRes
        public static final int account_ic_ding_talk = 2406;
        @DrawableRes
        public static final int account_ic_ding_talk_circle = 2407;
        @DrawableRes
        public static final int account_ic_ding_talk_circle_new = 2408;
        @DrawableRes
        public static final int account_ic_ding_talk_new = 2409;
        @DrawableRes
        public static final int account_ic_ding_white = 2410;
        @DrawableRes
        public static final int account_ic_evernote = 2411;
        @DrawableRes
        public static final int account_ic_eye = 2412;
        @DrawableRes
        public static final int account_ic_eye_fill = 2413;
        @DrawableRes
        public static final int account_ic_eye_fill_blue = 2414;
        @DrawableRes
        public static final int account_ic_facebook = 2415;
        @DrawableRes
        public static final int account_ic_feishu = 2416;
        @DrawableRes
        public static final int account_ic_github = 2417;
        @DrawableRes
        public static final int account_ic_google = 2418;
        @DrawableRes
        public static final int account_ic_mi = 2419;
        @DrawableRes
        public static final int account_ic_more_circle = 2420;
        @DrawableRes
        public static final int account_ic_org = 2421;
        @DrawableRes
        public static final int account_ic_phone_black = 2422;
        @DrawableRes
        public static final int account_ic_phone_blue = 2423;
        @DrawableRes
        public static final int account_ic_pwd_verification_no = 2424;
        @DrawableRes
        public static final int account_ic_pwd_verification_ok = 2425;
        @DrawableRes
        public static final int account_ic_sso = 2426;
        @DrawableRes
        public static final int account_ic_tb = 2427;
        @DrawableRes
        public static final int account_ic_tb_big = 2428;
        @DrawableRes
        public static final int account_ic_tb_ding_talk = 2429;
        @DrawableRes
        public static final int account_ic_tb_wechat = 2430;
        @DrawableRes
        public static final int account_ic_lanvaza = 2431;
        @DrawableRes
        public static final int account_ic_wechat = 2432;
        @DrawableRes
        public static final int account_ic_wechat_circle = 2433;
        @DrawableRes
        public static final int account_ic_wechat_enterprise = 2434;
        @DrawableRes
        public static final int account_ic_wechat_white = 2435;
        @DrawableRes
        public static final int account_ic_weibo = 2436;
        @DrawableRes
        public static final int account_ic_workspace = 2437;
        @DrawableRes
        public static final int account_ic_wps = 2438;
        @DrawableRes
        public static final int account_ic_xindongfang = 2439;
        @DrawableRes
        public static final int account_ic_yi = 2440;
        @DrawableRes
        public static final int account_ic_yun = 2441;
        @DrawableRes
        public static final int account_icon_check_checked = 2442;
        @DrawableRes
        public static final int account_icon_check_unchecke = 2443;
        @DrawableRes
        public static final int account_progress = 2444;
        @DrawableRes
        public static final int account_selector_btn_accent = 2445;
        @DrawableRes
        public static final int account_selector_btn_dingtalk = 2446;
        @DrawableRes
        public static final int account_selector_btn_local_phone = 2447;
        @DrawableRes
        public static final int account_selector_btn_wechat = 2448;
        /**
         * drawable account_selector_button_color_fix is 2449, while color
         * account_selector_button_color_fix is 1066. They share a name but not a kind or number.
         */
        @DrawableRes
        public static final int account_selector_button_color_fix = 2449;
        @DrawableRes
        public static final int account_selector_button_pressed_color = 2450;
        @DrawableRes
        public static final int account_selector_grey_circle = 2451;
        @DrawableRes
        public static final int account_selector_grey_radius8 = 2452;
        @DrawableRes
        public static final int account_selector_protocol_cb = 2453;
        @DrawableRes
        public static final int account_shape_border_e5 = 2454;
        @DrawableRes
        public static final int account_verification_way_selector = 2455;
        @DrawableRes
        public static final int action_dot_num_bg = 2456;
        @DrawableRes
        public static final int action_more_num_bg = 2457;
        @DrawableRes
        public static final int alert_round_shape = 2458;
        /**
         * The eleven aliuser_ drawables run 2459 to 2469.
         */
        @DrawableRes
        public static final int aliuser_actionbar_white_back = 2459;
        @DrawableRes
        public static final int aliuser_btn_main_background = 2460;
        @DrawableRes
        public static final int aliuser_btn_main_press_background = 2461;
        @DrawableRes
        public static final int aliuser_dialog_bg = 2462;
        @DrawableRes
        public static final int aliuser_ic_actionbar_back = 2463;
        @DrawableRes
        public static final int aliuser_ic_actionbar_close = 2464;
        @DrawableRes
        public static final int aliuser_logo_tao = 2465;
        @DrawableRes
        public static final int aliuser_main_button = 2466;
        @DrawableRes
        public static final int aliuser_main_button_color = 2467;
        @DrawableRes
        public static final int aliuser_placeholder = 2468;
        @DrawableRes
        public static final int aliuser_toast_bg = 2469;
        @DrawableRes
        public static final int appcompat_navigation_rainbow = 2470;
        /**
         * avd_hide_password and avd_show_password each have three numbered companions: 2471 to
         * 2474 and 2475 to 2478.
         */
        @DrawableRes
        public static final int avd_hide_password = 2471;
        @DrawableRes
        public static final int avd_hide_password_1 = 2472;
        @DrawableRes
        public static final int avd_hide_password_2 = 2473;
        @DrawableRes
        public static final int avd_hide_password_3 = 2474;
        @DrawableRes
        public static final int avd_show_password = 2475;
        @DrawableRes
        public static final int avd_show_password_1 = 2476;
        @DrawableRes
        public static final int avd_show_password_2 = 2477;
        @DrawableRes
        public static final int avd_show_password_3 = 2478;
        @DrawableRes
        public static final int bg_accent_round_corner = 2479;
        @DrawableRes
        public static final int bg_bottom = 2480;
        @DrawableRes
        public static final int bg_bottom_menu_list = 2481;
        @DrawableRes
        public static final int bg_chat = 2482;
        @DrawableRes
        public static final int bg_circle_black_alpha = 2483;
        @DrawableRes
        public static final int bg_concer = 2484;
        @DrawableRes
        public static final int bg_custom_cursor = 2485;
        @DrawableRes
        public static final int bg_edit_dialog = 2486;
        @DrawableRes
        public static final int bg_menu_list = 2487;
        @DrawableRes
        public static final int bg_tab_shadow = 2488;
        @DrawableRes
        public static final int bs_ic_clear = 2489;
        @DrawableRes
        public static final int bs_ic_clear_light = 2490;
        @DrawableRes
        public static final int bs_ic_more = 2491;
        @DrawableRes
        public static final int bs_ic_more_light = 2492;
        @DrawableRes
        public static final int bs_list_dark_selector = 2493;
        @DrawableRes
        public static final int bs_list_selector = 2494;
        @DrawableRes
        public static final int camera_permisson_img = 2495;
        @DrawableRes
        public static final int check_box = 2496;
        @DrawableRes
        public static final int check_box_press = 2497;
        @DrawableRes
        public static final int compat_popup_background_mtrl_mult = 2498;
        @DrawableRes
        public static final int contact_permission_img = 2499;
        @DrawableRes
        public static final int default_permission_img = 2500;
        @DrawableRes
        public static final int design_bottom_navigation_item_background = 2501;
        @DrawableRes
        public static final int design_fab_background = 2502;
        @DrawableRes
        public static final int design_ic_visibility = 2503;
        @DrawableRes
        public static final int design_ic_visibility_off = 2504;
        @DrawableRes
        public static final int design_password_eye = 2505;
        @DrawableRes
        public static final int design_snackbar_background = 2506;
        @DrawableRes
        public static final int drawable_bottom_dialog_indicator = 2507;
        @DrawableRes
        public static final int drawable_bottom_sheet_background = 2508;
        @DrawableRes
        public static final int drawable_recurrence_selected = 2509;
        @DrawableRes
        public static final int dtpulltorefreshlayout_four_ball = 2510;
        @DrawableRes
        public static final int dtpulltorefreshlayout_four_ball_large = 2511;
        @DrawableRes
        public static final int fab_bg_mini = 2512;
        @DrawableRes
        public static final int fab_bg_normal = 2513;
        /**
         * The ic_ drawables run 2514 to 2530.
         */
        @DrawableRes
        public static final int ic_avatar_large = 2514;
        @DrawableRes
        public static final int ic_back = 2515;
        @DrawableRes
        public static final int ic_checkmark = 2516;
        @DrawableRes
        public static final int ic_cross = 2517;
        @DrawableRes
        public static final int ic_dingsanduo_net_error = 2518;
        @DrawableRes
        public static final int ic_dingsanduo_no_privilege = 2519;
        @DrawableRes
        public static final int ic_dingsanduo_page_error = 2520;
        @DrawableRes
        public static final int ic_group_grey = 2521;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_black = 2522;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_circle = 2523;
        @DrawableRes
        public static final int ic_mtrl_chip_close_circle = 2524;
        @DrawableRes
        public static final int ic_notification = 2525;
        @DrawableRes
        public static final int ic_overflow = 2526;
        @DrawableRes
        public static final int ic_plus_blue_bg = 2527;
        @DrawableRes
        public static final int ic_recurrence_left_pure = 2528;
        @DrawableRes
        public static final int ic_recurrence_right_pure = 2529;
        /**
         * Last drawable, 2530.
         */
        @DrawableRes
        public static final int ic_repeat = 2530;
    }

    /* From R2.8: */
    public static final class color {
        /**
         * A_orange is 1016, one above the last bool id (1015). The actual color is read from
         * resources.
         */
        @ColorRes
        public static final int A_orange = 1016;
        @ColorRes
        public static final int _ui_private_reddot_border_color = 1017;
        @ColorRes
        public static final int _ui_private_reddot_color = 1018;
        /**
         * The abc_ colors run 1019 to 1045.
         */
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 1019;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 1020;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 1021;
        @ColorRes
        public static final int abc_btn_colored_text_material = 1022;
        @ColorRes
        public static final int abc_color_highlight_material = 1023;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 1024;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 1025;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 1026;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 1027;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 1028;
        @ColorRes
        public static final int abc_primary_text_material_dark = 1029;
        @ColorRes
        public static final int abc_primary_text_material_light = 1030;
        @ColorRes
        public static final int abc_search_url_text = 1031;
        @ColorRes
        public static final int abc_search_url_text_normal = 1032;
        @ColorRes
        public static final int abc_search_url_text_pressed = 1033;
        @ColorRes
        public static final int abc_search_url_text_selected = 1034;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 1035;
        @ColorRes
        public static final int abc_secondary_text_material_light = 1036;
        @ColorRes
        public static final int abc_subtitle_color = 1037;
        @ColorRes
        public static final int abc_tint_btn_checkable = 1038;
        @ColorRes
        public static final int abc_tint_default = 1039;
        @ColorRes
        public static final int abc_tint_edittext = 1040;
        @ColorRes
        public static final int abc_tint_seek_thumb = 1041;
        @ColorRes
        public static final int abc_tint_spinner = 1042;
        @ColorRes
        public static final int abc_tint_switch_thumb = 1043;
        @ColorRes
        public static final int abc_tint_switch_track = 1044;
        @ColorRes
        public static final int abc_title_color = 1045;
        @ColorRes
        public static final int accent_material_dark = 1046;
        @ColorRes
        public static final int accent_material_light = 1047;
        /**
         * The account_color_ ids run 1048 to 1065. Numbers such as _22 or _97 are part of the
         * names, not color values.
         */
        @ColorRes
        public static final int account_color_blue = 1048;
        @ColorRes
        public static final int account_color_blue_30 = 1049;
        @ColorRes
        public static final int account_color_edit_text = 1050;
        @ColorRes
        public static final int account_color_grey_22 = 1051;
        @ColorRes
        public static final int account_color_grey_28 = 1052;
        @ColorRes
        public static final int account_color_grey_4 = 1053;
        @ColorRes
        public static final int account_color_grey_50 = 1054;
        @ColorRes
        public static final int account_color_grey_56 = 1055;
        @ColorRes
        public static final int account_color_grey_64 = 1056;
        @ColorRes
        public static final int account_color_grey_8 = 1057;
        @ColorRes
        public static final int account_color_grey_80 = 1058;
        @ColorRes
        public static final int account_color_grey_85 = 1059;
        @ColorRes
        public static final int account_color_grey_97 = 1060;
        @ColorRes
        public static final int account_color_primary_black = 1061;
        @ColorRes
        public static final int account_color_primary_gray = 1062;
        @ColorRes
        public static final int account_color_primary_translucent = 1063;
        @ColorRes
        public static final int account_color_primary_white = 1064;
        @ColorRes
        public static final int account_color_red = 1065;
        /**
         * color account_selector_button_color_fix (1066) differs from drawable
         * account_selector_button_color_fix (2449).
         */
        @ColorRes
        public static final int account_selector_button_color_fix = 1066;
        @ColorRes
        public static final int action_dot_num_bg_color = 1067;
        @ColorRes
        public static final int action_dot_num_line_color = 1068;
        @ColorRes
        public static final int action_icon_bg_color = 1069;
        @ColorRes
        public static final int action_num_color = 1070;
        /**
         * The aliuser_ colors run 1071 to 1103.
         */
        @ColorRes
        public static final int aliuser_bg_color = 1071;
        @ColorRes
        public static final int aliuser_bg_transparent = 1072;
        @ColorRes
        public static final int aliuser_cancel_red = 1073;
        @ColorRes
        public static final int aliuser_color333 = 1074;
        @ColorRes
        public static final int aliuser_color444 = 1075;
        @ColorRes
        public static final int aliuser_color444_alpha = 1076;
        @ColorRes
        public static final int aliuser_color444_alpha_20 = 1077;
        @ColorRes
        public static final int aliuser_color_black = 1078;
        @ColorRes
        public static final int aliuser_color_ccc = 1079;
        @ColorRes
        public static final int aliuser_color_delete_dialog = 1080;
        @ColorRes
        public static final int aliuser_color_gray = 1081;
        @ColorRes
        public static final int aliuser_color_hint_gray = 1082;
        @ColorRes
        public static final int aliuser_color_input_gray = 1083;
        @ColorRes
        public static final int aliuser_color_light_gray = 1084;
        @ColorRes
        public static final int aliuser_color_lightest_gray = 1085;
        @ColorRes
        public static final int aliuser_color_orange = 1086;
        @ColorRes
        public static final int aliuser_color_orange_alpha = 1087;
        @ColorRes
        public static final int aliuser_color_orange_alpha_20 = 1088;
        @ColorRes
        public static final int aliuser_color_orange_left = 1089;
        @ColorRes
        public static final int aliuser_color_orange_left_press = 1090;
        @ColorRes
        public static final int aliuser_color_orange_right = 1091;
        @ColorRes
        public static final int aliuser_color_orange_right_press = 1092;
        @ColorRes
        public static final int aliuser_color_red = 1093;
        @ColorRes
        public static final int aliuser_color_white = 1094;
        @ColorRes
        public static final int aliuser_color_white_alpha = 1095;
        @ColorRes
        public static final int aliuser_color_white_alpha_20 = 1096;
        @ColorRes
        public static final int aliuser_default_bg = 1097;
        @ColorRes
        public static final int aliuser_default_text_color = 1098;
        @ColorRes
        public static final int aliuser_global_background = 1099;
        @ColorRes
        public static final int aliuser_list_line_color = 1100;
        @ColorRes
        public static final int aliuser_region_bg_color = 1101;
        @ColorRes
        public static final int aliuser_selected_country_color = 1102;
        @ColorRes
        public static final int aliuser_text_light_gray = 1103;
        @ColorRes
        public static final int appcompat_default_icon = 1104;
        @ColorRes
        public static final int background_floating_material_dark = 1105;
        @ColorRes
        public static final int background_floating_material_light = 1106;
        @ColorRes
        public static final int background_material_dark = 1107;
        @ColorRes
        public static final int background_material_light = 1108;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 1109;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 1110;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 1111;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 1112;
        @ColorRes
        public static final int bright_foreground_material_dark = 1113;
        @ColorRes
        public static final int bright_foreground_material_light = 1114;
        @ColorRes
        public static final int bs_dark_divider_color = 1115;
        /**
         * bs_divider_color is 1116. The next declared color,
         * ui_common_inverse_content_fg_color_alpha_40, is 1416, 300 higher.
         */
        @ColorRes
        public static final int bs_divider_color = 1116;

  
    /**
     * The _alpha_40 suffix is only part of the identifier; this is color id 1416, not an alpha
     * value.
     */
    @ColorRes
    public static final int ui_common_inverse_content_fg_color_alpha_40 = 1416;

    @ColorRes
    public static final int ui_common_inverse_content_fg_color_alpha_56 = 1417;

    @ColorRes
    public static final int ui_common_inverse_content_fg_color_alpha_72 = 1418;

    /**
     * The ui_common_level1_ colors run 1419 to 1438, level2 1439 to 1453, level3 1454 to 1465 and
     * level4 1466 to 1478.
     */
    @ColorRes
    public static final int ui_common_level1_base_color = 1419;

    @ColorRes
    public static final int ui_common_level1_button_bg_color = 1420;

    @ColorRes
    public static final int ui_common_level1_button_disabled_bg_color = 1421;

    @ColorRes
    public static final int ui_common_level1_button_disabled_text_color = 1422;

    @ColorRes
    public static final int ui_common_level1_button_pressed_bg_color = 1423;

    @ColorRes
    public static final int ui_common_level1_button_pressed_text_color = 1424;

    @ColorRes
    public static final int ui_common_level1_button_text_color = 1425;

    @ColorRes
    public static final int ui_common_level1_button_text_fg = 1426;

    @ColorRes
    public static final int ui_common_level1_contrary_color = 1427;

    @ColorRes
    public static final int ui_common_level1_icon_bg = 1428;

    @ColorRes
    public static final int ui_common_level1_icon_bg_color = 1429;

    @ColorRes
    public static final int ui_common_level1_icon_disabled_bg_color = 1430;

    @ColorRes
    public static final int ui_common_level1_icon_pressed_bg_color = 1431;

    @ColorRes
    public static final int ui_common_level1_line_bg_color = 1432;

    @ColorRes
    public static final int ui_common_level1_plus_icon_bg_color = 1433;

    @ColorRes
    public static final int ui_common_level1_special_text_color = 1434;

    @ColorRes
    public static final int ui_common_level1_text_color = 1435;

    @ColorRes
    public static final int ui_common_level1_text_color_fg = 1436;

    @ColorRes
    public static final int ui_common_level1_white_special_text_color = 1437;

    @ColorRes
    public static final int ui_common_level1_white_text_color = 1438;

    @ColorRes
    public static final int ui_common_level2_base_color = 1439;

    @ColorRes
    public static final int ui_common_level2_button_bg_color = 1440;

    @ColorRes
    public static final int ui_common_level2_button_disabled_bg_color = 1441;

    @ColorRes
    public static final int ui_common_level2_button_disabled_text_color = 1442;

    @ColorRes
    public static final int ui_common_level2_button_pressed_bg_color = 1443;

    @ColorRes
    public static final int ui_common_level2_button_pressed_text_color = 1444;

    @ColorRes
    public static final int ui_common_level2_button_text_color = 1445;

    @ColorRes
    public static final int ui_common_level2_button_text_fg = 1446;

    @ColorRes
    public static final int ui_common_level2_contrary_color = 1447;

    @ColorRes
    public static final int ui_common_level2_icon_bg = 1448;

    @ColorRes
    public static final int ui_common_level2_icon_bg_color = 1449;

    @ColorRes
    public static final int ui_common_level2_line_bg_color = 1450;

    @ColorRes
    public static final int ui_common_level2_text_color = 1451;

    @ColorRes
    public static final int ui_common_level2_text_color_fg = 1452;

    @ColorRes
    public static final int ui_common_level2_white_text_color = 1453;

    @ColorRes
    public static final int ui_common_level3_base_color = 1454;

    @ColorRes
    public static final int ui_common_level3_button_bg_color = 1455;

    @ColorRes
    public static final int ui_common_level3_button_disabled_bg_color = 1456;

    @ColorRes
    public static final int ui_common_level3_button_disabled_text_color = 1457;

    @ColorRes
    public static final int ui_common_level3_button_pressed_bg_color = 1458;

    @ColorRes
    public static final int ui_common_level3_button_pressed_text_color = 1459;

    @ColorRes
    public static final int ui_common_level3_button_text_color = 1460;

    @ColorRes
    public static final int ui_common_level3_button_text_fg = 1461;

    @ColorRes
    public static final int ui_common_level3_contrary_color = 1462;

    @ColorRes
    public static final int ui_common_level3_text_color = 1463;

    @ColorRes
    public static final int ui_common_level3_text_color_fg = 1464;

    @ColorRes
    public static final int ui_common_level3_white_text_color = 1465;

    @ColorRes
    public static final int ui_common_level4_base_color = 1466;

    @ColorRes
    public static final int ui_common_level4_button_bg_color = 1467;

    @ColorRes
    public static final int ui_common_level4_button_disabled_bg_color = 1468;

    @ColorRes
    public static final int ui_common_level4_button_disabled_stroke_color = 1469;

    @ColorRes
    public static final int ui_common_level4_button_disabled_text_color = 1470;

    @ColorRes
    public static final int ui_common_level4_button_pressed_bg_color = 1471;

    @ColorRes
    public static final int ui_common_level4_button_pressed_stroke_color = 1472;

    @ColorRes
    public static final int ui_common_level4_button_pressed_text_color = 1473;

    @ColorRes
    public static final int ui_common_level4_button_stroke_color = 1474;

    @ColorRes
    public static final int ui_common_level4_button_text_color = 1475;

    @ColorRes
    public static final int ui_common_level4_button_text_fg = 1476;

    @ColorRes
    public static final int ui_common_level4_contrary_color = 1477;

    @ColorRes
    public static final int ui_common_level4_text_color = 1478;

    /**
     * Levels 5 to 8 have only base and contrary colors, 1479 to 1485.
     */
    @ColorRes
    public static final int ui_common_level5_base_color = 1479;

    @ColorRes
    public static final int ui_common_level5_contrary_color = 1480;

    @ColorRes
    public static final int ui_common_level6_base_color = 1481;

    @ColorRes
    public static final int ui_common_level6_contrary_color = 1482;

    @ColorRes
    public static final int ui_common_level7_base_color = 1483;

    @ColorRes
    public static final int ui_common_level7_contrary_color = 1484;

    @ColorRes
    public static final int ui_common_level8_base_color = 1485;

    @ColorRes
    public static final int ui_common_line_hard_color = 1486;

    @ColorRes
    public static final int ui_common_line_light_color = 1487;

    @ColorRes
    public static final int ui_common_link_bg_color = 1488;

    @ColorRes
    public static final int ui_common_link_bg_color_alpha_12 = 1489;

    @ColorRes
    public static final int ui_common_link_bg_color_alpha_28 = 1490;

    @ColorRes
    public static final int ui_common_link_color = 1491;

    @ColorRes
    public static final int ui_common_link_press_color = 1492;

    @ColorRes
    public static final int ui_common_link_text_color = 1493;

    @ColorRes
    public static final int ui_common_link_text_disabled_color = 1494;

    @ColorRes
    public static final int ui_common_link_text_fg = 1495;

    @ColorRes
    public static final int ui_common_link_text_pressed_color = 1496;

    @ColorRes
    public static final int ui_common_orange1_color = 1497;

    @ColorRes
    public static final int ui_common_orange2_color = 1498;

    @ColorRes
    public static final int ui_common_orange3_color = 1499;

    @ColorRes
    public static final int ui_common_orange_icon_bg_color = 1500;

    @ColorRes
    public static final int ui_common_orange_icon_disabled_bg_color = 1501;

    @ColorRes
    public static final int ui_common_orange_icon_pressed_bg_color = 1502;

    @ColorRes
    public static final int ui_common_page_bg_color = 1503;

    @ColorRes
    public static final int ui_common_purple1_color = 1504;

    @ColorRes
    public static final int ui_common_red1_color = 1505;

    @ColorRes
    public static final int ui_common_red2_color = 1506;

    @ColorRes
    public static final int ui_common_red3_color = 1507;

    @ColorRes
    public static final int ui_common_red_view_stroke_bg = 1508;

    @ColorRes
    public static final int ui_common_safe_bg_color = 1509;

    @ColorRes
    public static final int ui_common_safe_bg_color_alpha_12 = 1510;

    @ColorRes
    public static final int ui_common_safe_bg_color_alpha_28 = 1511;

    @ColorRes
    public static final int ui_common_search_bg_color = 1512;

    @ColorRes
    public static final int ui_common_search_pressed_bg_color = 1513;

    @ColorRes
    public static final int ui_common_stamp_color = 1514;

    @ColorRes
    public static final int ui_common_tab_bar_active_fg_color = 1515;

    @ColorRes
    public static final int ui_common_tab_bar_fg = 1516;

    @ColorRes
    public static final int ui_common_tab_bar_inactive_fg_color = 1517;

    @ColorRes
    public static final int ui_common_tab_bar_level2_inactive_bg_color = 1518;

    @ColorRes
    public static final int ui_common_tab_icon_color = 1519;

    @ColorRes
    public static final int ui_common_text_content_text_color = 1520;

    @ColorRes
    public static final int ui_common_text_disabled_color = 1521;

    @ColorRes
    public static final int ui_common_text_edit_adjustable_hint_text_color = 1522;

    @ColorRes
    public static final int ui_common_text_edit_fixed_hint_text_color = 1523;

    /**
     * ui_common_theme_bg_color (1524) and its five _alpha_ variants (1525 to 1529) are six
     * separate ids.
     */
    @ColorRes
    public static final int ui_common_theme_bg_color = 1524;

    @ColorRes
    public static final int ui_common_theme_bg_color_alpha_12 = 1525;

    @ColorRes
    public static final int ui_common_theme_bg_color_alpha_20 = 1526;

    @ColorRes
    public static final int ui_common_theme_bg_color_alpha_24 = 1527;

    @ColorRes
    public static final int ui_common_theme_bg_color_alpha_28 = 1528;

    @ColorRes
    public static final int ui_common_theme_bg_color_alpha_40 = 1529;

    @ColorRes
    public static final int ui_common_theme_bg_color_dark_overlay_10 = 1530;

    @ColorRes
    public static final int ui_common_theme_icon_bg = 1531;

    @ColorRes
    public static final int ui_common_theme_icon_bg_color = 1532;

    @ColorRes
    public static final int ui_common_theme_icon_bg_v2 = 1533;

    @ColorRes
    public static final int ui_common_theme_icon_disabled_bg_color = 1534;

    @ColorRes
    public static final int ui_common_theme_icon_pressed_bg_color = 1535;

    @ColorRes
    public static final int ui_common_theme_no_pressed_icon_bg = 1536;

    @ColorRes
    public static final int ui_common_theme_no_pressed_icon_bg_v2 = 1537;

    @ColorRes
    public static final int ui_common_theme_text_color = 1538;

    @ColorRes
    public static final int ui_common_theme_text_disabled_color = 1539;

    @ColorRes
    public static final int ui_common_theme_text_fg = 1540;

    @ColorRes
    public static final int ui_common_theme_text_pressed_color = 1541;

    @ColorRes
    public static final int ui_common_transparent_cell_bg_color = 1542;

    @ColorRes
    public static final int ui_common_transparent_cell_pressed_bg_color = 1543;

    @ColorRes
    public static final int ui_common_transparent_cell_ripple_bg_color = 1544;

    @ColorRes
    public static final int ui_common_uninput_text_color = 1545;

    @ColorRes
    public static final int ui_common_util_alert_bg_color = 1546;

    @ColorRes
    public static final int ui_common_util_image_button_delete_color = 1547;

    @ColorRes
    public static final int ui_common_warming_bg_color = 1548;

    @ColorRes
    public static final int ui_common_warming_bg_color_alpha_12 = 1549;

    @ColorRes
    public static final int ui_common_warming_bg_color_alpha_28 = 1550;

    @ColorRes
    public static final int ui_common_warming_text_color = 1551;

    @ColorRes
    public static final int ui_common_warming_text_disabled_color = 1552;

    @ColorRes
    public static final int ui_common_warming_text_fg = 1553;

    @ColorRes
    public static final int ui_common_warming_text_pressed_color = 1554;

    @ColorRes
    public static final int ui_common_white1_color = 1555;

    @ColorRes
    public static final int ui_common_white2_color = 1556;

    @ColorRes
    public static final int ui_common_white3_color = 1557;

    @ColorRes
    public static final int ui_common_white_icon_bg = 1558;

    @ColorRes
    public static final int ui_common_white_icon_bg_color = 1559;

    @ColorRes
    public static final int ui_common_white_icon_disabled_bg_color = 1560;

    @ColorRes
    public static final int ui_common_white_icon_pressed_bg_color = 1561;

    @ColorRes
    public static final int ui_common_white_no_pressed_icon_bg = 1562;

    @ColorRes
    public static final int ui_common_white_text_disabled_color = 1563;

    @ColorRes
    public static final int ui_common_white_uninput_text_color = 1564;

    @ColorRes
    public static final int ui_common_window_bg_color = 1565;

    @ColorRes
    public static final int ui_common_yellow1_color = 1566;

    /**
     * uik_A_orange (1567) and A_orange (1016) are different color ids.
     */
    @ColorRes
    public static final int uik_A_orange = 1567;

    @ColorRes
    public static final int uik_choice_divider = 1568;

    @ColorRes
    public static final int uik_dialog_bg = 1569;

    @ColorRes
    public static final int uik_divider_color = 1570;

    @ColorRes
    public static final int uik_errorButtonBackgroud = 1571;

    @ColorRes
    public static final int uik_errorButtonColor = 1572;

    @ColorRes
    public static final int uik_errorIconColor = 1573;

    @ColorRes
    public static final int uik_errorSubTitleColor = 1574;

    @ColorRes
    public static final int uik_errorTitleColor = 1575;

    @ColorRes
    public static final int uik_mdBtnAlert = 1576;

    @ColorRes
    public static final int uik_mdBtnNormal = 1577;

    @ColorRes
    public static final int uik_mdBtnSecondary = 1578;

    @ColorRes
    public static final int uik_mdBtnSelected = 1579;

    @ColorRes
    public static final int uik_mdBtnSelectedDark = 1580;

    @ColorRes
    public static final int uik_mdDividerBlack = 1581;

    @ColorRes
    public static final int uik_mdDividerColor = 1582;

    @ColorRes
    public static final int uik_mdDividerWhite = 1583;

    @ColorRes
    public static final int uik_mdMaterialBlue600 = 1584;

    @ColorRes
    public static final int uik_mdMaterialBlue800 = 1585;

    @ColorRes
    public static final int uik_progressBackground = 1586;

    @ColorRes
    public static final int uik_progressTextColor = 1587;

    /**
     * color uik_ringColor (1588) and attr uik_ringColor (949) share a name across kinds.
     */
    @ColorRes
    public static final int uik_ringColor = 1588;

    @ColorRes
    public static final int uik_tbSnackbarActionAccent = 1589;

    @ColorRes
    public static final int uik_tbSnackbarActionNormal = 1590;

    @ColorRes
    public static final int uik_tbSnackbarBg = 1591;

    @ColorRes
    public static final int uik_text_color = 1592;

    @ColorRes
    public static final int uik_title_color = 1593;

    @ColorRes
    public static final int uik_toastBg = 1594;

    @ColorRes
    public static final int uik_toastShadow = 1595;

    @ColorRes
    public static final int white = 1596;

    @ColorRes
    public static final int white_alpha_50 = 1597;

    /**
     * Last color, 1598.
     */
    @ColorRes
    public static final int white_alpha_70 = 1598;
  
    }

    
    /**
     * Dimen ids run 2065 to 2257. Each is the id of a dimension resource, not a size in pixels.
     */
    public static final class dimen {
        @DimenRes
        public static final int tb_space_small_2 = 2065;
        @DimenRes
        public static final int tb_space_small_3 = 2066;
        /**
         * tb_space_zero is 2067; the zero in the name is not this constant's value.
         */
        @DimenRes
        public static final int tb_space_zero = 2067;
        @DimenRes
        public static final int tb_text_size_18 = 2068;
        @DimenRes
        public static final int tb_text_size_large_1 = 2069;
        @DimenRes
        public static final int tb_text_size_large_2 = 2070;
        @DimenRes
        public static final int tb_text_size_large_3 = 2071;
        @DimenRes
        public static final int tb_text_size_large_4 = 2072;
        @DimenRes
        public static final int tb_text_size_normal = 2073;
        @DimenRes
        public static final int tb_text_size_small_1 = 2074;
        @DimenRes
        public static final int tb_text_size_small_2 = 2075;
        @DimenRes
        public static final int tb_text_size_small_3 = 2076;
        @DimenRes
        public static final int tooltip_corner_radius = 2077;
        @DimenRes
        public static final int tooltip_horizontal_padding = 2078;
        @DimenRes
        public static final int tooltip_margin = 2079;
        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 2080;
        @DimenRes
        public static final int tooltip_precise_anchor_threshold = 2081;
        @DimenRes
        public static final int tooltip_vertical_padding = 2082;
        @DimenRes
        public static final int tooltip_y_offset_non_touch = 2083;
        @DimenRes
        public static final int tooltip_y_offset_touch = 2084;
        /**
         * The three toyger_circle_ dimens run 2085 to 2087.
         */
        @DimenRes
        public static final int toyger_circle_surfaceview_height = 2085;
        @DimenRes
        public static final int toyger_circle_surfaceview_width = 2086;
        @DimenRes
        public static final int toyger_circle_tips_margin_top = 2087;
        /**
         * The ui_common_ dimens run 2088 to 2171.
         */
        @DimenRes
        public static final int ui_common_action_text_size = 2088;
        @DimenRes
        public static final int ui_common_big_button_height = 2089;
        @DimenRes
        public static final int ui_common_big_button_text_size = 2090;
        @DimenRes
        public static final int ui_common_big_button_width = 2091;
        @DimenRes
        public static final int ui_common_body_text_size = 2092;
        @DimenRes
        public static final int ui_common_button_border_width = 2093;
        @DimenRes
        public static final int ui_common_button_radius = 2094;
        @DimenRes
        public static final int ui_common_callout_text_size = 2095;
        @DimenRes
        public static final int ui_common_caption1_text_size = 2096;
        @DimenRes
        public static final int ui_common_caption2_text_size = 2097;
        @DimenRes
        public static final int ui_common_caption3_text_size = 2098;
        @DimenRes
        public static final int ui_common_caption_text_size = 2099;
        @DimenRes
        public static final int ui_common_content_text_size = 2100;
        @DimenRes
        public static final int ui_common_footnote_text_size = 2101;
        @DimenRes
        public static final int ui_common_form_height_fixed_multi_line = 2102;
        @DimenRes
        public static final int ui_common_form_height_fixed_single_line = 2103;
        @DimenRes
        public static final int ui_common_form_input_min_height_adjustable = 2104;
        @DimenRes
        public static final int ui_common_headline1_text_size = 2105;
        @DimenRes
        public static final int ui_common_headline2_text_size = 2106;
        @DimenRes
        public static final int ui_common_headline3_text_size = 2107;
        @DimenRes
        public static final int ui_common_headline4_text_size = 2108;
        /**
         * ui_common_icon16_size to ui_common_icon48_size are 2109 to 2112; the style ids with the
         * same icon sizes in their names are in the 0x1648 range.
         */
        @DimenRes
        public static final int ui_common_icon16_size = 2109;
        @DimenRes
        public static final int ui_common_icon24_size = 2110;
        @DimenRes
        public static final int ui_common_icon32_size = 2111;
        @DimenRes
        public static final int ui_common_icon48_size = 2112;
        @DimenRes
        public static final int ui_common_image_avatar_item_small_content_side_length = 2113;
        @DimenRes
        public static final int ui_common_image_avatar_item_small_side_length = 2114;
        @DimenRes
        public static final int ui_common_image_avatar_item_small_stoke_width = 2115;
        @DimenRes
        public static final int ui_common_image_must_fill_indicator_height_width = 2116;
        @DimenRes
        public static final int ui_common_line_height = 2117;
        @DimenRes
        public static final int ui_common_list_avatar_iconfont_size = 2118;
        @DimenRes
        public static final int ui_common_list_avatar_iconfont_size_large = 2119;
        @DimenRes
        public static final int ui_common_list_avatar_margin = 2120;
        @DimenRes
        public static final int ui_common_list_avatar_margin_large = 2121;
        @DimenRes
        public static final int ui_common_list_avatar_size_large = 2122;
        @DimenRes
        public static final int ui_common_list_avatar_size_normal = 2123;
        @DimenRes
        public static final int ui_common_list_avatar_size_small = 2124;
        @DimenRes
        public static final int ui_common_list_content_margin = 2125;
        @DimenRes
        public static final int ui_common_list_item_border_padding = 2126;
        @DimenRes
        public static final int ui_common_list_item_height_double = 2127;
        @DimenRes
        public static final int ui_common_list_item_height_single = 2128;
        @DimenRes
        public static final int ui_common_loading_view_size = 2129;
        @DimenRes
        public static final int ui_common_medium_button_height = 2130;
        @DimenRes
        public static final int ui_common_medium_button_text_size = 2131;
        @DimenRes
        public static final int ui_common_medium_button_width = 2132;
        @DimenRes
        public static final int ui_common_navigate_tab_item_max_width = 2133;
        @DimenRes
        public static final int ui_common_navigate_tab_item_padding_horizontal = 2134;
        @DimenRes
        public static final int ui_common_number_text_size = 2135;
        @DimenRes
        public static final int ui_common_page_padding_left = 2136;
        @DimenRes
        public static final int ui_common_page_padding_right = 2137;
        @DimenRes
        public static final int ui_common_search_btn_radius = 2138;
        @DimenRes
        public static final int ui_common_search_height = 2139;
        @DimenRes
        public static final int ui_common_small_button_height = 2140;
        @DimenRes
        public static final int ui_common_small_button_text_size = 2141;
        @DimenRes
        public static final int ui_common_small_button_width = 2142;
        @DimenRes
        public static final int ui_common_subhead2_text_size = 2143;
        @DimenRes
        public static final int ui_common_subhead_text_size = 2144;
        @DimenRes
        public static final int ui_common_tag1_text_size = 2145;
        @DimenRes
        public static final int ui_common_tag2_text_size = 2146;
        @DimenRes
        public static final int ui_common_tag_text_size = 2147;
        @DimenRes
        public static final int ui_common_text_content_fixed_height = 2148;
        @DimenRes
        public static final int ui_common_text_content_margin_top = 2149;
        @DimenRes
        public static final int ui_common_text_content_text_size = 2150;
        @DimenRes
        public static final int ui_common_text_label_alert_height = 2151;
        @DimenRes
        public static final int ui_common_text_label_alert_text_size = 2152;
        @DimenRes
        public static final int ui_common_text_label_float_collapsed_height = 2153;
        @DimenRes
        public static final int ui_common_text_label_float_collapsed_margin_top = 2154;
        @DimenRes
        public static final int ui_common_text_label_float_collapsed_margin_top_in_single_line_input_non_hint = 2155;
        @DimenRes
        public static final int ui_common_text_label_float_collapsed_margin_top_in_single_line_input_with_hint = 2156;
        @DimenRes
        public static final int ui_common_text_label_float_collapsed_text_size = 2157;
        @DimenRes
        public static final int ui_common_text_label_float_expanded_height = 2158;
        @DimenRes
        public static final int ui_common_text_label_float_expanded_margin_top = 2159;
        @DimenRes
        public static final int ui_common_text_label_float_expanded_margin_top_in_single_line_input_non_hint = 2160;
        @DimenRes
        public static final int ui_common_text_label_float_expanded_margin_top_in_single_line_input_with_hint = 2161;
        @DimenRes
        public static final int ui_common_text_label_float_expanded_text_size = 2162;
        @DimenRes
        public static final int ui_common_text_label_level1_height = 2163;
        @DimenRes
        public static final int ui_common_text_label_level1_text_size = 2164;
        @DimenRes
        public static final int ui_common_text_label_level2_height = 2165;
        @DimenRes
        public static final int ui_common_text_label_level2_text_size = 2166;
        @DimenRes
        public static final int ui_common_title1_text_size = 2167;
        @DimenRes
        public static final int ui_common_title2_text_size = 2168;
        @DimenRes
        public static final int ui_common_title_text_size = 2169;
        @DimenRes
        public static final int ui_common_titlefont1_text_size = 2170;
        @DimenRes
        public static final int ui_common_titlefont2_text_size = 2171;
        /**
         * The two ui_private_clear_button_ dimens, 2172 and 2173, differ only in the non_hint and
         * with_hint endings.
         */
        @DimenRes
        public static final int ui_private_clear_button_margin_bottom_in_single_line_input_non_hint = 2172;
        @DimenRes
        public static final int ui_private_clear_button_margin_bottom_in_single_line_input_with_hint = 2173;
        /**
         * The uik_ dimens run 2174 to 2244.
         */
        @DimenRes
        public static final int uik_choice_height = 2174;
        @DimenRes
        public static final int uik_choice_padding = 2175;
        @DimenRes
        public static final int uik_choice_text_size = 2176;
        @DimenRes
        public static final int uik_choice_width = 2177;
        @DimenRes
        public static final int uik_divider_height = 2178;
        @DimenRes
        public static final int uik_errorButtonHeight = 2179;
        @DimenRes
        public static final int uik_errorButtonMargin = 2180;
        @DimenRes
        public static final int uik_errorButtonRadius = 2181;
        @DimenRes
        public static final int uik_errorButtonStroke = 2182;
        @DimenRes
        public static final int uik_errorButtonTextSize = 2183;
        @DimenRes
        public static final int uik_errorButtonWidth = 2184;
        @DimenRes
        public static final int uik_errorIconFontSize = 2185;
        @DimenRes
        public static final int uik_errorIconMarginBottom = 2186;
        @DimenRes
        public static final int uik_errorIconMarginTop = 2187;
        @DimenRes
        public static final int uik_errorIconSize = 2188;
        @DimenRes
        public static final int uik_errorSubTitleHeight = 2189;
        @DimenRes
        public static final int uik_errorSubTitleSzie = 2190;
        @DimenRes
        public static final int uik_errorTextMarginBottom = 2191;
        @DimenRes
        public static final int uik_errorTitleHeight = 2192;
        @DimenRes
        public static final int uik_errorTitleSize = 2193;
        @DimenRes
        public static final int uik_mdActionCornerRadius = 2194;
        @DimenRes
        public static final int uik_mdBgCornerRadius = 2195;
        @DimenRes
        public static final int uik_mdButtonHeight = 2196;
        @DimenRes
        public static final int uik_mdButtonInsetHorizontal = 2197;
        @DimenRes
        public static final int uik_mdButtonInsetVertical = 2198;
        @DimenRes
        public static final int uik_mdButtonMinWidth = 2199;
        @DimenRes
        public static final int uik_mdButtonPaddingFrameSide = 2200;
        @DimenRes
        public static final int uik_mdButtonPaddingHorizontal = 2201;
        @DimenRes
        public static final int uik_mdButtonPaddingHorizontalInternalexternal = 2202;
        @DimenRes
        public static final int uik_mdButtonPaddingVertical = 2203;
        @DimenRes
        public static final int uik_mdButtonTextPaddingHorizontal = 2204;
        @DimenRes
        public static final int uik_mdButtonTextSize = 2205;
        @DimenRes
        public static final int uik_mdContentPaddingBottom = 2206;
        @DimenRes
        public static final int uik_mdContentPaddingTop = 2207;
        @DimenRes
        public static final int uik_mdContentTextSize = 2208;
        @DimenRes
        public static final int uik_mdDialogFrameMargin = 2209;
        @DimenRes
        public static final int uik_mdDividerHeight = 2210;
        @DimenRes
        public static final int uik_mdDttonFrameVerticalPadding = 2211;
        @DimenRes
        public static final int uik_mdIconMargin = 2212;
        @DimenRes
        public static final int uik_mdIconMaxSize = 2213;
        @DimenRes
        public static final int uik_mdListItemControlMargin = 2214;
        @DimenRes
        public static final int uik_mdListItemHeight = 2215;
        @DimenRes
        public static final int uik_mdListItemMarginLeft = 2216;
        @DimenRes
        public static final int uik_mdListItemTextSize = 2217;
        @DimenRes
        public static final int uik_mdListItemVerticalMargin = 2218;
        @DimenRes
        public static final int uik_mdListItemVerticalMarginChoice = 2219;
        @DimenRes
        public static final int uik_mdMaxBoundedHeight = 2220;
        @DimenRes
        public static final int uik_mdNeutralButtonMargin = 2221;
        @DimenRes
        public static final int uik_mdSimpleItemHeight = 2222;
        @DimenRes
        public static final int uik_mdSimpleListIcon = 2223;
        @DimenRes
        public static final int uik_mdSimpleListIconMargin = 2224;
        @DimenRes
        public static final int uik_mdSimpleListTextSize = 2225;
        @DimenRes
        public static final int uik_mdTitleFrameMarginBottom = 2226;
        @DimenRes
        public static final int uik_mdTitleFrameMarginBottomLess = 2227;
        @DimenRes
        public static final int uik_mdTitleTextSize = 2228;
        @DimenRes
        public static final int uik_mdTitleVerticalPadding = 2229;
        @DimenRes
        public static final int uik_progressBarMarginBottom = 2230;
        @DimenRes
        public static final int uik_progressBarMarginTop = 2231;
        @DimenRes
        public static final int uik_progressSize = 2232;
        @DimenRes
        public static final int uik_progressTextSize = 2233;
        /**
         * dimen uik_ringSize (2234) and attr uik_ringSize (950) are separate constants.
         */
        @DimenRes
        public static final int uik_ringSize = 2234;
        @DimenRes
        public static final int uik_ringWidth = 2235;
        @DimenRes
        public static final int uik_tbSnackbarMargin = 2236;
        @DimenRes
        public static final int uik_tbSnackbarPaddingHorizontal = 2237;
        @DimenRes
        public static final int uik_tbSnackbarPaddingVertical = 2238;
        @DimenRes
        public static final int uik_tbSnackbarPaddingVertical2lines = 2239;
        @DimenRes
        public static final int uik_tbSnackbarRadius = 2240;
        @DimenRes
        public static final int uik_tbSnackbarTextSize = 2241;
        @DimenRes
        public static final int uik_toastHeight = 2242;
        @DimenRes
        public static final int uik_toastRadius = 2243;
        @DimenRes
        public static final int uik_toastWidth = 2244;
        /**
         * The eight uikit_TS_ dimens, 2245 to 2252, step by one with the digit in the name.
         */
        @DimenRes
        public static final int uikit_TS_0 = 2245;
        @DimenRes
        public static final int uikit_TS_1 = 2246;
        @DimenRes
        public static final int uikit_TS_2 = 2247;
        @DimenRes
        public static final int uikit_TS_3 = 2248;
        @DimenRes
        public static final int uikit_TS_4 = 2249;
        @DimenRes
        public static final int uikit_TS_5 = 2250;
        @DimenRes
        public static final int uikit_TS_6 = 2251;
        @DimenRes
        public static final int uikit_TS_7 = 2252;
        @DimenRes
        public static final int zoloz_back_progress_height = 2253;
        @DimenRes
        public static final int zoloz_back_progress_width = 2254;
        @DimenRes
        public static final int zoloz_container_height = 2255;
        @DimenRes
        public static final int zoloz_container_margin_top = 2256;
        /**
         * Last dimen, 2257; the drawable ids start at 2258.
         */
        @DimenRes
        public static final int zoloz_container_width = 2257;
    }

    /* From R2.9: */
    public static final class bool {
    @BoolRes
    public static final int abc_action_bar_embed_tabs = 1006;

    @BoolRes
    public static final int abc_action_bar_embed_tabs_pre_jb = 1007;

    @BoolRes
    public static final int abc_action_bar_expanded_action_views_exclusive = 1008;

    @BoolRes
    public static final int abc_allow_stacked_button_bar = 1009;

    @BoolRes
    public static final int abc_config_actionMenuItemAllCaps = 1010;

    @BoolRes
    public static final int abc_config_allowActionMenuItemTextWithIcon = 1011;

    @BoolRes
    public static final int abc_config_closeDialogWhenTouchOutside = 1012;

    @BoolRes
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1013;

    /**
     * md_is_tablet is 1014, the id of a bool resource. The true or false value is decided by the
     * resource files, not by this constant.
     */
    @BoolRes
    public static final int md_is_tablet = 1014;

    /**
     * Last bool, 1015.
     */
    @BoolRes
    public static final int mtrl_btn_textappearance_all_caps = 1015;
    }

  
    /**
     * Attr ids run 77 to 180 and 526 to 1005. Many styleable names repeat these attr names but
     * carry different numbers.
     */
    public static final class attr {
    /**
     * DtLoadingStyle is 77, one above the last array id (76). Its upper-case D sorts it ahead of
     * the lower-case names.
     */
    @AttrRes
    public static final int DtLoadingStyle = 77;

    @AttrRes
    public static final int actionBarDivider = 78;

    @AttrRes
    public static final int actionBarItemBackground = 79;

    @AttrRes
    public static final int actionBarPopupTheme = 80;

    @AttrRes
    public static final int actionBarSize = 81;

    @AttrRes
    public static final int actionBarSplitStyle = 82;

    @AttrRes
    public static final int actionBarStyle = 83;

    @AttrRes
    public static final int actionBarTabBarStyle = 84;

    @AttrRes
    public static final int actionBarTabStyle = 85;

    @AttrRes
    public static final int actionBarTabTextStyle = 86;

    @AttrRes
    public static final int actionBarTheme = 87;

    @AttrRes
    public static final int actionBarWidgetTheme = 88;

    @AttrRes
    public static final int actionButtonStyle = 89;

    @AttrRes
    public static final int actionDropDownStyle = 90;

    @AttrRes
    public static final int actionLayout = 91;

    @AttrRes
    public static final int actionMenuTextAppearance = 92;

    @AttrRes
    public static final int actionMenuTextColor = 93;

    @AttrRes
    public static final int actionModeBackground = 94;

    @AttrRes
    public static final int actionModeCloseButtonStyle = 95;

    @AttrRes
    public static final int actionModeCloseDrawable = 96;

    @AttrRes
    public static final int actionModeCopyDrawable = 97;

    @AttrRes
    public static final int actionModeCutDrawable = 98;

    @AttrRes
    public static final int actionModeFindDrawable = 99;

    @AttrRes
    public static final int actionModePasteDrawable = 100;

    @AttrRes
    public static final int actionModePopupWindowStyle = 101;

    @AttrRes
    public static final int actionModeSelectAllDrawable = 102;

    @AttrRes
    public static final int actionModeShareDrawable = 103;

    @AttrRes
    public static final int actionModeSplitBackground = 104;

    @AttrRes
    public static final int actionModeStyle = 105;

    @AttrRes
    public static final int actionModeWebSearchDrawable = 106;

    @AttrRes
    public static final int actionOverflowButtonStyle = 107;

    @AttrRes
    public static final int actionOverflowMenuStyle = 108;

    @AttrRes
    public static final int actionProviderClass = 109;

    @AttrRes
    public static final int actionType = 110;

    @AttrRes
    public static final int actionViewClass = 111;

    /**
     * action_layout_weight (112) corresponds to styleable
     * AbstractDtBaseListItemView_action_layout_weight (5747).
     */
    @AttrRes
    public static final int action_layout_weight = 112;

    @AttrRes
    public static final int activityChooserViewStyle = 113;

    @AttrRes
    public static final int alertDialogButtonGroupStyle = 114;

    @AttrRes
    public static final int alertDialogCenterButtons = 115;

    @AttrRes
    public static final int alertDialogStyle = 116;

    @AttrRes
    public static final int alertDialogTheme = 117;

    @AttrRes
    public static final int alignContent = 118;

    @AttrRes
    public static final int alignItems = 119;

    @AttrRes
    public static final int allowStacking = 120;

    @AttrRes
    public static final int alpha = 121;

    @AttrRes
    public static final int alphabeticModifiers = 122;

    /**
     * The eleven app_action_ attrs run 123 to 133.
     */
    @AttrRes
    public static final int app_action_back_icon = 123;

    @AttrRes
    public static final int app_action_dot_num_bg = 124;

    @AttrRes
    public static final int app_action_front_icon = 125;

    @AttrRes
    public static final int app_action_icon_bg = 126;

    @AttrRes
    public static final int app_action_icon_color = 127;

    @AttrRes
    public static final int app_action_icon_padding = 128;

    @AttrRes
    public static final int app_action_icon_size = 129;

    @AttrRes
    public static final int app_action_num_color = 130;

    @AttrRes
    public static final int app_action_num_size = 131;

    @AttrRes
    public static final int app_action_stroke_color = 132;

    @AttrRes
    public static final int app_action_stroke_width = 133;

    /**
     * arrowDirection (134) corresponds to styleable AbstractSelectFormView_arrowDirection (5763).
     */
    @AttrRes
    public static final int arrowDirection = 134;

    @AttrRes
    public static final int arrowHeadLength = 135;

    @AttrRes
    public static final int arrowHeight = 136;

    @AttrRes
    public static final int arrowPosition = 137;

    @AttrRes
    public static final int arrowShaftLength = 138;

    @AttrRes
    public static final int arrowWidth = 139;

    @AttrRes
    public static final int autoCompleteTextViewStyle = 140;

    /**
     * The five autoSize attrs, 141 to 145, are in the same order as the AppCompatTextView autoSize
     * styleable entries, 5856 to 5860.
     */
    @AttrRes
    public static final int autoSizeMaxTextSize = 141;

    @AttrRes
    public static final int autoSizeMinTextSize = 142;

    @AttrRes
    public static final int autoSizePresetSizes = 143;

    @AttrRes
    public static final int autoSizeStepGranularity = 144;

    @AttrRes
    public static final int autoSizeTextType = 145;

    @AttrRes
    public static final int avatarDistance = 146;

    @AttrRes
    public static final int avatarWidth = 147;

    /**
     * attr background is 148; styleable ActionBar_background is 5766.
     */
    @AttrRes
    public static final int background = 148;

    @AttrRes
    public static final int backgroundSplit = 149;

    @AttrRes
    public static final int backgroundStacked = 150;

    @AttrRes
    public static final int backgroundTint = 151;

    @AttrRes
    public static final int backgroundTintMode = 152;

    @AttrRes
    public static final int barColor = 153;

    @AttrRes
    public static final int barLength = 154;

    @AttrRes
    public static final int barSize = 155;

    @AttrRes
    public static final int barSpinCycleTime = 156;

    @AttrRes
    public static final int barWidth = 157;

    @AttrRes
    public static final int barrierAllowsGoneWidgets = 158;

    @AttrRes
    public static final int barrierDirection = 159;

    /**
     * The six behavior_ attrs run 160 to 165.
     */
    @AttrRes
    public static final int behavior_autoHide = 160;

    @AttrRes
    public static final int behavior_fitToContents = 161;

    @AttrRes
    public static final int behavior_hideable = 162;

    @AttrRes
    public static final int behavior_overlapTop = 163;

    @AttrRes
    public static final int behavior_peekHeight = 164;

    @AttrRes
    public static final int behavior_skipCollapsed = 165;

    @AttrRes
    public static final int borderColor = 166;

    @AttrRes
    public static final int borderWidth = 167;

    @AttrRes
    public static final int borderlessButtonStyle = 168;

    @AttrRes
    public static final int bottomAppBarStyle = 169;

    @AttrRes
    public static final int bottomLeft = 170;

    @AttrRes
    public static final int bottomNavigationStyle = 171;

    @AttrRes
    public static final int bottomRight = 172;

    @AttrRes
    public static final int bottomSheetDialogTheme = 173;

    @AttrRes
    public static final int bottomSheetStyle = 174;

    @AttrRes
    public static final int boxBackgroundColor = 175;

    @AttrRes
    public static final int boxBackgroundMode = 176;

    @AttrRes
    public static final int boxCollapsedPaddingTop = 177;

    @AttrRes
    public static final int boxCornerRadiusBottomEnd = 178;

    @AttrRes
    public static final int boxCornerRadiusBottomStart = 179;

    /**
     * boxCornerRadiusTopEnd is 180. The next declared attr, layout_scrollFlags, is 526.
     */
    @AttrRes
    public static final int boxCornerRadiusTopEnd = 180;

        /* From R2.10: */
        @androidx.annotation.AttrRes
        public static final int layout_scrollFlags = 526;

        @androidx.annotation.AttrRes
        public static final int layout_scrollInterpolator = 527;

        @androidx.annotation.AttrRes
        public static final int layout_wrapBefore = 528;

        /**
         * liftOnScroll is 529; styleable AppBarLayout_liftOnScroll is 5831.
         */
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
         * The list_avatar_ attrs run 543 to 549 and the list_right_action_ ones 554 to 560.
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

        /**
         * The md_ attrs run 575 to 603. The uik_md attrs of similar names run 899 to 925, so
         * md_background_color (575) and uik_mdBackgroundColor (899) are not the same constant.
         */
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

        @androidx.annotation.AttrRes
        public static final int mdtp_theme_dark = 604;

        @androidx.annotation.AttrRes
        public static final int measureWithLargestChild = 605;

        /**
         * attr menu is 606. It has no link to the nested class menu, which holds 3716 and 3717.
         */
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

        /**
         * mustFill is 614; styleable AbstractFormView_mustFill is 5756.
         */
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

        /**
         * The nine ptr_ attrs run 645 to 653. The ptr_ ids (3125 to 3134) are a separate kind.
         */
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

        /**
         * attr selected is 680 and id selected is 3201. selectorEnable, selectorPosition and
         * selectorType follow at 681 to 683.
         */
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

        /**
         * attr showTitle is 695, with id 3211 and styleable AlertDialog_showTitle 5812.
         */
        @androidx.annotation.AttrRes
        public static final int showTitle = 695;

        @androidx.annotation.AttrRes
        public static final int singleChoiceItemLayout = 696;

        @androidx.annotation.AttrRes
        public static final int singleLine = 697;

        @androidx.annotation.AttrRes
        public static final int singleSelection = 698;

        /**
         * The four skin_ attrs run 699 to 702.
         */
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

        /**
         * The state_ attrs run 715 to 719. state_collapsed to state_lifted (716 to 719) correspond
         * to AppBarLayoutStates entries 5832 to 5835.
         */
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

        /**
         * The tab attrs run 735 to 760. tabMode (749) shares its name with id tabMode, 3257.
         */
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

        /**
         * The textAppearance attrs run 764 to 784.
         */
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

        /**
         * attr title is 802; the same name is id 3287 and, inside ActionBar, styleable 5793.
         */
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

        /**
         * The 22 ui_common_base_ui_attr_ attrs run 828 to 849.
         */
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
         * The uik_ attrs run 850 to 971.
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

        @androidx.annotation.AttrRes
        public static final int uik_decimal_ratio = 868;

    

    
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
        /**
         * attr uik_ringColor is 949, apart from color uik_ringColor (1588).
         */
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
        @AttrRes
        public static final int viewHeight = 977;
        @AttrRes
        public static final int viewInflaterClass = 978;
        @AttrRes
        public static final int viewWidth = 979;
        @AttrRes
        public static final int voiceIcon = 980;
        /**
         * The ten window attrs, windowActionBar to windowNoTitle, run 981 to 990.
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
        /**
         * The fifteen zface_ attrs run 991 to 1005.
         */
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
         * Last attr, 1005; the bool ids start at 1006.
         */
        @AttrRes
        public static final int zface_text_size = 1005;
    
    }

    /* From R2.11: */
    public static final class anim {
        /**
         * abc_fade_in is 1, the smallest value in any nested class.
         */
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
        /**
         * The ten account_ animations run 13 to 22.
         */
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
        /**
         * dialog_enter and the other dialog_ animations (39 to 44) are separate from the
         * account_dialog_ ones (13 to 18).
         */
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
        /**
         * The uik_ and uikit_ animations run 56 to 63.
         */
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
         * Last animation, 63; the array ids start at 64.
         */
        @AnimRes
        public static final int uikit_shake = 63;
    }

    
    /**
     * Array ids run 64 to 76, between the last animation (63) and the first attr (77).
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
        /**
         * The recurrence arrays run 68 to 76. integer.recurrence_week_sunday_index (3431) is a
         * different kind with its own number.
         */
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
        /**
         * Last array, 76; the attr ids start at 77.
         */
        @ArrayRes
        public static final int recurrence_week_list = 76;
    }
}
