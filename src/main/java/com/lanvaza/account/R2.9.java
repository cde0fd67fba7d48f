package com.lanvaza.account;

import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;

/**
 * Each nested class groups the int constants for one resource type. Every field is static final
 * with a literal initializer, so each is a compile-time constant. That makes them legal in
 * annotation arguments and switch case labels, where a non-constant int is rejected. It also means
 * the Java compiler copies the value into every class that reads it. Changing a number here
 * therefore has no effect on a caller until that caller is recompiled against this class.
 */
public final class R2 {
  /**
   * Ten entries, 1006 through 1015, rising by one in declaration order (1015 - 1006 + 1 = 10).
   * This range does not overlap the attr range (77 to 180) or the color range (1416 to 1598). So a
   * given number names at most one field across all three nested classes.
   */
  public static final class bool {
    /**
     * BoolRes only informs lint. With it, passing one of these ints where a ColorRes or AttrRes
     * parameter is expected is flagged. Nothing is checked at runtime, and the value stays a plain
     * int.
     */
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
     * md_is_tablet sits between the abc_ and mtrl_ names purely by spelling: 'a' sorts before 'm',
     * and "md" sorts before "mt". The prefixes carry no grouping of their own.
     */
    @BoolRes
    public static final int md_is_tablet = 1014;

    @BoolRes
    public static final int mtrl_btn_textappearance_all_caps = 1015;
  }

  /**
   * 104 entries, 77 through 180 (180 - 77 + 1 = 104). Names are in character-code order, not
   * case-insensitive order: uppercase letters sort before the underscore, which sorts before
   * lowercase letters. Numbers follow that order one by one. Adding a name in the middle would
   * renumber every field after it. Recomputing the count from the first and last values is a quick
   * check that no value was skipped or repeated.
   */
  public static final class attr {
    /**
     * DtLoadingStyle comes first, at 77, only because 'D' has a lower character code than any
     * lowercase letter.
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
     * action_layout_weight follows actionViewClass (111) and takes 112 because 'V' precedes '_' in
     * character codes. A case-insensitive sort would move it and shift the numbers around it.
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

    /**
     * alpha (121) precedes alphabeticModifiers (122) because a name that is a prefix of another
     * sorts first.
     */
    @AttrRes
    public static final int alpha = 121;

    @AttrRes
    public static final int alphabeticModifiers = 122;

    /**
     * The app_action_ names come after alphabeticModifiers because 'p' follows 'l' at the third
     * character. The underscore does not move them ahead of names that differ earlier.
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

    /**
     * barWidth (157) precedes barrierAllowsGoneWidgets (158) because the capital 'W' sorts before
     * lowercase 'r'.
     */
    @AttrRes
    public static final int barWidth = 157;

    @AttrRes
    public static final int barrierAllowsGoneWidgets = 158;

    @AttrRes
    public static final int barrierDirection = 159;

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

    /**
     * borderColor and borderWidth come before borderlessButtonStyle because their capitals sort
     * before 'l'.
     */
    @AttrRes
    public static final int borderColor = 166;

    @AttrRes
    public static final int borderWidth = 167;

    @AttrRes
    public static final int borderlessButtonStyle = 168;

    @AttrRes
    public static final int bottomAppBarStyle = 169;

    /**
     * bottomLeft and bottomRight are split by bottomNavigationStyle because A, L, N, R and S are
     * compared as capitals after the shared "bottom" prefix.
     */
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

    @AttrRes
    public static final int boxCornerRadiusTopEnd = 180;
  }

  /**
   * 183 entries, 1416 through 1598 (1598 - 1416 + 1 = 183), in the same character-code order as
   * attr. Each value is one more than the field above it.
   */
  public static final class color {
    @ColorRes
    public static final int ui_common_inverse_content_fg_color_alpha_40 = 1416;

    @ColorRes
    public static final int ui_common_inverse_content_fg_color_alpha_56 = 1417;

    @ColorRes
    public static final int ui_common_inverse_content_fg_color_alpha_72 = 1418;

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
     * From level5 on, only base_color and contrary_color appear per level, so the numbering steps
     * through them two at a time (1479, 1480 for level5; 1481, 1482 for level6).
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

    /**
     * level8 has a single entry at 1485, and line_hard_color follows at 1486 because "le" sorts
     * before "li".
     */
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

    /**
     * tab_bar_fg (1516) lands between the active and inactive fg colors only by spelling: 'a' <
     * 'f' < 'i' after "tab_bar_".
     */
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
     * The theme_ names come after the text_ names because 'e' precedes 'h' in the second letter,
     * not because of any grouping.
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
     * Every uik_ entry follows every ui_common_ entry because '_' sorts before 'k' at the third
     * character. uik_A_orange leads its group at 1567 because 'A' precedes every lowercase letter.
     */
    @ColorRes
    public static final int uik_A_orange = 1567;

    @ColorRes
    public static final int uik_choice_divider = 1568;

    @ColorRes
    public static final int uik_dialog_bg = 1569;

    @ColorRes
    public static final int uik_divider_color = 1570;

    /**
     * uik_errorButtonBackgroud and the four names after it stay in the order B, C, I, S, T of the
     * capital after "uik_error". Respelling one of them would move it and shift the values between
     * its old and new places.
     */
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

    @ColorRes
    public static final int uik_ringColor = 1588;

    /**
     * The uik_tbSnackbar names precede uik_text_color because 'b' precedes 'e'. Text, title and
     * toast then follow in 'e', 'i', 'o' order.
     */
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

    /**
     * white follows uik_toastShadow (1595) at 1596. The _alpha_50 and _alpha_70 suffixes are only
     * part of the names: each of those fields is an independent int at 1597 and 1598.
     */
    @ColorRes
    public static final int white = 1596;

    @ColorRes
    public static final int white_alpha_50 = 1597;

    @ColorRes
    public static final int white_alpha_70 = 1598;
  }
}
