package com.lanvaza.account;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

/**
 * Every field here is a static final int set from a literal, so each is a compile-time constant.
 * javac copies the number into any class that reads it, and that class keeps the old number until
 * it is recompiled. The same property lets these fields appear as annotation element values and as
 * switch case labels, where a non-final field would not compile.
 */
public final class R2 {

  /** Style resource IDs */
  public static final class style {
    /**
     * Style ids start at 0x15c0 and rise by exactly one per field, in name order, ending at 0x165a
     * on the last entry. Since 0x165a - 0x15c0 = 0x9a = 154, the block holds 155 ids with no gaps.
     * A name inserted mid-list has no free number, so keeping this pattern means shifting every
     * later value by one.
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
    @StyleRes public static final int Widget_AppCompat_Toolbar = 0x000015e2;
    @StyleRes public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x000015e3;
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
    @StyleRes public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 0x000015ff;
    @StyleRes public static final int Widget_MaterialComponents_CardView = 0x00001600;
    /**
     * The same ordering rule applies inside a name. "ChipGroup" (0x1601) sorts before
     * "Chip_Action" (0x1602) because 'G' is 0x47 and '_' is 0x5f. A lookup or merge that compares
     * names case-insensitively, or with another collation, will not reproduce this sequence.
     */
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
    @StyleRes public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 0x0000160c;
    @StyleRes public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x0000160d;
    @StyleRes public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 0x0000160e;
    @StyleRes public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x0000160f;
    @StyleRes public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 0x00001610;
    @StyleRes public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 0x00001611;
    @StyleRes public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 0x00001612;
    @StyleRes public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 0x00001613;
    @StyleRes public static final int Widget_MaterialComponents_Toolbar = 0x00001614;
    @StyleRes public static final int Widget_MaterialProgressBar_ProgressBar = 0x00001615;
    @StyleRes public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal = 0x00001616;
    @StyleRes public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal_NoPadding = 0x00001617;
    @StyleRes public static final int Widget_MaterialProgressBar_ProgressBar_Large = 0x00001618;
    @StyleRes public static final int Widget_MaterialProgressBar_ProgressBar_Large_NoPadding = 0x00001619;
    @StyleRes public static final int Widget_MaterialProgressBar_ProgressBar_NoPadding = 0x0000161a;
    @StyleRes public static final int Widget_MaterialProgressBar_ProgressBar_Small = 0x0000161b;
    @StyleRes public static final int Widget_MaterialProgressBar_ProgressBar_Small_NoPadding = 0x0000161c;
    @StyleRes public static final int Widget_Support_CoordinatorLayout = 0x0000161d;
    @StyleRes public static final int Widget_Lanvaza_ActionBar = 0x0000161e;
    @StyleRes public static final int Widget_Lanvaza_Button = 0x0000161f;
    @StyleRes public static final int Widget_Lanvaza_DropDownItem = 0x00001620;
    @StyleRes public static final int Widget_Lanvaza_EditText_Normal = 0x00001621;
    @StyleRes public static final int Widget_Lanvaza_ListView = 0x00001622;
    @StyleRes public static final int Widget_Lanvaza_OverFlow = 0x00001623;
    @StyleRes public static final int Widget_Lanvaza_TabLayout = 0x00001624;
    @StyleRes public static final int Widget_Lanvaza_TextView_SpinnerItem = 0x00001625;
    /**
     * Names are sorted by character code, not alphabetically ignoring case. That is why every
     * lowercase name, starting with this one, follows all the uppercase Widget_ names: 'a' is 0x61
     * while 'W' is 0x57.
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
    @StyleRes public static final int anim_menu_popup_window = 0x0000162f;
    @StyleRes public static final int mdtp_ActionButton = 0x00001630;
    @StyleRes public static final int mdtp_ActionButton_Text = 0x00001631;
    @StyleRes public static final int mdtp_ampm_label = 0x00001632;
    @StyleRes public static final int mdtp_day_of_week_label_condensed = 0x00001633;
    @StyleRes public static final int mdtp_time_label = 0x00001634;
    @StyleRes public static final int mdtp_time_label_small = 0x00001635;
    @StyleRes public static final int negativeBtnStyle = 0x00001636;
    @StyleRes public static final int positiveBtnStyle = 0x00001637;
    @StyleRes public static final int select_project_template = 0x00001638;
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
    @StyleRes public static final int uik_imagesavechoice = 0x00001655;
    @StyleRes public static final int uik_imagesavedialog = 0x00001656;
    @StyleRes public static final int uik_toast = 0x00001657;
    @StyleRes public static final int uik_toastAnim = 0x00001658;
    @StyleRes public static final int uik_toast_message = 0x00001659;
    /**
     * Numbering does not follow file order across the nested classes. This style block ends at
     * 0x165a, while the string block declared after it starts lower, at 0x0e8a.
     */
    @StyleRes public static final int weekIndicatorStyle = 0x0000165a;
  }

  /** String resource IDs */
  public static final class string {
    /**
     * String ids run from 0x0e8a to 0x0f13, again one apart in name order. Since 0x0f13 - 0x0e8a =
     * 0x89 = 137, there are 138 entries. This range does not overlap the style block, so no string
     * id in this class equals a style id.
     */
    @StringRes public static final int Add = 0x00000e8a;
    @StringRes public static final int AddBox = 0x00000e8b;
    @StringRes public static final int AddBoxFill = 0x00000e8c;
    @StringRes public static final int AddCircle = 0x00000e8d;
    @StringRes public static final int AddCircleFill = 0x00000e8e;
    /**
     * AddS comes after the AddCircle entries and before AddText because 'C' (0x43) < 'S' (0x53) <
     * 'T' (0x54).
     */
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
    /**
     * Uppercase letters sort before lowercase ones here too. So the ArrowL variants with a capital
     * next letter (ArrowLDRU, ArrowLURD) all come before ArrowLeft, because 'U' is 0x55 and 'e' is
     * 0x65. This puts ArrowLURDCircleFill at 0x0eb7 and ArrowLeft at 0x0eb8.
     */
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
    @StringRes public static final int Contrast = 0x00000f13;
  }
}
