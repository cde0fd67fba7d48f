/*
 * Holds a fixed table of named int constants and nothing else; no code in the class reads or
 * writes them, so any behaviour comes from callers that look values up by name. Every field is a
 * constant variable, so javac copies each number into any class that refers to it instead of
 * reading this class at run time. Fields are declared in strict character-code order of their
 * names, with the names that begin in uppercase first, and the values rise strictly in that same
 * order, which makes every value unique within the class. The class can be neither instantiated
 * from outside nor subclassed, so the constants are reached only through static access.
 */
package com.alibaba.android.dingtalkui;

/**
 * Being final with only a private constructor makes the class a pure namespace; members are read
 * as R$string.Name. The '$' is an ordinary identifier character in Java source, so this is a
 * top-level class despite the look of the name.
 */
public final class R$string {

    /**
     * Private and empty, so no instance can be made from outside; nothing inside the class calls
     * it.
     */
    private R$string() {
    }

    /**
     * Editing a value here reaches other classes only when they are recompiled, because javac has
     * already folded the old number into their bytecode; a stale caller keeps using the previous
     * value with no error. Add is 2131820544 and AddCircle on the next line is 2131820547, a step
     * of 3, so numbering is not dense and no caller can derive one identifier by adding an offset
     * to another.
     */
    public static final int Add = 2131820544;
    public static final int AddCircle = 2131820547;
    public static final int AddCircleFill = 2131820548;
    public static final int AddS = 2131820549;
    public static final int AddText = 2131820550;
    public static final int Airplay = 2131820551;
    public static final int AirplayFill = 2131820552;
    public static final int Album = 2131820553;
    public static final int AlbumFill = 2131820554;
    public static final int Aperture = 2131820555;
    public static final int ApertureFill = 2131820556;
    /**
     * Each suffix variant gets its own constant rather than a base value plus a flag:
     * ArrowCirclepathL is 2131820557 and ArrowCirclepathLCircleFill is 2131820561, four steps
     * apart. A lookup for a variant has to name the variant field directly.
     */
    public static final int ArrowCirclepathL = 2131820557;
    public static final int ArrowCirclepathLBox = 2131820558;
    public static final int ArrowCirclepathLBoxFill = 2131820559;
    public static final int ArrowCirclepathLCircle = 2131820560;
    public static final int ArrowCirclepathLCircleFill = 2131820561;
    public static final int ArrowCirclepathR = 2131820562;
    public static final int ArrowCirclepathRBox = 2131820563;
    public static final int ArrowCirclepathRBoxFill = 2131820564;
    public static final int ArrowCirclepathRCircle = 2131820565;
    public static final int ArrowCirclepathRCircleFill = 2131820566;
    public static final int ArrowClockwise = 2131820567;
    public static final int ArrowClockwiseCircle = 2131820568;
    public static final int ArrowClockwiseCircleFill = 2131820569;
    public static final int ArrowCounterclockwise = 2131820570;
    public static final int ArrowCounterclockwiseCircle = 2131820571;
    public static final int ArrowCounterclockwiseCircleFill = 2131820572;
    public static final int ArrowDown = 2131820573;
    public static final int ArrowDownBox = 2131820574;
    public static final int ArrowDownBoxFill = 2131820575;
    public static final int ArrowDownCircle = 2131820576;
    public static final int ArrowDownCircleDotted = 2131820577;
    public static final int ArrowDownCircleFill = 2131820578;
    public static final int ArrowDownTriangle = 2131820579;
    /**
     * ArrowLDRU sorts before ArrowLURD because, after the shared prefix ArrowL, 'D' (68) comes
     * before 'U' (85). Their values, 2131820580 and 2131820585, rise in the same direction, as the
     * ordering rule requires.
     */
    public static final int ArrowLDRU = 2131820580;
    public static final int ArrowLDRUBox = 2131820581;
    public static final int ArrowLDRUBoxFill = 2131820582;
    public static final int ArrowLDRUCircle = 2131820583;
    public static final int ArrowLDRUCircleFill = 2131820584;
    public static final int ArrowLURD = 2131820585;
    public static final int ArrowLURDBox = 2131820586;
    public static final int ArrowLURDBoxFill = 2131820587;
    public static final int ArrowLURDCircle = 2131820588;
    public static final int ArrowLURDCircleFill = 2131820589;
    /**
     * ArrowLeft follows ArrowLURDCircleFill because uppercase 'U' (85) has a lower code than
     * lowercase 'e' (101). Ordering therefore depends on case, not on alphabetical reading.
     */
    public static final int ArrowLeft = 2131820590;
    public static final int ArrowLeftBox = 2131820591;
    public static final int ArrowLeftBoxFill = 2131820592;
    public static final int ArrowLeftCircle = 2131820593;
    public static final int ArrowLeftCircleDotted = 2131820594;
    public static final int ArrowLeftCircleFill = 2131820595;
    public static final int ArrowLeftTriangle = 2131820596;
    public static final int ArrowRDLU = 2131820597;
    public static final int ArrowRDLUBox = 2131820598;
    public static final int ArrowRDLUBoxFill = 2131820599;
    public static final int ArrowRDLUCircle = 2131820600;
    public static final int ArrowRDLUCircleFill = 2131820601;
    public static final int ArrowRULD = 2131820602;
    public static final int ArrowRULDBox = 2131820603;
    public static final int ArrowRULDBoxFill = 2131820604;
    public static final int ArrowRULDCircle = 2131820605;
    public static final int ArrowRULDCircleFill = 2131820606;
    public static final int ArrowRedo = 2131820607;
    public static final int ArrowRedoCircle = 2131820608;
    public static final int ArrowRedoCircleFill = 2131820609;
    public static final int ArrowRight = 2131820610;
    public static final int ArrowRightBox = 2131820611;
    public static final int ArrowRightBoxFill = 2131820612;
    public static final int ArrowRightCircle = 2131820613;
    public static final int ArrowRightCircleDotted = 2131820614;
    public static final int ArrowRightCircleFill = 2131820615;
    public static final int ArrowRightTriangle = 2131820616;
    /**
     * ArrowUndo at 2131820621 comes right after ArrowRightTriangle at 2131820616, a jump of 5.
     * Code that walks a numeric range between two of these constants would meet numbers that have
     * no name in this class.
     */
    public static final int ArrowUndo = 2131820621;
    public static final int ArrowUndoCircle = 2131820622;
    public static final int ArrowUndoCircleFIll = 2131820623;
    public static final int ArrowUp = 2131820624;
    public static final int ArrowUpBox = 2131820625;
    public static final int ArrowUpBoxFill = 2131820626;
    public static final int ArrowUpCircle = 2131820627;
    /**
     * ArrowUpCircleDotted is 2131820629 while ArrowUpCircle is 2131820627. Even neighbouring names
     * in the same family are not guaranteed consecutive values.
     */
    public static final int ArrowUpCircleDotted = 2131820629;
    public static final int ArrowUpCircleFill = 2131820630;
    public static final int ArrowUpTriangle = 2131820631;
    public static final int Audio = 2131820632;
    public static final int AudioFill = 2131820633;
    public static final int AutoCorrect = 2131820634;
    public static final int Backward = 2131820635;
    public static final int BackwardBox = 2131820636;
    public static final int BackwardBoxFill = 2131820637;
    public static final int BackwardCircle = 2131820638;
    public static final int BackwardCircleFill = 2131820639;
    public static final int BackwardEnd = 2131820640;
    public static final int BackwardEndBox = 2131820641;
    public static final int BackwardEndBoxFill = 2131820642;
    public static final int BackwardEndCircle = 2131820643;
    public static final int BackwardEndCircleFill = 2131820644;
    public static final int BackwardEndFill = 2131820645;
    public static final int BackwardFill = 2131820646;
    public static final int BeautyEye = 2131820647;
    public static final int BeautyFace = 2131820648;
    public static final int BetterSkin = 2131820649;
    public static final int Brightness = 2131820650;
    public static final int Bubble = 2131820652;
    public static final int BubbleFill = 2131820653;
    public static final int Calendar = 2131820657;
    public static final int CalendarFill = 2131820658;
    public static final int Camera = 2131820659;
    public static final int CameraFill = 2131820660;
    public static final int ChatBubble = 2131820661;
    public static final int ChatBubbleFill = 2131820662;
    public static final int Checkmark = 2131820663;
    public static final int CheckmarkCircle = 2131820664;
    public static final int CheckmarkCircleFill = 2131820665;
    public static final int ChevronDown = 2131820666;
    public static final int ChevronLeft = 2131820667;
    public static final int ChevronRight = 2131820668;
    public static final int ChevronUp = 2131820669;
    public static final int CircleGrid = 2131820670;
    public static final int CircleGridFill = 2131820671;
    /**
     * Because every field is a constant variable and the values are strictly increasing, any of
     * them can serve as a switch case label. Two labels taken from this class in one switch never
     * collide.
     */
    public static final int Close = 2131820672;
    public static final int CloseCircle = 2131820673;
    public static final int CloseCircleFill = 2131820674;
    public static final int CloseCircleS = 2131820675;
    public static final int CloseCircleSFill = 2131820676;
    public static final int CloseS = 2131820677;
    public static final int CloudDownload = 2131820678;
    public static final int CloudSlash = 2131820679;
    public static final int CloudSlashFill = 2131820680;
    public static final int CloudUpload = 2131820681;
    public static final int Contrast = 2131820682;
    public static final int Copy = 2131820683;
    public static final int CopyFill = 2131820684;
    public static final int Crowd = 2131820685;
    public static final int CrowdFill = 2131820686;
    public static final int Doc = 2131820688;
    public static final int DocFill = 2131820689;
    public static final int DownLoad = 2131820690;
    public static final int Edit = 2131820693;
    public static final int EditCircle = 2131820694;
    public static final int EditCircleFill = 2131820695;
    public static final int Eraser = 2131820696;
    public static final int Export = 2131820697;
    public static final int FaceBrush = 2131820698;
    public static final int Favorite = 2131820699;
    public static final int FavoriteFill = 2131820700;
    public static final int File = 2131820701;
    public static final int FileFill = 2131820702;
    public static final int Folder = 2131820703;
    public static final int FolderFill = 2131820704;
    /**
     * ForwarEndBoxFill is declared before Forward because, after the shared prefix Forwar, 'E'
     * (69) sorts below 'd' (100). Its value 2131820705 is one below Forward's 2131820706,
     * consistent with the ordering.
     */
    public static final int ForwarEndBoxFill = 2131820705;
    public static final int Forward = 2131820706;
    public static final int ForwardBox = 2131820707;
    public static final int ForwardBoxFill = 2131820708;
    public static final int ForwardCircle = 2131820709;
    public static final int ForwardCircleFill = 2131820710;
    public static final int ForwardEnd = 2131820711;
    public static final int ForwardEndBox = 2131820712;
    public static final int ForwardEndCircle = 2131820713;
    public static final int ForwardEndCircleFill = 2131820714;
    public static final int ForwardEndFill = 2131820715;
    public static final int ForwardFill = 2131820716;
    public static final int Gear = 2131820717;
    public static final int Highlight = 2131820719;
    public static final int HightlightTint = 2131820720;
    public static final int HotSpot = 2131820721;
    public static final int Image = 2131820722;
    public static final int ImageFill = 2131820723;
    public static final int Import = 2131820724;
    public static final int Info = 2131820725;
    public static final int InfoFill = 2131820726;
    public static final int Link = 2131820731;
    public static final int ListView = 2131820732;
    public static final int LivePhoto = 2131820733;
    public static final int Location = 2131820734;
    public static final int LocationFill = 2131820735;
    public static final int Magic = 2131820737;
    public static final int Mappin = 2131820738;
    public static final int MappinFill = 2131820739;
    public static final int Menu = 2131820740;
    public static final int MenuCircle = 2131820741;
    public static final int MenuCircleFill = 2131820742;
    public static final int More = 2131820744;
    public static final int MoreCircle = 2131820745;
    public static final int MoreCircleFill = 2131820746;
    public static final int Noise = 2131820748;
    public static final int Orientation = 2131820750;
    public static final int OrientationFill = 2131820751;
    public static final int Partial = 2131820752;
    public static final int Pause = 2131820755;
    public static final int PauseBox = 2131820756;
    public static final int PauseBoxFill = 2131820757;
    public static final int PauseCircle = 2131820758;
    public static final int PauseCircleFill = 2131820759;
    public static final int PauseFill = 2131820760;
    public static final int PhotoFrame = 2131820761;
    public static final int Play = 2131820762;
    public static final int PlayBox = 2131820763;
    public static final int PlayBoxFill = 2131820764;
    public static final int PlayCircle = 2131820765;
    public static final int PlayCircleFill = 2131820766;
    public static final int PlayFill = 2131820767;
    public static final int Polaroid = 2131820768;
    public static final int PolaroidFill = 2131820769;
    public static final int Prohibit = 2131820770;
    public static final int Recent = 2131820774;
    public static final int Record = 2131820775;
    public static final int RecordBox = 2131820776;
    public static final int RecordBoxFill = 2131820777;
    public static final int RecordCircle = 2131820778;
    public static final int RecordCircleFill = 2131820779;
    public static final int RecordFill = 2131820780;
    public static final int Rename = 2131820781;
    public static final int Resizing = 2131820782;
    public static final int Safari = 2131820784;
    public static final int Saturation = 2131820785;
    public static final int Scrawl = 2131820787;
    public static final int Search = 2131820788;
    public static final int SearchFill = 2131820789;
    public static final int Send = 2131820791;
    public static final int SendFill = 2131820792;
    public static final int Shadows = 2131820793;
    public static final int Share = 2131820794;
    /**
     * Share2 at 2131820795 follows Share at 2131820794 because Share is its prefix. Share2Fill at
     * 2131820796 precedes ShareFill at 2131820797 because '2' (50) sorts below 'F' (70).
     */
    public static final int Share2 = 2131820795;
    public static final int Share2Fill = 2131820796;
    public static final int ShareFill = 2131820797;
    public static final int Sharpen = 2131820798;
    public static final int Slider = 2131820800;
    public static final int Smile = 2131820801;
    public static final int SmileFill = 2131820802;
    public static final int SquareGrid = 2131820804;
    public static final int SquareGridFill = 2131820805;
    public static final int Star = 2131820806;
    public static final int StarFill = 2131820807;
    public static final int Sticker = 2131820809;
    public static final int Stop = 2131820810;
    public static final int StopBox = 2131820811;
    public static final int StopBoxFill = 2131820812;
    public static final int StopCircle = 2131820813;
    public static final int StopCircleFill = 2131820814;
    public static final int StopFill = 2131820815;
    public static final int Stopwatch = 2131820816;
    public static final int Structure = 2131820817;
    /**
     * TV at 2131820819 sorts ahead of Temperature at 2131820821 because 'V' (86) is below 'e'
     * (101). A name in all capitals can land before a longer mixed-case name that starts with the
     * same letter.
     */
    public static final int TV = 2131820819;
    public static final int TVFill = 2131820820;
    public static final int Temperature = 2131820821;
    public static final int Time = 2131820822;
    public static final int TimeFill = 2131820823;
    public static final int Trash = 2131820824;
    public static final int TrashFill = 2131820825;
    public static final int Upload = 2131820828;
    public static final int User = 2131820829;
    public static final int UserAdd = 2131820830;
    public static final int UserAddFill = 2131820831;
    public static final int UserCircle = 2131820832;
    public static final int UserCircleFill = 2131820833;
    public static final int UserComment = 2131820834;
    public static final int UserCommentFill = 2131820835;
    public static final int UserFill = 2131820836;
    public static final int UserForbidden = 2131820837;
    public static final int UserForbiddenFill = 2131820838;
    public static final int UserLocation = 2131820839;
    public static final int UserLocationFill = 2131820840;
    public static final int UserProhibit = 2131820841;
    public static final int UserProhibitFill = 2131820842;
    public static final int UserRefresh = 2131820843;
    public static final int UserRefreshFill = 2131820844;
    /**
     * UserTime and UserTimeFill precede Users because, after the shared prefix User, 'T' (84) is
     * lower than 's' (115). This keeps the plural name after every capitalised User variant.
     */
    public static final int UserTime = 2131820845;
    public static final int UserTimeFill = 2131820846;
    public static final int Users = 2131820847;
    public static final int UsersFill = 2131820848;
    public static final int Video = 2131820850;
    public static final int VideoFill = 2131820851;
    public static final int Vignetting = 2131820853;
    public static final int ZoomIn = 2131820857;
    public static final int ZoomInFill = 2131820858;
    public static final int ZoomOut = 2131820859;
    public static final int ZoomOutFill = 2131820860;
    /**
     * Names beginning in lowercase start here because every uppercase letter has a lower code than
     * any lowercase letter. The value jumps from ZoomOutFill's 2131820860 to 2131821868, a gap of
     * 1008, so the two blocks do not share one contiguous range.
     */
    public static final int abc_action_bar_home_description = 2131821868;
    public static final int abc_action_bar_up_description = 2131821869;
    public static final int abc_action_menu_overflow_description = 2131821870;
    public static final int abc_action_mode_done = 2131821871;
    /**
     * abc_activity_chooser_view_see_all comes before abc_activitychooserview_choose_application
     * because '_' (95) sorts below 'c' (99) at the point where the names part. Their values,
     * 2131821872 and 2131821873, follow that order.
     */
    public static final int abc_activity_chooser_view_see_all = 2131821872;
    public static final int abc_activitychooserview_choose_application = 2131821873;
    public static final int abc_capital_off = 2131821874;
    public static final int abc_capital_on = 2131821875;
    public static final int abc_font_family_body_1_material = 2131821876;
    public static final int abc_font_family_body_2_material = 2131821877;
    public static final int abc_font_family_button_material = 2131821878;
    public static final int abc_font_family_caption_material = 2131821879;
    public static final int abc_font_family_display_1_material = 2131821880;
    public static final int abc_font_family_display_2_material = 2131821881;
    public static final int abc_font_family_display_3_material = 2131821882;
    public static final int abc_font_family_display_4_material = 2131821883;
    public static final int abc_font_family_headline_material = 2131821884;
    public static final int abc_font_family_menu_material = 2131821885;
    public static final int abc_font_family_subhead_material = 2131821886;
    public static final int abc_font_family_title_material = 2131821887;
    public static final int abc_search_hint = 2131821898;
    /**
     * abc_searchview names follow abc_search_hint because, after the shared prefix abc_search, '_'
     * (95) sorts below 'v' (118). abc_search_hint is 2131821898 and
     * abc_searchview_description_clear is 2131821899.
     */
    public static final int abc_searchview_description_clear = 2131821899;
    public static final int abc_searchview_description_query = 2131821900;
    public static final int abc_searchview_description_search = 2131821901;
    public static final int abc_searchview_description_submit = 2131821902;
    public static final int abc_searchview_description_voice = 2131821903;
    public static final int abc_shareactionprovider_share_with = 2131821904;
    public static final int abc_shareactionprovider_share_with_application = 2131821905;
    public static final int abc_toolbar_collapse_description = 2131821906;
    /**
     * The value steps from 2131821906 on the line above to 2131822378, a gap of 472. Lookups must
     * use this field's own value, never one worked out from its neighbour.
     */
    public static final int appbar_scrolling_view_behavior = 2131822378;
    public static final int bottom_sheet_behavior = 2131822475;
    public static final int character_counter_pattern = 2131822548;
    /**
     * dt_common_back is 2131822855 and the next field is 2131822858, a gap of 3. The five names
     * from dt_empty_view_net_error through dt_empty_view_retry then run consecutively up to
     * 2131822862.
     */
    public static final int dt_common_back = 2131822855;
    public static final int dt_empty_view_net_error = 2131822858;
    public static final int dt_empty_view_no_permission = 2131822859;
    public static final int dt_empty_view_page_error = 2131822860;
    public static final int dt_empty_view_refresh = 2131822861;
    public static final int dt_empty_view_retry = 2131822862;
    /**
     * This is the widest step between neighbouring fields in the class: 2131824998 minus
     * 2131822862 is 2136.
     */
    public static final int password_toggle_content_description = 2131824998;
    public static final int path_password_eye = 2131825002;
    /**
     * path_password_eye sorts before its longer forms because a name that is a prefix of another
     * always comes first in character-code order. The value 2131825003 is one above the base
     * name's 2131825002.
     */
    public static final int path_password_eye_mask_strike_through = 2131825003;
    public static final int path_password_eye_mask_visible = 2131825004;
    public static final int path_password_strike_through = 2131825005;
    public static final int search_menu_title = 2131825475;
    /**
     * This is the highest value in the class. 2147483647 minus 2131825780 leaves 15657867 below
     * Integer.MAX_VALUE, so every constant here fits a signed 32-bit int and stays positive
     * without wrapping.
     */
    public static final int status_bar_notification_info_overflow = 2131825780;
}
