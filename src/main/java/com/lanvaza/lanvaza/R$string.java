package com.lanvaza.lanvaza;

// This file is one excerpt of a larger generated resource class. It lists the
// string resource identifiers in this section; the other sections of the class
// hold the remaining identifiers. No other members of the class are used here.
public final class R$string {
    /**
     * Each value splits as 0xPPTTEEEE. The package byte 0x7f marks the app's own resources, the
     * type byte 0x11 is the string type within this package, and the low 16 bits are the entry
     * index. So Add, at 0x7f110000, is entry 0, the first slot of the type. The package byte is
     * never zero, so no identifier here equals 0, which Android resource lookups use to mean "no
     * resource". These fields are compile-time constants, so any class that reads them holds a
     * copy of the number, and it must be recompiled if a value here changes.
     */
    public static final int Add               = 0x7f110000;
    public static final int AddBox            = 0x7f110001;
    public static final int AddBoxFill        = 0x7f110002;
    public static final int AddCircle         = 0x7f110003;
    public static final int AddCircleFill     = 0x7f110004;
    public static final int AddS              = 0x7f110005;
    public static final int AddText           = 0x7f110006;
    public static final int Airplay           = 0x7f110007;
    public static final int AirplayFill       = 0x7f110008;
    public static final int Album             = 0x7f110009;
    public static final int AlbumFill         = 0x7f11000a;
    public static final int Aperture          = 0x7f11000b;
    public static final int ApertureFill      = 0x7f11000c;
    public static final int ArrowCirclepathL  = 0x7f11000d;
    public static final int ArrowCirclepathLBox = 0x7f11000e;
    public static final int ArrowCirclepathLBoxFill = 0x7f11000f;
    public static final int ArrowCirclepathLCircle = 0x7f110010;
    public static final int ArrowCirclepathLCircleFill = 0x7f110011;
    public static final int ArrowCirclepathR  = 0x7f110012;
    public static final int ArrowCirclepathRBox = 0x7f110013;
    public static final int ArrowCirclepathRBoxFill = 0x7f110014;
    public static final int ArrowCirclepathRCircle = 0x7f110015;
    public static final int ArrowCirclepathRCircleFill = 0x7f110016;
    public static final int ArrowClockwise    = 0x7f110017;
    public static final int ArrowClockwiseCircle = 0x7f110018;
    public static final int ArrowClockwiseCircleFill = 0x7f110019;
    public static final int ArrowCounterclockwise = 0x7f11001a;
    public static final int ArrowCounterclockwiseCircle = 0x7f11001b;
    public static final int ArrowCounterclockwiseCircleFill = 0x7f11001c;
    public static final int ArrowDown         = 0x7f11001d;
    public static final int ArrowDownBox      = 0x7f11001e;
    public static final int ArrowDownBoxFill  = 0x7f11001f;
    public static final int ArrowDownCircle   = 0x7f110020;
    public static final int ArrowDownCircleDotted = 0x7f110021;
    public static final int ArrowDownCircleFill = 0x7f110022;
    public static final int ArrowDownTriangle = 0x7f110023;
    /**
     * Names are ordered by character code, not by dictionary order. 'D' (0x44) is below 'U'
     * (0x55), which is below 'e' (0x65), so ArrowLDRU and ArrowLURD with their variants come
     * before ArrowLeft.
     */
    public static final int ArrowLDRU         = 0x7f110024;
    public static final int ArrowLDRUBox      = 0x7f110025;
    public static final int ArrowLDRUBoxFill  = 0x7f110026;
    public static final int ArrowLDRUCircle   = 0x7f110027;
    public static final int ArrowLDRUCircleFill = 0x7f110028;
    public static final int ArrowLURD         = 0x7f110029;
    public static final int ArrowLURDBox      = 0x7f11002a;
    public static final int ArrowLURDBoxFill  = 0x7f11002b;
    public static final int ArrowLURDCircle   = 0x7f11002c;
    public static final int ArrowLURDCircleFill = 0x7f11002d;
    public static final int ArrowLeft         = 0x7f11002e;
    public static final int ArrowLeftBox      = 0x7f11002f;
    public static final int ArrowLeftBoxFill  = 0x7f110030;
    public static final int ArrowLeftCircle   = 0x7f110031;
    public static final int ArrowLeftCircleDotted = 0x7f110032;
    public static final int ArrowLeftCircleFill = 0x7f110033;
    public static final int ArrowLeftTriangle = 0x7f110034;
    public static final int ArrowRDLU         = 0x7f110035;
    public static final int ArrowRDLUBox      = 0x7f110036;
    public static final int ArrowRDLUBoxFill  = 0x7f110037;
    public static final int ArrowRDLUCircle   = 0x7f110038;
    public static final int ArrowRDLUCircleFill = 0x7f110039;
    public static final int ArrowRULD         = 0x7f11003a;
    public static final int ArrowRULDBox      = 0x7f11003b;
    public static final int ArrowRULDBoxFill  = 0x7f11003c;
    public static final int ArrowRULDCircle   = 0x7f11003d;
    public static final int ArrowRULDCircleFill = 0x7f11003e;
    public static final int ArrowRedo         = 0x7f11003f;
    public static final int ArrowRedoCircle   = 0x7f110040;
    public static final int ArrowRedoCircleFill = 0x7f110041;
    public static final int ArrowRight        = 0x7f110042;
    public static final int ArrowRightBox     = 0x7f110043;
    public static final int ArrowRightBoxFill = 0x7f110044;
    public static final int ArrowRightCircle  = 0x7f110045;
    public static final int ArrowRightCircleDotted = 0x7f110046;
    public static final int ArrowRightCircleFill = 0x7f110047;
    public static final int ArrowRightTriangle = 0x7f110048;
    public static final int ArrowTransferCircle = 0x7f110049;
    public static final int ArrowTransferCircleDash = 0x7f11004a;
    public static final int ArrowTransferCircleDotted = 0x7f11004b;
    public static final int ArrowTransferCircleFill = 0x7f11004c;
    public static final int ArrowUndo         = 0x7f11004d;
    public static final int ArrowUndoCircle   = 0x7f11004e;
    public static final int ArrowUndoCircleFIll = 0x7f11004f;
    public static final int ArrowUp           = 0x7f110050;
    public static final int ArrowUpBox        = 0x7f110051;
    public static final int ArrowUpBoxFill    = 0x7f110052;
    public static final int ArrowUpCircle     = 0x7f110053;
    public static final int ArrowUpCircleDash = 0x7f110054;
    public static final int ArrowUpCircleDotted = 0x7f110055;
    public static final int ArrowUpCircleFill = 0x7f110056;
    public static final int ArrowUpTriangle   = 0x7f110057;
    public static final int Audio             = 0x7f110058;
    public static final int AudioFill         = 0x7f110059;
    public static final int AutoCorrect       = 0x7f11005a;
    public static final int Backward          = 0x7f11005b;
    public static final int BackwardBox       = 0x7f11005c;
    public static final int BackwardBoxFill   = 0x7f11005d;
    public static final int BackwardCircle    = 0x7f11005e;
    public static final int BackwardCircleFill = 0x7f11005f;
    public static final int BackwardEnd       = 0x7f110060;
    public static final int BackwardEndBox    = 0x7f110061;
    public static final int BackwardEndBoxFill = 0x7f110062;
    public static final int BackwardEndCircle = 0x7f110063;
    public static final int BackwardEndCircleFill = 0x7f110064;
    public static final int BackwardEndFill   = 0x7f110065;
    public static final int BackwardFill      = 0x7f110066;
    public static final int BeautyEye         = 0x7f110067;
    public static final int BeautyFace        = 0x7f110068;
    public static final int BetterSkin        = 0x7f110069;
    public static final int Brightness        = 0x7f11006a;
    public static final int Brush             = 0x7f11006b;
    public static final int Bubble            = 0x7f11006c;
    public static final int BubbleFill        = 0x7f11006d;
    public static final int BulbOff           = 0x7f11006e;
    public static final int BulbOn            = 0x7f11006f;
    /**
     * CHANGE falls between BulbOn and Calendar because 'H' (0x48) is below 'a' (0x61). The sort is
     * case-sensitive. Its entry index is 0x70, which is 112 slots after Add.
     */
    public static final int CHANGE            = 0x7f110070;
    public static final int Calendar          = 0x7f110071;
    public static final int CalendarFill      = 0x7f110072;
    public static final int Camera            = 0x7f110073;
    public static final int CameraFill        = 0x7f110074;
    public static final int ChatBubble        = 0x7f110075;
    public static final int ChatBubbleFill    = 0x7f110076;
    public static final int Checkmark         = 0x7f110077;
    public static final int CheckmarkCircle   = 0x7f110078;
    public static final int CheckmarkCircleFill = 0x7f110079;
    public static final int ChevronDown       = 0x7f11007a;
    public static final int ChevronLeft       = 0x7f11007b;
    public static final int ChevronRight      = 0x7f11007c;
    public static final int ChevronUp         = 0x7f11007d;
    public static final int CircleGrid        = 0x7f11007e;
    public static final int CircleGridFill    = 0x7f11007f;
    public static final int Close             = 0x7f110080;
    public static final int CloseCircle       = 0x7f110081;
    public static final int CloseCircleFill   = 0x7f110082;
    public static final int CloseCircleS      = 0x7f110083;
    public static final int CloseCircleSFill  = 0x7f110084;
    public static final int CloseS            = 0x7f110085;
    public static final int CloudDownload     = 0x7f110086;
    public static final int CloudSlash        = 0x7f110087;
    public static final int CloudSlashFill    = 0x7f110088;
    public static final int CloudUpload       = 0x7f110089;
    public static final int Contrast          = 0x7f11008a;
    public static final int Copy              = 0x7f11008b;
    public static final int CopyFill          = 0x7f11008c;
    public static final int Crowd             = 0x7f11008d;
    public static final int CrowdFill         = 0x7f11008e;
    public static final int Description       = 0x7f11008f;
    public static final int Doc               = 0x7f110090;
    public static final int DocFill           = 0x7f110091;
    public static final int DownLoad          = 0x7f110092;
    public static final int DownNormal        = 0x7f110093;
    public static final int Drag              = 0x7f110094;
    public static final int Edit              = 0x7f110095;
    public static final int EditCircle        = 0x7f110096;
    public static final int EditCircleFill    = 0x7f110097;
    public static final int Eraser            = 0x7f110098;
    public static final int Export            = 0x7f110099;
    public static final int FaceBrush         = 0x7f11009a;
    public static final int Favorite          = 0x7f11009b;
    public static final int FavoriteFill      = 0x7f11009c;
    public static final int File              = 0x7f11009d;
    public static final int FileFill          = 0x7f11009e;
    public static final int Folder            = 0x7f11009f;
    public static final int FolderFill        = 0x7f1100a0;
    public static final int ForwarEndBoxFill  = 0x7f1100a1;
    public static final int Forward           = 0x7f1100a2;
    public static final int ForwardBox        = 0x7f1100a3;
    public static final int ForwardBoxFill    = 0x7f1100a4;
    public static final int ForwardCircle     = 0x7f1100a5;
    public static final int ForwardCircleFill = 0x7f1100a6;
    public static final int ForwardEnd        = 0x7f1100a7;
    public static final int ForwardEndBox     = 0x7f1100a8;
    public static final int ForwardEndCircle  = 0x7f1100a9;
    public static final int ForwardEndCircleFill = 0x7f1100aa;
    public static final int ForwardEndFill    = 0x7f1100ab;
    public static final int ForwardFill       = 0x7f1100ac;
    public static final int Gear              = 0x7f1100ad;
    public static final int Gift              = 0x7f1100ae;
    public static final int Highlight         = 0x7f1100af;
    public static final int HightlightTint    = 0x7f1100b0;
    public static final int HotSpot           = 0x7f1100b1;
    public static final int Image             = 0x7f1100b2;
    public static final int ImageFill         = 0x7f1100b3;
    public static final int Import            = 0x7f1100b4;
    public static final int Info              = 0x7f1100b5;
    public static final int InfoFill          = 0x7f1100b6;
    public static final int Invisible         = 0x7f1100b7;
    public static final int LeftNormal        = 0x7f1100b8;
    public static final int Library           = 0x7f1100b9;
    public static final int LibraryFill       = 0x7f1100ba;
    public static final int Link              = 0x7f1100bb;
    public static final int ListView          = 0x7f1100bc;
    public static final int LivePhoto         = 0x7f1100bd;
    public static final int Location          = 0x7f1100be;
    public static final int LocationFill      = 0x7f1100bf;
    public static final int Lock              = 0x7f1100c0;
    public static final int Magic             = 0x7f1100c1;
    public static final int Mappin            = 0x7f1100c2;
    public static final int MappinFill        = 0x7f1100c3;
    public static final int Menu              = 0x7f1100c4;
    public static final int MenuCircle        = 0x7f1100c5;
    public static final int MenuCircleFill    = 0x7f1100c6;
    public static final int MenuDot           = 0x7f1100c7;
    public static final int More              = 0x7f1100c8;
    public static final int MoreCircle        = 0x7f1100c9;
    public static final int MoreCircleFill    = 0x7f1100ca;
    /**
     * No_Results comes before Noise because '_' (0x5F) is below 'i' (0x69).
     */
    public static final int No_Results        = 0x7f1100cb;
    public static final int Noise             = 0x7f1100cc;
    public static final int Not_Assigned      = 0x7f1100cd;
    public static final int Orientation       = 0x7f1100ce;
    public static final int OrientationFill   = 0x7f1100cf;
    public static final int Partial           = 0x7f1100d0;
    public static final int Partially         = 0x7f1100d1;
    public static final int PartiallyFill     = 0x7f1100d2;
    public static final int Pause             = 0x7f1100d3;
    public static final int PauseBox          = 0x7f1100d4;
    public static final int PauseBoxFill      = 0x7f1100d5;
    public static final int PauseCircle       = 0x7f1100d6;
    public static final int PauseCircleFill   = 0x7f1100d7;
    public static final int PauseFill         = 0x7f1100d8;
    public static final int PhotoFrame        = 0x7f1100d9;
    public static final int Play              = 0x7f1100da;
    public static final int PlayBox           = 0x7f1100db;
    public static final int PlayBoxFill       = 0x7f1100dc;
    public static final int PlayCircle        = 0x7f1100dd;
    public static final int PlayCircleFill    = 0x7f1100de;
    public static final int PlayFill          = 0x7f1100df;
    public static final int Polaroid          = 0x7f1100e0;
    public static final int PolaroidFill      = 0x7f1100e1;
    public static final int Prohibit          = 0x7f1100e2;
    public static final int Public            = 0x7f1100e3;
    public static final int Quality           = 0x7f1100e4;
    public static final int Rays              = 0x7f1100e5;
    public static final int Recent            = 0x7f1100e6;
    public static final int Record            = 0x7f1100e7;
    public static final int RecordBox         = 0x7f1100e8;
    public static final int RecordBoxFill     = 0x7f1100e9;
    public static final int RecordCircle      = 0x7f1100ea;
    public static final int RecordCircleFill  = 0x7f1100eb;
    public static final int RecordFill        = 0x7f1100ec;
    public static final int Rename            = 0x7f1100ed;
    public static final int Resizing          = 0x7f1100ee;
    public static final int RightNormal       = 0x7f1100ef;
    public static final int Safari            = 0x7f1100f0;
    public static final int Saturation        = 0x7f1100f1;
    public static final int Scan              = 0x7f1100f2;
    public static final int Scrawl            = 0x7f1100f3;
    public static final int Search            = 0x7f1100f4;
    public static final int SearchFill        = 0x7f1100f5;
    /**
     * Search_Everything comes after SearchFill because '_' (0x5F) is above 'F' (0x46).
     */
    public static final int Search_Everything = 0x7f1100f6;
    public static final int Send              = 0x7f1100f7;
    public static final int SendFill          = 0x7f1100f8;
    public static final int Shadows           = 0x7f1100f9;
    public static final int Share             = 0x7f1100fa;
    /**
     * Share2 and Share2Fill sit between Share and ShareFill. Share is a prefix of the others, so
     * it sorts first, and '2' (0x32) is below 'F' (0x46).
     */
    public static final int Share2            = 0x7f1100fb;
    public static final int Share2Fill        = 0x7f1100fc;
    public static final int ShareFill         = 0x7f1100fd;
    public static final int Sharpen           = 0x7f1100fe;
    public static final int Sidebar           = 0x7f1100ff;
    public static final int Slider            = 0x7f110100;
    public static final int Smile             = 0x7f110101;
    public static final int SmileFill         = 0x7f110102;
    public static final int Speed             = 0x7f110103;
    public static final int SquareGrid        = 0x7f110104;
    public static final int SquareGridFill    = 0x7f110105;
    public static final int Star              = 0x7f110106;
    public static final int StarFill          = 0x7f110107;
    public static final int StarSlash         = 0x7f110108;
    public static final int Sticker           = 0x7f110109;
    public static final int Stop              = 0x7f11010a;
    public static final int StopBox           = 0x7f11010b;
    public static final int StopBoxFill       = 0x7f11010c;
    public static final int StopCircle        = 0x7f11010d;
    public static final int StopCircleFill    = 0x7f11010e;
    public static final int StopFill          = 0x7f11010f;
    public static final int Stopwatch         = 0x7f110110;
    public static final int Structure         = 0x7f110111;
    public static final int Subtitles         = 0x7f110112;
    /**
     * TV precedes Temperature because 'V' (0x56) is below 'e' (0x65).
     */
    public static final int TV                = 0x7f110113;
    public static final int TVFill            = 0x7f110114;
    public static final int Temperature       = 0x7f110115;
    public static final int Time              = 0x7f110116;
    public static final int TimeFill          = 0x7f110117;
    public static final int Trash             = 0x7f110118;
    public static final int TrashFill         = 0x7f110119;
    public static final int UnLock            = 0x7f11011a;
    public static final int UpNormal          = 0x7f11011b;
    public static final int Upload            = 0x7f11011c;
    public static final int User              = 0x7f11011d;
    public static final int UserAdd           = 0x7f11011e;
    public static final int UserAddFill       = 0x7f11011f;
    public static final int UserCircle        = 0x7f110120;
    public static final int UserCircleFill    = 0x7f110121;
    public static final int UserComment       = 0x7f110122;
    public static final int UserCommentFill   = 0x7f110123;
    public static final int UserFill          = 0x7f110124;
    public static final int UserForbidden     = 0x7f110125;
    public static final int UserForbiddenFill = 0x7f110126;
    public static final int UserLocation      = 0x7f110127;
    public static final int UserLocationFill  = 0x7f110128;
    public static final int UserProhibit      = 0x7f110129;
    public static final int UserProhibitFill  = 0x7f11012a;
    public static final int UserRefresh       = 0x7f11012b;
    public static final int UserRefreshFill   = 0x7f11012c;
    public static final int UserTime          = 0x7f11012d;
    public static final int UserTimeFill      = 0x7f11012e;
    public static final int Users             = 0x7f11012f;
    public static final int UsersFill         = 0x7f110130;
    public static final int Vault             = 0x7f110131;
    public static final int Video             = 0x7f110132;
    public static final int VideoFill         = 0x7f110133;
    public static final int View_More         = 0x7f110134;
    public static final int Vignetting        = 0x7f110135;
    public static final int Visibility        = 0x7f110136;
    public static final int Visible           = 0x7f110137;
    public static final int Warning           = 0x7f110138;
    public static final int ZoomIn            = 0x7f110139;
    public static final int ZoomInFill        = 0x7f11013a;
    public static final int ZoomOut           = 0x7f11013b;
    public static final int ZoomOutFill       = 0x7f11013c;
    /**
     * private and public are Java keywords, so these two fields cannot drop the leading underscore
     * and still compile. '_' (0x5F) lies between 'Z' (0x5A) and 'a' (0x61), which places both
     * entries after every name starting with a capital and before every name starting with a
     * lowercase letter. _private is entry 0x13d, which is 317.
     */
    public static final int _private          = 0x7f11013d;
    public static final int _public           = 0x7f11013e;
    /**
     * From here on every name starts with a lowercase letter and carries one of the prefixes
     * a_action_, a_category_ or a_control_. Names are compared character by character, so each
     * prefix group stays in one unbroken run, and a_action_ sorts before a_category_, which sorts
     * before a_control_.
     */
    public static final int a_action_add_project_custom_field_click = 0x7f11013f;
    public static final int a_action_add_project_custom_field_succeed = 0x7f110140;
    public static final int a_action_add_reminder = 0x7f110141;
    public static final int a_action_begin_login = 0x7f110142;
    public static final int a_action_begin_phone = 0x7f110143;
    public static final int a_action_begin_pwd_login = 0x7f110144;
    public static final int a_action_change_task_type = 0x7f110145;
    public static final int a_action_change_to_phone = 0x7f110146;
    public static final int a_action_change_to_pw = 0x7f110147;
    public static final int a_action_choose_mobile_email = 0x7f110148;
    public static final int a_action_choose_third_party = 0x7f110149;
    public static final int a_action_click_phone = 0x7f11014a;
    public static final int a_action_confirm_infor = 0x7f11014b;
    public static final int a_action_confirm_login = 0x7f11014c;
    public static final int a_action_edit_task_custom_view = 0x7f11014d;
    public static final int a_action_enforce_phone_number = 0x7f11014e;
    public static final int a_action_improve_infor = 0x7f11014f;
    public static final int a_action_more_method_to_login = 0x7f110150;
    public static final int a_action_open_project_overview = 0x7f110151;
    public static final int a_action_order_task_custom_view = 0x7f110152;
    public static final int a_action_publish_status = 0x7f110153;
    public static final int a_action_published_status = 0x7f110154;
    public static final int a_action_remove_reminder = 0x7f110155;
    public static final int a_action_send_sms_code = 0x7f110156;
    public static final int a_action_set_reminder_type = 0x7f110157;
    public static final int a_action_switch_board_view = 0x7f110158;
    public static final int a_action_switch_task_custom_view = 0x7f110159;
    public static final int a_action_third_party_bind = 0x7f11015a;
    public static final int a_action_view_project_status_history = 0x7f11015b;
    public static final int a_app_lanvaza_todo = 0x7f11015c;
    /**
     * a_category_International comes first in its group because 'I' (0x49) is below every
     * lowercase letter. Case still decides the order inside the lowercase names.
     */
    public static final int a_category_International = 0x7f11015d;
    public static final int a_category_add_content = 0x7f11015e;
    public static final int a_category_admin  = 0x7f11015f;
    public static final int a_category_album  = 0x7f110160;
    public static final int a_category_analysis = 0x7f110161;
    public static final int a_category_at_guest = 0x7f110162;
    public static final int a_category_atmember = 0x7f110163;
    public static final int a_category_board_view_type_flow = 0x7f110164;
    public static final int a_category_board_view_type_stage = 0x7f110165;
    public static final int a_category_bundled = 0x7f110166;
    public static final int a_category_calendar = 0x7f110167;
    public static final int a_category_cancel = 0x7f110168;
    public static final int a_category_chat   = 0x7f110169;
    public static final int a_category_china  = 0x7f11016a;
    public static final int a_category_common_group = 0x7f11016b;
    public static final int a_category_confirm = 0x7f11016c;
    public static final int a_category_create_organization_choose_type_enterprise = 0x7f11016d;
    public static final int a_category_create_organization_choose_type_pro = 0x7f11016e;
    public static final int a_category_create_organization_hide_detail = 0x7f11016f;
    public static final int a_category_create_organization_show_detail = 0x7f110170;
    public static final int a_category_created = 0x7f110171;
    public static final int a_category_custom_remind = 0x7f110172;
    public static final int a_category_dashboard = 0x7f110173;
    public static final int a_category_date   = 0x7f110174;
    public static final int a_category_default = 0x7f110175;
    public static final int a_category_delay  = 0x7f110176;
    public static final int a_category_demo   = 0x7f110177;
    public static final int a_category_ding_talk = 0x7f110178;
    public static final int a_category_ding_talk_share = 0x7f110179;
    public static final int a_category_dingtalk = 0x7f11017a;
    public static final int a_category_direct = 0x7f11017b;
    public static final int a_category_done   = 0x7f11017c;
    public static final int a_category_dropDown = 0x7f11017d;
    public static final int a_category_due_remind = 0x7f11017e;
    public static final int a_category_filter = 0x7f11017f;
    public static final int a_category_finished_onschedule = 0x7f110180;
    public static final int a_category_finished_overdue = 0x7f110181;
    public static final int a_category_finished_this_week = 0x7f110182;
    public static final int a_category_follower = 0x7f110183;
    public static final int a_category_group  = 0x7f110184;
    public static final int a_category_join_project = 0x7f110185;
    public static final int a_category_latest = 0x7f110186;
    public static final int a_category_login_phone_email = 0x7f110187;
    public static final int a_category_me     = 0x7f110188;
    public static final int a_category_member = 0x7f110189;
    public static final int a_category_members = 0x7f11018a;
    public static final int a_category_multipleChoice = 0x7f11018b;
    public static final int a_category_none   = 0x7f11018c;
    public static final int a_category_not_remind = 0x7f11018d;
    public static final int a_category_notifications = 0x7f11018e;
    public static final int a_category_number = 0x7f11018f;
    public static final int a_category_off    = 0x7f110190;
    public static final int a_category_on     = 0x7f110191;
    public static final int a_category_other_file = 0x7f110192;
    public static final int a_category_other_folder = 0x7f110193;
    public static final int a_category_others = 0x7f110194;
    public static final int a_category_overdue_rank = 0x7f110195;
    public static final int a_category_owner  = 0x7f110196;
    public static final int a_category_photo  = 0x7f110197;
    public static final int a_category_picture = 0x7f110198;
    public static final int a_category_private = 0x7f110199;
    public static final int a_category_project_board = 0x7f11019a;
    public static final int a_category_projects = 0x7f11019b;
    public static final int a_category_public = 0x7f11019c;
    public static final int a_category_published_status_green = 0x7f11019d;
    public static final int a_category_published_status_red = 0x7f11019e;
    public static final int a_category_published_status_yellow = 0x7f11019f;
    public static final int a_category_quick_list = 0x7f1101a0;
    public static final int a_category_read   = 0x7f1101a1;
    public static final int a_category_recent_list = 0x7f1101a2;
    public static final int a_category_recently_viewed = 0x7f1101a3;
    public static final int a_category_recorded = 0x7f1101a4;
    public static final int a_category_results_page = 0x7f1101a5;
    public static final int a_category_self   = 0x7f1101a6;
    public static final int a_category_sort   = 0x7f1101a7;
    public static final int a_category_start_remind = 0x7f1101a8;
    public static final int a_category_statistics = 0x7f1101a9;
    public static final int a_category_take_photo = 0x7f1101aa;
    public static final int a_category_team   = 0x7f1101ab;
    public static final int a_category_text   = 0x7f1101ac;
    public static final int a_category_third  = 0x7f1101ad;
    public static final int a_category_today  = 0x7f1101ae;
    public static final int a_category_today_update = 0x7f1101af;
    public static final int a_category_unassigned = 0x7f1101b0;
    public static final int a_category_undergoing_onschedule = 0x7f1101b1;
    public static final int a_category_undergoing_overdue = 0x7f1101b2;
    public static final int a_category_unfinished = 0x7f1101b3;
    public static final int a_category_unread = 0x7f1101b4;
    public static final int a_category_unstarted = 0x7f1101b5;
    public static final int a_category_upcoming = 0x7f1101b6;
    public static final int a_category_video_meetings = 0x7f1101b7;
    public static final int a_category_view_all_project = 0x7f1101b8;
    public static final int a_category_view_archived_project = 0x7f1101b9;
    public static final int a_category_view_content = 0x7f1101ba;
    public static final int a_category_view_history_project = 0x7f1101bb;
    public static final int a_category_view_my_project = 0x7f1101bc;
    public static final int a_category_view_not_grouped_project = 0x7f1101bd;
    public static final int a_category_view_open_project = 0x7f1101be;
    public static final int a_category_view_recycling_project = 0x7f1101bf;
    public static final int a_category_view_star_project = 0x7f1101c0;
    public static final int a_category_we_chat_share = 0x7f1101c1;
    public static final int a_category_wechat = 0x7f1101c2;
    public static final int a_category_workflow = 0x7f1101c3;
    public static final int a_control_add_button = 0x7f1101c4;
    public static final int a_control_add_dialog_item = 0x7f1101c5;
    public static final int a_control_add_member_department = 0x7f1101c6;
    public static final int a_control_add_member_groupchat = 0x7f1101c7;
    public static final int a_control_add_member_wechat = 0x7f1101c8;
    public static final int a_control_add_member_wechat_ding_talk = 0x7f1101c9;
    /**
     * This is the last entry shown: 0x7f1101ca is entry 0x1ca, which is 458. Counting from Add at
     * 0, that gives 459 identifiers with no gaps, each name taking the next index in sorted order.
     * Adding a string whose name sorts earlier would move this entry and every later one up by
     * one. The numbers can therefore differ between builds. Anything stored outside the app or
     * sent elsewhere should refer to a string by name, not by one of these values.
     */
    public static final int a_control_add_reminder = 0x7f1101ca;
}
