/*
 * Maps symbolic names to the int identifiers of string resources, one public static final int per
 * name, with no methods, no mutable state and no required call order. A caller reads a constant
 * and passes the number to whatever looks the string up, so the name is the handle code depends on
 * and the number is the key. Every hex value shown begins 0x7f11 and differs only in the low 16
 * bits. The decimal literals are the same kind of value written in base ten: 2131821054, for
 * example, equals 0x7f1101fe. Each initializer is a constant expression, so javac copies the
 * number into every class that reads it, and a changed value reaches a caller only when that
 * caller is recompiled.
 */
package com.lanvaza.lanvaza;

// This file is one excerpt of a larger generated resource class. It lists the
// string resource identifiers in this section; the other sections of the class
// hold the remaining identifiers. No other members of the class are used here.
public final class R$string {
    /**
     * Add opens the hexadecimal run at 0x7f110000, which is 2131820544 in decimal. Each constant
     * after it is one greater than the constant above, up to ZoomOutFill at 0x7f11013c, which is
     * 316 entries past Add. Any name added here needs a number that no other constant uses,
     * because two names with one value would read the same string.
     */
    public static final int Add               = 0x7f110000;
    /**
     * Every field here is a compile-time constant, so it can serve as a case label in a switch
     * over resource identifiers. javac rejects such a switch if two labels resolve to the same
     * number, which gives an early check when values are edited by hand.
     */
    public static final int AddBox            = 0x7f110001;
    /**
     * Reading one of these constants from another class compiles to the number itself. It
     * therefore does not load or initialise R$string at run time. The '$' in the class name is an
     * ordinary Java identifier character, so code refers to fields as R$string.AddBoxFill.
     */
    public static final int AddBoxFill        = 0x7f110002;
    public static final int AddCircle         = 0x7f110003;
    public static final int AddCircleFill     = 0x7f110004;
    /**
     * AddS takes 0x05, after AddCircleFill at 0x04 and before AddText at 0x06. Names compare by
     * character code: capital S (83) is above C (67) and below T (84).
     */
    public static final int AddS              = 0x7f110005;
    public static final int AddText           = 0x7f110006;
    public static final int Airplay           = 0x7f110007;
    public static final int AirplayFill       = 0x7f110008;
    public static final int Album             = 0x7f110009;
    public static final int AlbumFill         = 0x7f11000a;
    public static final int Aperture          = 0x7f11000b;
    public static final int ApertureFill      = 0x7f11000c;
    /**
     * ArrowCirclepathL and its Box, BoxFill, Circle and CircleFill forms take five consecutive
     * values, 0x0d to 0x11. The matching R set follows at 0x12 to 0x16. Code should name each
     * variant rather than add an offset to the base value, because the spacing holds only while
     * the names sort this way.
     */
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
    /**
     * ArrowDownCircleDotted (0x21) falls between ArrowDownCircle (0x20) and ArrowDownCircleFill
     * (0x22). The bare name is a prefix of both, so it comes first, and after that D (68) sorts
     * below F (70).
     */
    public static final int ArrowDown         = 0x7f11001d;
    public static final int ArrowDownBox      = 0x7f11001e;
    public static final int ArrowDownBoxFill  = 0x7f11001f;
    public static final int ArrowDownCircle   = 0x7f110020;
    public static final int ArrowDownCircleDotted = 0x7f110021;
    public static final int ArrowDownCircleFill = 0x7f110022;
    public static final int ArrowDownTriangle = 0x7f110023;
    /**
     * ArrowLDRU, ArrowLURD, ArrowRDLU and ArrowRULD are four separate constants, each with its own
     * Box, BoxFill, Circle and CircleFill values. ArrowLDRU (0x24) precedes ArrowLURD (0x29),
     * which precedes ArrowLeft (0x2e). D (68) and U (85) are both below lowercase e (101), so
     * capitals sort ahead of lowercase letters here.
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
    /**
     * ArrowRedo at 0x3f sits after ArrowRULDCircleFill (0x3e) and before ArrowRight (0x42). The
     * all-capital RULD names come first because U (85) is below any lowercase letter. Within the
     * lowercase names, e (101) sorts below i (105).
     */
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
    /**
     * The ArrowTransferCircle names take 0x49 to 0x4c: the bare name first, then Dash, Dotted and
     * Fill. Dash (0x4a) precedes Dotted (0x4b) because a (97) is below o (111) at the second
     * letter of the suffix.
     */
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
    /**
     * Audio (0x58) and AudioFill (0x59) come right after ArrowUpTriangle (0x57). At the second
     * character, r (114) is below u (117), so every Arrow name gets a lower number than Audio.
     */
    public static final int Audio             = 0x7f110058;
    public static final int AudioFill         = 0x7f110059;
    /**
     * AutoCorrect at 0x5a is the last name that starts with capital A, and Backward takes 0x5b.
     * The count steps by one across the change of initial letter rather than jumping to a round
     * value, so no block of numbers is reserved per letter.
     */
    public static final int AutoCorrect       = 0x7f11005a;
    public static final int Backward          = 0x7f11005b;
    public static final int BackwardBox       = 0x7f11005c;
    public static final int BackwardBoxFill   = 0x7f11005d;
    public static final int BackwardCircle    = 0x7f11005e;
    public static final int BackwardCircleFill = 0x7f11005f;
    /**
     * BackwardEndFill (0x65) follows BackwardEndCircleFill (0x64), and BackwardFill (0x66) follows
     * every BackwardEnd name. After 'BackwardEnd', B and C sort below F. After 'Backward', E (69)
     * sorts below F (70).
     */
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
    /**
     * BulbOff (0x6e) precedes BulbOn (0x6f) because f (102) is below n (110). The two differ only
     * in their last characters but have distinct numbers, so swapping them in a caller shows the
     * other string without any compile or run-time error.
     */
    public static final int BulbOff           = 0x7f11006e;
    public static final int BulbOn            = 0x7f11006f;
    /**
     * CHANGE, written in capitals, is its own constant at 0x70. It sorts ahead of Calendar at 0x71
     * because its second character H (72) is below a (97).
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
    /**
     * The four Chevron names take 0x7a to 0x7d in the order Down, Left, Right, Up. That order is
     * alphabetical, not a clockwise or on-screen order. Code that maps a direction to one of them
     * should name the constant rather than compute it from ChevronDown.
     */
    public static final int ChevronDown       = 0x7f11007a;
    public static final int ChevronLeft       = 0x7f11007b;
    public static final int ChevronRight      = 0x7f11007c;
    public static final int ChevronUp         = 0x7f11007d;
    public static final int CircleGrid        = 0x7f11007e;
    public static final int CircleGridFill    = 0x7f11007f;
    public static final int Close             = 0x7f110080;
    public static final int CloseCircle       = 0x7f110081;
    public static final int CloseCircleFill   = 0x7f110082;
    /**
     * CloseCircleS (0x83) comes after CloseCircleFill (0x82) because S (83) is above F (70).
     * CloseS (0x85) comes after all the CloseCircle names because S is also above C (67).
     */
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
    /**
     * ForwarEndBoxFill takes 0xa1, ahead of Forward at 0xa2. Both begin with the same six
     * characters, and then capital E (69) sorts below lowercase d (100).
     */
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
    /**
     * HightlightTint (0xb0) follows Highlight (0xaf). The two names share their first four
     * characters, and then l (108) is below t (116).
     */
    public static final int HightlightTint    = 0x7f1100b0;
    public static final int HotSpot           = 0x7f1100b1;
    public static final int Image             = 0x7f1100b2;
    public static final int ImageFill         = 0x7f1100b3;
    public static final int Import            = 0x7f1100b4;
    public static final int Info              = 0x7f1100b5;
    public static final int InfoFill          = 0x7f1100b6;
    /**
     * Invisible (0xb7) and Visible (0x137) are 128 apart, since 0x137 − 0xb7 = 0x80. Nothing in
     * the numbers pairs names with opposite meanings, so toggling between the two needs both
     * constants named.
     */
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
     * No_Results takes 0xcb, ahead of Noise at 0xcc, because the underscore (95) is below
     * lowercase i (105). Not_Assigned then follows at 0xcd, since i is below t.
     */
    public static final int No_Results        = 0x7f1100cb;
    public static final int Noise             = 0x7f1100cc;
    public static final int Not_Assigned      = 0x7f1100cd;
    public static final int Orientation       = 0x7f1100ce;
    public static final int OrientationFill   = 0x7f1100cf;
    /**
     * Partial (0xd0), Partially (0xd1) and PartiallyFill (0xd2) are three distinct values. Partial
     * is a prefix of the other two and therefore comes first.
     */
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
     * Search_Everything (0xf6) comes after SearchFill (0xf5) rather than next to Search (0xf4).
     * After 'Search', F (70) sorts below the underscore (95).
     */
    public static final int Search_Everything = 0x7f1100f6;
    public static final int Send              = 0x7f1100f7;
    public static final int SendFill          = 0x7f1100f8;
    public static final int Shadows           = 0x7f1100f9;
    public static final int Share             = 0x7f1100fa;
    /**
     * Share2 (0xfb) and Share2Fill (0xfc) fall between Share (0xfa) and ShareFill (0xfd) because
     * the digit 2 (50) sorts below F (70). Share and Share2 are separate resources with separate
     * values.
     */
    public static final int Share2            = 0x7f1100fb;
    public static final int Share2Fill        = 0x7f1100fc;
    public static final int ShareFill         = 0x7f1100fd;
    public static final int Sharpen           = 0x7f1100fe;
    public static final int Sidebar           = 0x7f1100ff;
    /**
     * Slider is 0x7f110100, the first value whose low half needs more than one byte; Sidebar just
     * above it is 0x7f1100ff. The count continues by one across that boundary.
     */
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
     * TV (0x113) and TVFill (0x114) come before Temperature (0x115). In second position, capital V
     * (86) is below lowercase e (101).
     */
    public static final int TV                = 0x7f110113;
    public static final int TVFill            = 0x7f110114;
    public static final int Temperature       = 0x7f110115;
    public static final int Time              = 0x7f110116;
    public static final int TimeFill          = 0x7f110117;
    public static final int Trash             = 0x7f110118;
    public static final int TrashFill         = 0x7f110119;
    /**
     * UnLock (0x11a) precedes UpNormal (0x11b) and Upload (0x11c) because n (110) is below p
     * (112). Within the 'Up' names, capital N (78) is below lowercase l (108).
     */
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
    /**
     * Users (0x12f) and UsersFill (0x130) come after every User name continued by a capital, such
     * as UserTimeFill (0x12e). Lowercase s (115) is above all capitals.
     */
    public static final int Users             = 0x7f11012f;
    public static final int UsersFill         = 0x7f110130;
    public static final int Vault             = 0x7f110131;
    public static final int Video             = 0x7f110132;
    public static final int VideoFill         = 0x7f110133;
    /**
     * View_More (0x134) precedes Vignetting (0x135) on the third character, where e (101) is below
     * g (103). The underscore decides order only when two names share everything before it.
     */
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
     * The leading underscore makes _private and _public legal field names, because private and
     * public alone are Java keywords. They take 0x13d and 0x13e, after every capital-initial name
     * and before the lowercase a_ names, since '_' (95) lies between Z (90) and a (97).
     */
    public static final int _private          = 0x7f11013d;
    /**
     * _public (0x13e) and Public (0xe3) are distinct constants 91 apart, and a_category_public
     * (0x19c) is a third. Nothing here links them, so each caller must choose the one it means.
     */
    public static final int _public           = 0x7f11013e;
    /**
     * The a_action_ names run from 0x13f to 0x15b, 29 values, ordered by the character codes of
     * their full names. For example, a_action_change_task_type (0x145) precedes
     * a_action_change_to_phone (0x146) because a is below o after 'change_t'.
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
    /**
     * a_action_publish_status (0x153) precedes a_action_published_status (0x154). After the shared
     * 'publish', the underscore (95) is below e (101). They are separate resources one apart.
     */
    public static final int a_action_publish_status = 0x7f110153;
    public static final int a_action_published_status = 0x7f110154;
    public static final int a_action_remove_reminder = 0x7f110155;
    public static final int a_action_send_sms_code = 0x7f110156;
    public static final int a_action_set_reminder_type = 0x7f110157;
    public static final int a_action_switch_board_view = 0x7f110158;
    public static final int a_action_switch_task_custom_view = 0x7f110159;
    public static final int a_action_third_party_bind = 0x7f11015a;
    public static final int a_action_view_project_status_history = 0x7f11015b;
    /**
     * a_app_lanvaza_todo at 0x15c is the only a_app_ name shown. It falls between the a_action_
     * and a_category_ runs because 'ap' sorts between 'ac' and 'ca'.
     */
    public static final int a_app_lanvaza_todo = 0x7f11015c;
    /**
     * a_category_International takes the first a_category_ value, 0x15d. Its capital I (73) sorts
     * below every lowercase letter that begins the other a_category_ suffixes.
     */
    public static final int a_category_International = 0x7f11015d;
    public static final int a_category_add_content = 0x7f11015e;
    public static final int a_category_admin  = 0x7f11015f;
    public static final int a_category_album  = 0x7f110160;
    public static final int a_category_analysis = 0x7f110161;
    public static final int a_category_at_guest = 0x7f110162;
    public static final int a_category_atmember = 0x7f110163;
    /**
     * a_category_board_view_type_flow (0x164) and a_category_board_view_type_stage (0x165) differ
     * only in their last word, and f sorts before s.
     */
    public static final int a_category_board_view_type_flow = 0x7f110164;
    public static final int a_category_board_view_type_stage = 0x7f110165;
    public static final int a_category_bundled = 0x7f110166;
    public static final int a_category_calendar = 0x7f110167;
    public static final int a_category_cancel = 0x7f110168;
    public static final int a_category_chat   = 0x7f110169;
    public static final int a_category_china  = 0x7f11016a;
    public static final int a_category_common_group = 0x7f11016b;
    public static final int a_category_confirm = 0x7f11016c;
    /**
     * The a_category_create_organization_ names take 0x16d to 0x170 in the order
     * choose_type_enterprise, choose_type_pro, hide_detail, show_detail. hide_detail and
     * show_detail are separate values, so code that toggles between them needs both.
     */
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
    /**
     * a_category_dropDown mixes letter cases within an underscored name. It still sorts by raw
     * character codes, landing at 0x17d after a_category_done (0x17c) because r (114) is above n
     * (110).
     */
    public static final int a_category_dropDown = 0x7f11017d;
    public static final int a_category_due_remind = 0x7f11017e;
    public static final int a_category_filter = 0x7f11017f;
    /**
     * a_category_finished_onschedule, a_category_finished_overdue and
     * a_category_finished_this_week take 0x180 to 0x182. The undergoing_onschedule and
     * undergoing_overdue pair lies far off at 0x1b1 and 0x1b2, because placement follows the
     * leading word, not a shared suffix.
     */
    public static final int a_category_finished_onschedule = 0x7f110180;
    public static final int a_category_finished_overdue = 0x7f110181;
    public static final int a_category_finished_this_week = 0x7f110182;
    public static final int a_category_follower = 0x7f110183;
    public static final int a_category_group  = 0x7f110184;
    public static final int a_category_join_project = 0x7f110185;
    public static final int a_category_latest = 0x7f110186;
    public static final int a_category_login_phone_email = 0x7f110187;
    public static final int a_category_me     = 0x7f110188;
    /**
     * a_category_member (0x189) and a_category_members (0x18a) are adjacent but distinct. The
     * singular comes first because it is a prefix of the plural.
     */
    public static final int a_category_member = 0x7f110189;
    public static final int a_category_members = 0x7f11018a;
    public static final int a_category_multipleChoice = 0x7f11018b;
    public static final int a_category_none   = 0x7f11018c;
    public static final int a_category_not_remind = 0x7f11018d;
    public static final int a_category_notifications = 0x7f11018e;
    public static final int a_category_number = 0x7f11018f;
    /**
     * a_category_off (0x190) precedes a_category_on (0x191). The decimal pair a_control_off and
     * a_control_on, 2131821049 and 2131821050, are 0x7f1101f9 and 0x7f1101fa.
     */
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
    /**
     * The three a_category_published_status_ values run green, red, yellow at 0x19d to 0x19f. That
     * is the alphabetical order of the colour words, so no ranking is carried by the numbers.
     */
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
    /**
     * The a_category_view_ names span 0x1b8 to 0x1c0, from view_all_project to view_star_project.
     * view_content (0x1ba) sits among the project names because c falls between a (archived) and h
     * (history).
     */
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
     * a_control_add_reminder closes the hexadecimal run at 0x7f1101ca, which is 2131821002 in
     * decimal. The decimal-written values below start one higher, with a_control_cell at
     * 2131821003.
     */
    public static final int a_control_add_reminder = 0x7f1101ca;


    /**
     * From here the literals are decimal and the declarations are not in numeric order.
     * a_control_posts_layout is 2131821054 (0x7f1101fe), while a_control_cell, declared shortly
     * after, is 2131821003. Field order in a Java class has no effect on these values, so
     * reordering declarations changes nothing for callers.
     */
    public static final int a_control_posts_layout = 2131821054;
    /**
     * To compare a decimal value with the hex ones, subtract 2131820544 (0x7f110000). For
     * a_eprop_action that gives 2131821094 − 2131820544 = 550, which is 0x226, so the constant is
     * 0x7f110226.
     */
    public static final int a_eprop_action = 2131821094;
    public static final int a_control_cell = 2131821003;
    public static final int a_control_progress_overview = 2131821057;
    public static final int a_eprop_input = 2131821100;
    public static final int a_eprop_label = 2131821101;
    public static final int a_control_project_chat = 2131821059;
    /**
     * a_eprop_input, a_eprop_label, a_eprop_list and a_eprop_method hold 2131821100 to 2131821103.
     * These four consecutive numbers follow the order of their names: i, la, li, m.
     */
    public static final int a_eprop_list = 2131821102;
    public static final int a_eprop_method = 2131821103;
    /**
     * a_event_change_country (2131821167) and a_event_change_followers (2131821168) differ by one.
     * a_event_change_assignee, declared further down, is 2131821166, just below both, because a
     * sorts before c and f.
     */
    public static final int a_event_change_country = 2131821167;
    /**
     * a_control_remove_reminder is 2131821065, or 0x7f110209. It is unrelated in value to
     * a_control_add_reminder (0x7f1101ca) and to a_action_add_reminder and
     * a_action_remove_reminder (0x7f110141, 0x7f110155), so each of the four must be named.
     */
    public static final int a_control_remove_reminder = 2131821065;
    public static final int a_event_change_followers = 2131821168;
    public static final int a_event_choose_share_type = 2131821173;
    /**
     * a_event_project_detail_view is 2131821408, or 0x7f110360. That is one above
     * a_event_preview_share and one below a_event_pull_down_refresh, though the three are declared
     * far apart.
     */
    public static final int a_event_project_detail_view = 2131821408;
    public static final int a_eprop_project_type = 2131821112;
    public static final int a_event_choose_stage = 2131821174;
    public static final int a_event_create_task = 2131821221;
    /**
     * a_event_delete_all_read_msg (2131821224) and a_event_deleted_all_read_msg (2131821234)
     * differ by one letter and lie ten apart. The delete_ names end at 2131821233 and the deleted_
     * names follow, because d (100) after 'delete' is above '_' (95).
     */
    public static final int a_event_delete_all_read_msg = 2131821224;
    public static final int a_event_edit_location = 2131821253;
    public static final int a_event_edit_remind_time = 2131821256;
    public static final int a_event_enter_org_analysis = 2131821281;
    /**
     * a_event_enter_lanvaza is 2131821287, between a_event_enter_subscribe_name_list_page
     * (2131821286) and a_event_enter_todo_app (2131821288). Neighbouring names are therefore no
     * sure guide to a value: read the constant itself.
     */
    public static final int a_event_enter_lanvaza = 2131821287;
    public static final int a_event_notification_set_clear = 2131821331;
    public static final int a_event_open_more = 2131821364;
    public static final int a_event_open_project_detail = 2131821371;
    public static final int a_event_open_project_folder = 2131821375;
    public static final int a_event_order_in_filter = 2131821402;
    /**
     * a_event_pull_down_refresh, 2131821409 or 0x7f110361, is the highest decimal value here.
     * Counting from a_control_cell at 2131821003 gives 407 values, the same as the number of
     * decimal-written constants.
     */
    public static final int a_event_pull_down_refresh = 2131821409;
    /**
     * a_eprop_task_id is 2131821115 and a_eprop_task_list_id is 2131821116. After 'task_', i (105)
     * sorts below l (108).
     */
    public static final int a_eprop_task_list_id = 2131821116;
    public static final int a_event_add_link = 2131821125;
    public static final int a_event_add_progress = 2131821130;
    public static final int a_event_add_remind_time = 2131821132;
    public static final int a_event_add_story_point = 2131821133;
    public static final int a_event_add_subtask = 2131821135;
    public static final int a_event_add_worklog = 2131821138;
    /**
     * a_control_create_org_from_account (2131821010) and a_control_create_org_from_workspace
     * (2131821011) precede a_control_creating (2131821012). After 'creat', e (101) is below i
     * (105).
     */
    public static final int a_control_create_org_from_account = 2131821010;
    public static final int a_control_create_org_from_workspace = 2131821011;
    public static final int a_control_creating = 2131821012;
    public static final int a_control_room = 2131821067;
    public static final int a_control_title = 2131821086;
    public static final int a_control_today_event_cell = 2131821087;
    /**
     * a_event_begin_full_search and a_event_begin_search are 2131821154 and 2131821157. The two
     * values between them belong to a_event_begin_member_invite and a_event_begin_new_chat, which
     * are declared elsewhere in this block.
     */
    public static final int a_event_begin_full_search = 2131821154;
    public static final int a_event_begin_search = 2131821157;
    public static final int a_event_clear_search_history = 2131821175;
    public static final int a_event_collaborator_added = 2131821181;
    public static final int a_event_delete_message = 2131821229;
    public static final int a_event_delete_snoozed = 2131821231;
    public static final int a_event_edit_app = 2131821246;
    public static final int a_event_edit_due_time = 2131821251;
    public static final int a_event_edit_tasklist = 2131821263;
    /**
     * a_event_open_account_setting, at 2131821339, is the lowest a_event_open_ value. It comes
     * right after a_event_on_boarding_end (2131821338) because n (110) is below p (112) at the
     * second letter.
     */
    public static final int a_event_open_account_setting = 2131821339;
    public static final int a_event_open_dd_menu = 2131821347;
    public static final int a_event_open_gantt_chart = 2131821355;
    public static final int a_event_open_notice_setting = 2131821365;
    public static final int a_event_open_project_home_tab = 2131821376;
    public static final int a_event_open_project_list = 2131821378;
    public static final int a_event_open_project_settings = 2131821380;
    public static final int a_event_open_report_tab = 2131821383;
    /**
     * a_control_notice_card (2131821048) follows a_control_none (2131821047), since 'non' sorts
     * below 'not'. a_control_off and a_control_on then take the next two numbers.
     */
    public static final int a_control_notice_card = 2131821048;
    public static final int a_control_options_item = 2131821052;
    public static final int a_control_path_view = 2131821053;
    public static final int a_control_private_chat = 2131821056;
    public static final int a_control_project = 2131821058;
    public static final int a_control_tasks_layout = 2131821084;
    /**
     * a_control_cell, a_control_chat and a_control_check_box take 2131821003, 2131821004 and
     * 2131821005. 'ce' sorts below 'ch', and 'cha' sorts below 'che'.
     */
    public static final int a_control_check_box = 2131821005;
    public static final int a_control_worklog_list = 2131821092;
    public static final int a_control_input_bar = 2131821032;
    public static final int a_eprop_project_id = 2131821111;
    /**
     * a_event_filter (2131821295) is a prefix of a_event_filter_member, a_event_filter_search and
     * a_event_filter_type, which take the next three numbers.
     */
    public static final int a_event_filter = 2131821295;
    public static final int a_event_open_dialog_menu = 2131821350;
    public static final int a_event_pass_soft_barrier = 2131821403;
    public static final int a_eprop_segment = 2131821113;
    /**
     * a_event_confirm_create_video (2131821192), a_event_confirm_name_role (2131821193) and
     * a_event_confirm_sending_voice (2131821194) are consecutive, ordered c, n, s on the word
     * after 'confirm_'.
     */
    public static final int a_event_confirm_create_video = 2131821192;
    public static final int a_event_create_list = 2131821199;
    public static final int a_event_enter_project_page = 2131821283;
    public static final int a_event_open_add_menu = 2131821340;
    public static final int a_control_copy_link_content = 2131821009;
    public static final int a_event_begin_new_chat = 2131821156;
    public static final int a_event_choose_project_template = 2131821172;
    public static final int a_event_close_tip = 2131821180;
    public static final int a_event_comment_with_attachment = 2131821189;
    public static final int a_event_convert_to_task = 2131821195;
    public static final int a_event_delete_banner = 2131821225;
    public static final int a_event_delete_content = 2131821228;
    public static final int a_event_download = 2131821240;
    public static final int a_event_edit_due_date = 2131821250;
    public static final int a_event_edit_stage = 2131821257;
    public static final int a_event_enter_subscribe_name_list_page = 2131821286;
    /**
     * a_event_first_open_um is 2131821303, one above a_event_first_open at 2131821302, because the
     * shorter name is its prefix.
     */
    public static final int a_event_first_open_um = 2131821303;
    public static final int a_event_list_created = 2131821320;
    public static final int a_event_open_comment = 2131821344;
    public static final int a_event_change_assignee = 2131821166;
    public static final int a_event_deleted_all_read_msg = 2131821234;
    public static final int a_event_download_file = 2131821241;
    public static final int a_event_go_to_email = 2131821307;
    public static final int a_event_next_step = 2131821329;
    public static final int a_event_notification_set_customized_open = 2131821333;
    public static final int a_event_open_member_picker = 2131821361;
    public static final int a_event_open_project_posts_tab = 2131821379;
    public static final int a_event_open_stage_chooser = 2131821388;
    public static final int a_event_open_time_setting_deadline = 2131821396;
    /**
     * a_control_small_cell (2131821073) is declared apart from a_control_side_bar (2131821072) and
     * a_control_soft_barrier (2131821074), yet its value lies between theirs because m falls
     * between i and o.
     */
    public static final int a_control_side_bar = 2131821072;
    public static final int a_control_soft_barrier = 2131821074;
    public static final int a_control_space_member = 2131821075;
    /**
     * a_eprop_user_id (2131821120) is the last of 27 a_eprop_ values, which start at 2131821094.
     * a_event_add_attachment at 2131821121 opens the a_event_ values, because p (112) in 'eprop'
     * is below v (118) in 'event'.
     */
    public static final int a_eprop_user_id = 2131821120;
    public static final int a_event_enter_account_center = 2131821274;
    public static final int a_event_open_project_events_tab = 2131821373;
    public static final int a_eprop_category = 2131821096;
    public static final int a_event_create_organization_input_member = 2131821214;
    public static final int a_eprop_series = 2131821114;
    public static final int a_event_open_organization_tab = 2131821368;
    public static final int a_eprop_from = 2131821099;
    public static final int a_event_add_trace_watcher = 2131821136;
    public static final int a_event_comment = 2131821182;
    public static final int a_event_delete_chat = 2131821226;
    public static final int a_event_delete_comment = 2131821227;
    public static final int a_event_finish_invite = 2131821300;
    /**
     * a_eprop_organization_id (2131821109) and a_eprop_organizationId (2131821108) are separate
     * constants one apart. Capital I (73) sorts below '_' (95), so the camel-case name takes the
     * lower number. Each names its own resource, so the two are not interchangeable.
     */
    public static final int a_eprop_organization_id = 2131821109;
    public static final int a_event_edit_customfields = 2131821249;
    public static final int a_event_enter_workspace = 2131821290;
    public static final int a_event_edit_taskstage = 2131821264;
    public static final int a_event_drag_task = 2131821244;
    public static final int a_event_enter_sign_up_page = 2131821285;
    public static final int a_event_open_calendar_tab = 2131821341;
    public static final int a_event_open_home_page_drawer = 2131821356;
    public static final int a_event_open_member_tab = 2131821362;
    public static final int a_event_edit_note = 2131821255;
    public static final int a_eprop_template_id = 2131821117;
    public static final int a_event_click_share_card = 2131821177;
    public static final int a_event_drag_app_order = 2131821243;
    public static final int a_event_open_selected_list = 2131821385;
    public static final int a_event_first_open = 2131821302;
    public static final int a_event_cancel_star_project = 2131821164;
    public static final int a_event_create_new_chat = 2131821200;
    public static final int a_event_enter_search_content = 2131821284;
    public static final int a_event_login_with_third = 2131821324;
    public static final int a_event_more_menu = 2131821326;
    public static final int a_eprop_page = 2131821110;
    public static final int a_event_open_statistics_tab = 2131821389;
    public static final int a_control_comment = 2131821006;
    public static final int a_control_comment_button = 2131821007;
    public static final int a_control_member_card = 2131821039;
    public static final int a_control_project_list = 2131821061;
    public static final int a_event_create_video = 2131821222;
    public static final int a_event_edit_content = 2131821248;
    public static final int a_event_invite_member = 2131821311;
    public static final int a_event_log_out = 2131821322;
    public static final int a_event_move_list = 2131821328;
    public static final int a_event_open_chat_detail = 2131821342;
    public static final int a_event_open_organization_detail = 2131821367;
    public static final int a_control_menu_bar = 2131821040;
    public static final int a_eprop_created_at = 2131821098;
    public static final int a_event_add_content = 2131821123;
    public static final int a_event_add_organization_name_step = 2131821127;
    public static final int a_event_add_organization_phone_step = 2131821128;
    public static final int a_event_add_organization_type_step = 2131821129;
    /**
     * a_event_add_sub_content (2131821134) precedes a_event_add_subtask (2131821135) because,
     * after 'add_sub', the underscore (95) is below t (116).
     */
    public static final int a_event_add_sub_content = 2131821134;
    /**
     * The a_event_added_ names take 2131821139 to 2131821148, after every a_event_add_ name, which
     * end with a_event_add_worklog at 2131821138. After 'add', e (101) is above '_' (95).
     */
    public static final int a_event_added_content = 2131821139;
    public static final int a_event_added_link = 2131821140;
    public static final int a_event_added_story_point = 2131821144;
    public static final int a_event_added_sub_content = 2131821145;
    public static final int a_event_added_task = 2131821146;
    public static final int a_event_added_voice = 2131821147;
    public static final int a_event_added_worklog = 2131821148;
    /**
     * a_event_archive_content (2131821149) and a_event_archived_content (2131821150) are one
     * apart, with the prefix form first.
     */
    public static final int a_event_archived_content = 2131821150;
    public static final int a_event_begin_add_subscribe = 2131821153;
    public static final int a_event_begin_switch_server = 2131821158;
    public static final int a_event_begin_to_add_pictures = 2131821159;
    public static final int a_event_begin_to_create_chat = 2131821161;
    public static final int a_event_cancel_sending_voice = 2131821163;
    public static final int a_event_close_time_setting = 2131821179;
    public static final int a_event_comment_chat = 2131821184;
    public static final int a_event_comment_on_skitch = 2131821185;
    public static final int a_event_comment_reply = 2131821186;
    public static final int a_event_comment_trace = 2131821188;
    public static final int a_event_complete_task = 2131821191;
    public static final int a_event_confirm_sending_voice = 2131821194;
    public static final int a_event_copy_comment = 2131821196;
    public static final int a_event_create_file = 2131821197;
    public static final int a_event_create_new_group_chat = 2131821201;
    public static final int a_event_create_organization_suc = 2131821219;
    public static final int a_event_delete_task = 2131821232;
    public static final int a_event_downloaded_file = 2131821242;
    public static final int a_event_edit_start_date = 2131821258;
    public static final int a_event_edit_task_hours = 2131821262;
    public static final int a_event_enter_my_settings = 2131821279;
    public static final int a_event_enter_organization = 2131821282;
    public static final int a_event_hide_skitch = 2131821308;
    /**
     * The a_event_notification_set family runs from 2131821330 to 2131821336: the bare name, then
     * clear, customized, customized_open, next_week, tomorrow_morning and tonight.
     * tomorrow_morning comes before tonight because m (109) is below n (110) at the third letter.
     */
    public static final int a_event_notification_set = 2131821330;
    public static final int a_event_notification_set_customized = 2131821332;
    public static final int a_event_notification_set_tonight = 2131821336;
    public static final int a_event_open_chat_tab = 2131821343;
    public static final int a_event_open_lab = 2131821358;
    public static final int a_event_open_notification = 2131821366;
    public static final int a_event_open_project_chat_tab = 2131821370;
    public static final int a_event_invite_member_choice = 2131821312;
    public static final int a_event_open_project_kanban = 2131821377;
    public static final int a_event_add_file = 2131821124;
    public static final int a_event_add_member = 2131821126;
    public static final int a_event_added_member = 2131821141;
    public static final int a_event_added_members = 2131821142;
    public static final int a_event_added_progress = 2131821143;
    public static final int a_event_archive_content = 2131821149;
    public static final int a_event_comment_activity = 2131821183;
    public static final int a_event_comment_sent = 2131821187;
    public static final int a_event_delete_project = 2131821230;
    public static final int a_event_edit_start_time = 2131821259;
    public static final int a_event_forget_password = 2131821306;
    public static final int a_event_improve_information = 2131821309;
    public static final int a_event_invitation_blocked = 2131821310;
    public static final int a_event_join_project_success = 2131821313;
    public static final int a_event_leave_project = 2131821314;
    public static final int a_event_like = 2131821315;
    public static final int a_eprop_control = 2131821097;
    public static final int a_event_add_collaborator = 2131821122;
    public static final int a_event_complete_subtask = 2131821190;
    public static final int a_event_confirm_name_role = 2131821193;
    public static final int a_event_edit_subtask = 2131821260;
    public static final int a_event_edit_task_group_list = 2131821261;
    public static final int a_event_feedback = 2131821294;
    public static final int a_event_finish_download_file = 2131821299;
    public static final int a_event_follow_us = 2131821305;
    public static final int a_event_like_activity = 2131821316;
    public static final int a_event_open_message = 2131821363;
    public static final int a_eprop_task_id = 2131821115;
    /**
     * a_event_open_time_setting (2131821392) heads eight consecutive values ending at tonight
     * (2131821399). The set includes deadline at 2131821396, which the notification_set family
     * lacks, so the two families are not offset copies of each other.
     */
    public static final int a_event_open_time_setting = 2131821392;
    public static final int a_control_chat = 2131821004;
    public static final int a_control_keyboard = 2131821034;
    public static final int a_eprop_type = 2131821119;
    public static final int a_control_view_history_sidebar = 2131821090;
    public static final int a_event_open_view_history_settings = 2131821401;
    public static final int a_control_invite_window = 2131821033;
    public static final int a_control_project_detail_add_button = 2131821060;
    public static final int a_event_open_project_tasks_tab = 2131821381;
    public static final int a_event_enter_todo_app = 2131821288;
    public static final int a_event_enter_name = 2131821280;
    public static final int a_event_create_organization_skip_invite_member = 2131821218;
    public static final int a_eprop_note = 2131821104;
    public static final int a_event_on_boarding_begin = 2131821337;
    public static final int a_control_more_menu = 2131821045;
    public static final int a_event_on_boarding_end = 2131821338;
    public static final int a_eprop_note2 = 2131821106;
    public static final int a_eprop_template_type = 2131821118;
    public static final int a_eprop_app = 2131821095;
    public static final int a_control_on = 2131821050;
    public static final int a_control_off = 2131821049;
    public static final int a_eprop_organizationId = 2131821108;
    /**
     * a_eprop_note, a_eprop_note1 and a_eprop_note2 take 2131821104, 2131821105 and 2131821106.
     * The digit suffix sorts after the bare name as a longer string, not by its numeric value.
     */
    public static final int a_eprop_note1 = 2131821105;
    public static final int a_eprop_object_id = 2131821107;
    public static final int a_event_create_folder = 2131821198;
    public static final int a_control_context_menu = 2131821008;
    public static final int a_control_detail = 2131821013;
    public static final int a_control_dialog_box = 2131821014;
    public static final int a_control_edit_text = 2131821015;
    public static final int a_control_event_top_layout = 2131821016;
    public static final int a_control_events_layout = 2131821017;
    public static final int a_control_executor_layout = 2131821018;
    public static final int a_control_existing_file = 2131821019;
    public static final int a_control_existing_picture = 2131821020;
    public static final int a_control_explore_templates = 2131821021;
    public static final int a_control_fab = 2131821022;
    public static final int a_control_fallback = 2131821023;
    public static final int a_control_file_top_layout = 2131821024;
    public static final int a_control_followed = 2131821025;
    public static final int a_control_follower_layout = 2131821026;
    public static final int a_control_forward = 2131821027;
    public static final int a_control_global_add_menu = 2131821028;
    public static final int a_control_group = 2131821029;
    public static final int a_control_group_chat = 2131821030;
    public static final int a_control_group_import = 2131821031;
    public static final int a_control_like_button = 2131821035;
    public static final int a_control_list = 2131821036;
    public static final int a_control_list_view_item = 2131821037;
    public static final int a_control_mail = 2131821038;
    public static final int a_control_menu_button = 2131821041;
    public static final int a_control_menu_item = 2131821042;
    public static final int a_control_more = 2131821043;
    public static final int a_control_more_layout = 2131821044;
    public static final int a_control_navigation_bar_button_item = 2131821046;
    public static final int a_control_none = 2131821047;
    public static final int a_control_onboarding_scene_template = 2131821051;
    public static final int a_control_private = 2131821055;
    public static final int a_control_quick_result = 2131821062;
    public static final int a_control_recent_chat = 2131821063;
    public static final int a_control_recycler_item = 2131821064;
    public static final int a_control_renew = 2131821066;
    public static final int a_control_search_bar = 2131821068;
    public static final int a_control_segment_button = 2131821069;
    public static final int a_control_send_again = 2131821070;
    public static final int a_control_set_type_reminder = 2131821071;
    public static final int a_control_small_cell = 2131821073;
    public static final int a_control_stage_list = 2131821076;
    public static final int a_control_subtask_display = 2131821077;
    public static final int a_control_tab = 2131821078;
    public static final int a_control_take_picture = 2131821079;
    public static final int a_control_task_detail = 2131821080;
    public static final int a_control_task_group_menu = 2131821081;
    public static final int a_control_task_panel_menu = 2131821082;
    public static final int a_control_task_top_layout = 2131821083;
    public static final int a_control_template_list = 2131821085;
    public static final int a_control_today_task_cell = 2131821088;
    public static final int a_control_unassigned_task_cell = 2131821089;
    public static final int a_control_wechat = 2131821091;
    public static final int a_control_works_layout = 2131821093;
    public static final int a_event_add_attachment = 2131821121;
    public static final int a_event_add_project_template = 2131821131;
    public static final int a_event_add_voice = 2131821137;
    public static final int a_event_back_to_last_step = 2131821151;
    public static final int a_event_begin_add_member = 2131821152;
    public static final int a_event_begin_member_invite = 2131821155;
    public static final int a_event_begin_to_chat = 2131821160;
    public static final int a_event_begin_to_take_photos = 2131821162;
    public static final int a_event_cancel_star_project_group = 2131821165;
    public static final int a_event_changed_comment_type = 2131821169;
    public static final int a_event_check_update_info = 2131821170;
    public static final int a_event_choose_list = 2131821171;
    public static final int a_event_click_enter_video = 2131821176;
    public static final int a_event_click_video = 2131821178;
    /**
     * The a_event_create_organization_ values run from 2131821202 to 2131821220. input_member
     * (2131821214), skip_invite_member (2131821218) and suc (2131821219) are declared elsewhere in
     * this block and fill the gaps in this run.
     */
    public static final int a_event_create_organization_added_member = 2131821202;
    public static final int a_event_create_organization_begin_invite_member = 2131821203;
    public static final int a_event_create_organization_change_district = 2131821204;
    public static final int a_event_create_organization_choose_scale = 2131821205;
    public static final int a_event_create_organization_choose_type = 2131821206;
    public static final int a_event_create_organization_enter_contact = 2131821207;
    public static final int a_event_create_organization_enter_name = 2131821208;
    public static final int a_event_create_organization_enter_phone = 2131821209;
    public static final int a_event_create_organization_enter_sms_code = 2131821210;
    public static final int a_event_create_organization_finish_name = 2131821211;
    public static final int a_event_create_organization_finish_phone_step = 2131821212;
    public static final int a_event_create_organization_finish_type_step = 2131821213;
    public static final int a_event_create_organization_picture_verification = 2131821215;
    public static final int a_event_create_organization_picture_verification_suc = 2131821216;
    public static final int a_event_create_organization_send_sms_code_again = 2131821217;
    public static final int a_event_create_organization_toggle_detail = 2131821220;
    public static final int a_event_custom_navigation_tab = 2131821223;
    public static final int a_event_delete_upload_file = 2131821233;
    public static final int a_event_deleted_comment = 2131821235;
    public static final int a_event_deleted_content = 2131821236;
    public static final int a_event_deleted_task_hours = 2131821237;
    public static final int a_event_deleted_worklog = 2131821238;
    public static final int a_event_detail_displayed = 2131821239;
    public static final int a_event_edit = 2131821245;
    public static final int a_event_edit_comment = 2131821247;
    public static final int a_event_edit_group_name = 2131821252;
    public static final int a_event_edit_navigation = 2131821254;
    public static final int a_event_edit_title = 2131821265;
    public static final int a_event_edit_video_member = 2131821266;
    public static final int a_event_edit_video_title = 2131821267;
    public static final int a_event_edited_comment = 2131821268;
    public static final int a_event_edited_customfields = 2131821269;
    public static final int a_event_edited_navigation = 2131821270;
    /**
     * a_event_edited_recorded_task_hours (2131821271) precedes a_event_edited_remind_time
     * (2131821272) because c (99) is below m (109) after 're'. a_event_edited_scheduled_task_hours
     * follows at 2131821273.
     */
    public static final int a_event_edited_recorded_task_hours = 2131821271;
    public static final int a_event_edited_remind_time = 2131821272;
    public static final int a_event_edited_scheduled_task_hours = 2131821273;
    public static final int a_event_enter_app = 2131821275;
    public static final int a_event_enter_fallback = 2131821276;
    public static final int a_event_enter_files_preview = 2131821277;
    public static final int a_event_enter_login = 2131821278;
    public static final int a_event_enter_video = 2131821289;
    public static final int a_event_entered_search_content = 2131821291;
    public static final int a_event_executor_set = 2131821292;
    public static final int a_event_favorite_content = 2131821293;
    public static final int a_event_filter_member = 2131821296;
    public static final int a_event_filter_search = 2131821297;
    public static final int a_event_filter_type = 2131821298;
    public static final int a_event_finish_snoozed = 2131821301;
    public static final int a_event_fold = 2131821304;
    public static final int a_event_like_event = 2131821317;
    public static final int a_event_like_task = 2131821318;
    public static final int a_event_like_lanvaza = 2131821319;
    public static final int a_event_list_order_changed = 2131821321;
    public static final int a_event_login_in = 2131821323;
    public static final int a_event_mark_all_as_read = 2131821325;
    public static final int a_event_move_content = 2131821327;
    public static final int a_event_notification_set_next_week = 2131821334;
    public static final int a_event_notification_set_tomorrow_morning = 2131821335;
    public static final int a_event_open_context_menu = 2131821345;
    public static final int a_event_open_custom_feature_tab = 2131821346;
    public static final int a_event_open_detail = 2131821348;
    public static final int a_event_open_detail_page = 2131821349;
    public static final int a_event_open_event_detail = 2131821351;
    public static final int a_event_open_file_detail = 2131821352;
    public static final int a_event_open_file_list = 2131821353;
    public static final int a_event_open_folder_visibility_setting = 2131821354;
    public static final int a_event_open_inbox_tab = 2131821357;
    public static final int a_event_open_list_more_menu = 2131821359;
    public static final int a_event_open_me_tab = 2131821360;
    public static final int a_event_open_post_detail = 2131821369;
    public static final int a_event_open_project_doc = 2131821372;
    public static final int a_event_open_project_files_tab = 2131821374;
    public static final int a_event_open_projects_tab = 2131821382;
    public static final int a_event_open_reset_password_setting = 2131821384;
    public static final int a_event_open_settings = 2131821386;
    public static final int a_event_open_share = 2131821387;
    public static final int a_event_open_task_detail = 2131821390;
    public static final int a_event_open_task_group_list = 2131821391;
    public static final int a_event_open_time_setting_clear = 2131821393;
    public static final int a_event_open_time_setting_customized = 2131821394;
    public static final int a_event_open_time_setting_customized_open = 2131821395;
    public static final int a_event_open_time_setting_next_week = 2131821397;
    public static final int a_event_open_time_setting_tomorrow_morning = 2131821398;
    public static final int a_event_open_time_setting_tonight = 2131821399;
    public static final int a_event_open_view_history = 2131821400;
    public static final int a_event_pin_content = 2131821404;
    public static final int a_event_prepare_to_reply = 2131821405;
    public static final int a_event_preview = 2131821406;
    /**
     * a_event_preview_share is declared last in the decimal block but is not its highest value. At
     * 2131821407 (0x7f11035f) it lies below a_event_project_detail_view and
     * a_event_pull_down_refresh, which are declared near the top.
     */
    public static final int a_event_preview_share = 2131821407;

    // Resource identifier constants for string resources, covering date labels through
    // exception messages.

	public static final int date_next_wednesday=0x7f11088c;
	/**
	 * The literals are hexadecimal again here. Each is one more than the constant above it, from
	 * date_past_years at 0x7f11088d to exception_share_not_found at 0x7f110a4d, which is 449
	 * values.
	 */
	public static final int date_past_years=0x7f11088d;
	/**
	 * date_read (0x88e) falls between date_past_years and date_saturday because names order by
	 * their characters, not their meaning. date_saturday, date_sunday and date_thursday are
	 * likewise spread in alphabetical order, not week order.
	 */
	public static final int date_read=0x7f11088e;
	public static final int date_saturday=0x7f11088f;
	public static final int date_seconds_ago=0x7f110890;
	public static final int date_sunday=0x7f110891;
	public static final int date_this_year=0x7f110892;
	public static final int date_thursday=0x7f110893;
	public static final int date_today=0x7f110894;
	public static final int date_tuesday=0x7f110895;
	public static final int date_wednesday=0x7f110896;
	public static final int date_yesterday=0x7f110897;
	/**
	 * day (0x898) comes right after date_yesterday (0x897) because 'dat' sorts below 'day' (t 116
	 * against y 121). day_unit and day_view_new_event_hint follow in prefix order.
	 */
	public static final int day=0x7f110898;
	public static final int day_unit=0x7f110899;
	public static final int day_view_new_event_hint=0x7f11089a;
	public static final int debug_web=0x7f11089b;
	public static final int decline=0x7f11089c;
	/**
	 * decline_privacy_confirm is a prefix of decline_privacy_confirm_content and
	 * decline_privacy_confirm_title, so the three take 0x89d to 0x89f in that order.
	 * decline_privacy_consider follows at 0x8a0 because f (102) is below s (115) after 'con'.
	 */
	public static final int decline_privacy_confirm=0x7f11089d;
	public static final int decline_privacy_confirm_content=0x7f11089e;
	public static final int decline_privacy_confirm_title=0x7f11089f;
	public static final int decline_privacy_consider=0x7f1108a0;
	public static final int default_executor_setting_title=0x7f1108a1;
	public static final int default_folder=0x7f1108a2;
	public static final int default_organization_name=0x7f1108a3;
	public static final int default_progressbar=0x7f1108a4;
	public static final int default_reason=0x7f1108a5;
	public static final int default_title=0x7f1108a6;
	public static final int define_roundedimageview=0x7f1108a7;
	/**
	 * delete (0x8a8) is the bare prefix of the delete_ names after it. Its value has no arithmetic
	 * link to delete_failure (0x8b0) or any other, so each message must be chosen by its own
	 * constant.
	 */
	public static final int delete=0x7f1108a8;
	public static final int delete_all_events=0x7f1108a9;
	public static final int delete_document_end=0x7f1108aa;
	public static final int delete_document_title=0x7f1108ab;
	/**
	 * Each failed/suc pair takes two consecutive numbers with failed first, because f (102) is
	 * below s (115); for example, delete_entry_failed is 0x8ac and delete_entry_suc is 0x8ad. The
	 * same holds for event, file, folder, inbox_msg, post, project, subtask, task and tasklist.
	 */
	public static final int delete_entry_failed=0x7f1108ac;
	public static final int delete_entry_suc=0x7f1108ad;
	public static final int delete_event_failed=0x7f1108ae;
	public static final int delete_event_suc=0x7f1108af;
	/**
	 * delete_failure (0x8b0) falls between delete_event_suc (0x8af) and delete_file_failed (0x8b1)
	 * because 'fa' sorts below 'fi'.
	 */
	public static final int delete_failure=0x7f1108b0;
	public static final int delete_file_failed=0x7f1108b1;
	public static final int delete_file_suc=0x7f1108b2;
	public static final int delete_folder_failed=0x7f1108b3;
	public static final int delete_folder_suc=0x7f1108b4;
	public static final int delete_folder_title=0x7f1108b5;
	public static final int delete_following_events=0x7f1108b6;
	public static final int delete_group=0x7f1108b7;
	public static final int delete_group_tip=0x7f1108b8;
	public static final int delete_inbox_msg_failed=0x7f1108b9;
	public static final int delete_inbox_msg_suc=0x7f1108ba;
	public static final int delete_link=0x7f1108bb;
	public static final int delete_list=0x7f1108bc;
	public static final int delete_list_tip=0x7f1108bd;
	public static final int delete_password=0x7f1108be;
	public static final int delete_post_failed=0x7f1108bf;
	public static final int delete_post_suc=0x7f1108c0;
	public static final int delete_project=0x7f1108c1;
	public static final int delete_project_failed=0x7f1108c2;
	public static final int delete_project_suc=0x7f1108c3;
	public static final int delete_reminder=0x7f1108c4;
	public static final int delete_subtask_failed=0x7f1108c5;
	public static final int delete_subtask_suc=0x7f1108c6;
	public static final int delete_task_failed=0x7f1108c7;
	public static final int delete_task_suc=0x7f1108c8;
	public static final int delete_tasklist_failed=0x7f1108c9;
	public static final int delete_tasklist_suc=0x7f1108ca;
	public static final int delete_this_tasklist=0x7f1108cb;
	public static final int delete_todo=0x7f1108cc;
	public static final int delete_todo_btn_confirm=0x7f1108cd;
	public static final int delete_todo_message=0x7f1108ce;
	/**
	 * deleted_file (0x8cf) comes after every delete_ name, the last being delete_todo_message at
	 * 0x8ce. After 'delete', d (100) sorts above '_' (95).
	 */
	public static final int deleted_file=0x7f1108cf;
	public static final int deleted_image=0x7f1108d0;
	public static final int deleted_work_space=0x7f1108d1;
	public static final int demand_manage=0x7f1108d2;
	public static final int deployment_scanner=0x7f1108d3;
	public static final int deployment_verify_server=0x7f1108d4;
	public static final int deployment_verify_server_tip=0x7f1108d5;
	public static final int desc_anniversary_review=0x7f1108d6;
	public static final int description_photo=0x7f1108d7;
	public static final int design=0x7f1108d8;
	public static final int designer=0x7f1108d9;
	public static final int detached_task=0x7f1108da;
	public static final int detail=0x7f1108db;
	public static final int detail_mention=0x7f1108dc;
	public static final int detail_title_system_message=0x7f1108dd;
	public static final int detecting_time_conflict=0x7f1108de;
	public static final int development=0x7f1108df;
	public static final int dialog_option_create_stage=0x7f1108e0;
	public static final int dialog_option_delete_stage=0x7f1108e1;
	public static final int dialog_option_edit_stage_title=0x7f1108e2;
	public static final int ding_talk_org_invite_raw_message=0x7f1108e3;
	public static final int ding_talk_project_invite_raw_message=0x7f1108e4;
	public static final int ding_talk_todo_invite_raw_message=0x7f1108e5;
	public static final int dingding=0x7f1108e6;
	/**
	 * dir_delete (0x8e7) precedes directly_under_project (0x8e8) because, after 'dir', the
	 * underscore (95) is below e (101).
	 */
	public static final int dir_delete=0x7f1108e7;
	public static final int directly_under_project=0x7f1108e8;
	public static final int director=0x7f1108e9;
	public static final int directory=0x7f1108ea;
	public static final int disabled_account=0x7f1108eb;
	public static final int discussion_is_finished=0x7f1108ec;
	public static final int display_video_error=0x7f1108ed;
	public static final int divider_tip_or=0x7f1108ee;
	public static final int dms_chat_tip_content=0x7f1108ef;
	public static final int dms_chat_tip_title=0x7f1108f0;
	public static final int dms_no_reply=0x7f1108f1;
	public static final int do_not_choose_for_now=0x7f1108f2;
	/**
	 * doc (0x8f3) comes before doc_date_edit through doc_yesterday_edit (0x8f4 to 0x8f9). document
	 * (0x8fa) follows them all because u (117) after 'doc' is above '_' (95).
	 */
	public static final int doc=0x7f1108f3;
	public static final int doc_date_edit=0x7f1108f4;
	public static final int doc_deleted_prompt=0x7f1108f5;
	public static final int doc_hour_edit=0x7f1108f6;
	public static final int doc_just_edit=0x7f1108f7;
	public static final int doc_minute_edit=0x7f1108f8;
	public static final int doc_yesterday_edit=0x7f1108f9;
	public static final int document=0x7f1108fa;
	public static final int done=0x7f1108fb;
	public static final int done_tasks_of_mine=0x7f1108fc;
	public static final int dot=0x7f1108fd;
	public static final int download_file=0x7f1108fe;
	public static final int download_file_failed=0x7f1108ff;
	public static final int download_file_no_permission_tip=0x7f110900;
	public static final int download_file_suc=0x7f110901;
	public static final int download_image_deny=0x7f110902;
	public static final int download_state=0x7f110903;
	public static final int download_video_suc=0x7f110904;
	public static final int downloading=0x7f110905;
	public static final int drop_into_status=0x7f110906;
	/**
	 * The dt_ names run from 0x907 to 0x932. The three dt_common_ names come first, then
	 * dt_empty_view_ and dt_permission_, each group in character order.
	 */
	public static final int dt_common_back=0x7f110907;
	public static final int dt_common_cancel=0x7f110908;
	public static final int dt_common_go_setting=0x7f110909;
	public static final int dt_empty_view_net_error=0x7f11090a;
	public static final int dt_empty_view_no_permission=0x7f11090b;
	public static final int dt_empty_view_page_error=0x7f11090c;
	public static final int dt_empty_view_refresh=0x7f11090d;
	public static final int dt_empty_view_retry=0x7f11090e;
	/**
	 * The dt_permission_ names take 36 consecutive values, 0x90f to 0x932. Shorter entries such as
	 * dt_permission_allow and dt_permission_deny are interleaved alphabetically with the longer
	 * ones, so no sub-range holds one kind only.
	 */
	public static final int dt_permission_access_coarse_location=0x7f11090f;
	public static final int dt_permission_access_fine_location=0x7f110910;
	public static final int dt_permission_add_voicemail=0x7f110911;
	public static final int dt_permission_allow=0x7f110912;
	public static final int dt_permission_body_sensors=0x7f110913;
	public static final int dt_permission_call_phone=0x7f110914;
	public static final int dt_permission_camera=0x7f110915;
	public static final int dt_permission_denied_message=0x7f110916;
	public static final int dt_permission_deny=0x7f110917;
	public static final int dt_permission_get_accounts=0x7f110918;
	public static final int dt_permission_go_allow=0x7f110919;
	public static final int dt_permission_goto_settings_failed=0x7f11091a;
	public static final int dt_permission_never_ask_message=0x7f11091b;
	public static final int dt_permission_process_outgoing_calls=0x7f11091c;
	public static final int dt_permission_read_calendar=0x7f11091d;
	public static final int dt_permission_read_call_log=0x7f11091e;
	public static final int dt_permission_read_contacts=0x7f11091f;
	public static final int dt_permission_read_external_storage=0x7f110920;
	public static final int dt_permission_read_phone_state=0x7f110921;
	/**
	 * dt_permission_read_phone_state_request (0x922) and
	 * dt_permission_request_message_read_phone_state (0x929) are seven apart. Word order in the
	 * name decides placement, not the words the two names share.
	 */
	public static final int dt_permission_read_phone_state_request=0x7f110922;
	public static final int dt_permission_read_sms=0x7f110923;
	public static final int dt_permission_receive_mms=0x7f110924;
	public static final int dt_permission_receive_sms=0x7f110925;
	public static final int dt_permission_receive_wap_push=0x7f110926;
	public static final int dt_permission_record_audio=0x7f110927;
	public static final int dt_permission_request_install_packages=0x7f110928;
	public static final int dt_permission_request_message_read_phone_state=0x7f110929;
	public static final int dt_permission_request_title=0x7f11092a;
	public static final int dt_permission_send_sms=0x7f11092b;
	public static final int dt_permission_system_alert_window=0x7f11092c;
	public static final int dt_permission_use_sip=0x7f11092d;
	public static final int dt_permission_write_calendar=0x7f11092e;
	public static final int dt_permission_write_call_log=0x7f11092f;
	public static final int dt_permission_write_contacts=0x7f110930;
	public static final int dt_permission_write_external_storage=0x7f110931;
	public static final int dt_permission_write_settings=0x7f110932;
	/**
	 * due_date, due_date_remind, due_date_reminder and due_date_reminder_disable take 0x933 to
	 * 0x936, each name a prefix of the next. remind and reminder are different resources one
	 * apart.
	 */
	public static final int due_date=0x7f110933;
	public static final int due_date_remind=0x7f110934;
	public static final int due_date_reminder=0x7f110935;
	public static final int due_date_reminder_disable=0x7f110936;
	public static final int duration=0x7f110937;
	/**
	 * edit (0x938) heads the edit_ names, which run through edit_work_title_hint at 0x950.
	 * editable (0x951) comes after them all because a (97) after 'edit' is above '_' (95).
	 */
	public static final int edit=0x7f110938;
	public static final int edit_custom_view=0x7f110939;
	public static final int edit_entry=0x7f11093a;
	public static final int edit_event=0x7f11093b;
	public static final int edit_event_failed=0x7f11093c;
	public static final int edit_event_suc=0x7f11093d;
	public static final int edit_folder_failed=0x7f11093e;
	public static final int edit_folder_suc=0x7f11093f;
	public static final int edit_group_name=0x7f110940;
	public static final int edit_list=0x7f110941;
	public static final int edit_personal_profile=0x7f110942;
	public static final int edit_post=0x7f110943;
	public static final int edit_project_group=0x7f110944;
	public static final int edit_subtask=0x7f110945;
	public static final int edit_task=0x7f110946;
	public static final int edit_task_failed=0x7f110947;
	public static final int edit_task_list=0x7f110948;
	public static final int edit_task_status=0x7f110949;
	public static final int edit_task_suc=0x7f11094a;
	public static final int edit_taskgroup_failed=0x7f11094b;
	public static final int edit_taskgroup_suc=0x7f11094c;
	public static final int edit_taskgroup_title=0x7f11094d;
	public static final int edit_view=0x7f11094e;
	public static final int edit_work=0x7f11094f;
	public static final int edit_work_title_hint=0x7f110950;
	public static final int editable=0x7f110951;
	/**
	 * effort_day, effort_day_hour, effort_hour and effort_time run from 0x952 to 0x955.
	 * effort_day_hour sorts before effort_hour because the comparison first meets d (100) against
	 * h (104).
	 */
	public static final int effort_day=0x7f110952;
	public static final int effort_day_hour=0x7f110953;
	public static final int effort_hour=0x7f110954;
	public static final int effort_time=0x7f110955;
	public static final int email=0x7f110956;
	public static final int email_address=0x7f110957;
	public static final int email_notification=0x7f110958;
	public static final int email_setting=0x7f110959;
	public static final int email_verify_login=0x7f11095a;
	/**
	 * emailexist (0x95b) has no underscore after 'email', so it sorts after every email_ name,
	 * ending with email_verify_login at 0x95a, because e (101) is above '_' (95).
	 */
	public static final int emailexist=0x7f11095b;
	/**
	 * The emoji_ names run from 0x95c to 0x9cb, 112 values ordered by the character codes of the
	 * whole name. The numbers carry nothing beyond that position.
	 */
	public static final int emoji_aini=0x7f11095c;
	public static final int emoji_aoteman=0x7f11095d;
	public static final int emoji_baibai=0x7f11095e;
	public static final int emoji_baiyan=0x7f11095f;
	public static final int emoji_beishang=0x7f110960;
	public static final int emoji_bishi=0x7f110961;
	public static final int emoji_bizui=0x7f110962;
	public static final int emoji_boy=0x7f110963;
	public static final int emoji_caonima=0x7f110964;
	public static final int emoji_chanzui=0x7f110965;
	public static final int emoji_chijing=0x7f110966;
	/**
	 * The emoji_d_ names (0x967 to 0x96d) sit between emoji_chijing (0x966) and emoji_dalian
	 * (0x96e). c is below d, and after d the underscore (95) is below a (97).
	 */
	public static final int emoji_d_baobao=0x7f110967;
	public static final int emoji_d_bingbujiandan=0x7f110968;
	public static final int emoji_d_chigua=0x7f110969;
	public static final int emoji_d_feijie=0x7f11096a;
	public static final int emoji_d_guile=0x7f11096b;
	public static final int emoji_d_kulou=0x7f11096c;
	public static final int emoji_d_yunbei=0x7f11096d;
	public static final int emoji_dalian=0x7f11096e;
	public static final int emoji_dangao=0x7f11096f;
	public static final int emoji_ding=0x7f110970;
	public static final int emoji_doge=0x7f110971;
	public static final int emoji_dorachijing=0x7f110972;
	public static final int emoji_dorahan=0x7f110973;
	public static final int emoji_erha=0x7f110974;
	public static final int emoji_feiji=0x7f110975;
	public static final int emoji_feizao=0x7f110976;
	public static final int emoji_fuyun=0x7f110977;
	public static final int emoji_ganbei=0x7f110978;
	public static final int emoji_ganmao=0x7f110979;
	public static final int emoji_geili=0x7f11097a;
	public static final int emoji_girl=0x7f11097b;
	public static final int emoji_good=0x7f11097c;
	public static final int emoji_guzhang=0x7f11097d;
	public static final int emoji_haha=0x7f11097e;
	/**
	 * emoji_haha (0x97e) and emoji_haha_zh (0x97f) are separate constants. The suffixed name sorts
	 * right after its prefix and before emoji_haixiu (0x980), where h (104) is below i (105).
	 */
	public static final int emoji_haha_zh=0x7f11097f;
	public static final int emoji_haixiu=0x7f110980;
	public static final int emoji_han=0x7f110981;
	public static final int emoji_haqian=0x7f110982;
	public static final int emoji_heixian=0x7f110983;
	public static final int emoji_heng=0x7f110984;
	public static final int emoji_huatong=0x7f110985;
	public static final int emoji_hufen=0x7f110986;
	public static final int emoji_jiong=0x7f110987;
	public static final int emoji_jiyan=0x7f110988;
	public static final int emoji_keai=0x7f110989;
	public static final int emoji_kelian=0x7f11098a;
	public static final int emoji_ku=0x7f11098b;
	public static final int emoji_kun=0x7f11098c;
	public static final int emoji_lai=0x7f11098d;
	public static final int emoji_lazhu=0x7f11098e;
	public static final int emoji_lei=0x7f11098f;
	public static final int emoji_liwu=0x7f110990;
	public static final int emoji_lvsidai=0x7f110991;
	public static final int emoji_meng=0x7f110992;
	public static final int emoji_miaomiao=0x7f110993;
	public static final int emoji_no=0x7f110994;
	/**
	 * emoji_nu (0x995) precedes emoji_numa (0x996) as its prefix. emoji_no (0x994) precedes both
	 * because o (111) is below u (117).
	 */
	public static final int emoji_nu=0x7f110995;
	public static final int emoji_numa=0x7f110996;
	public static final int emoji_ok=0x7f110997;
	public static final int emoji_qian=0x7f110998;
	public static final int emoji_qinqin=0x7f110999;
	public static final int emoji_quantou=0x7f11099a;
	public static final int emoji_ruo=0x7f11099b;
	public static final int emoji_se=0x7f11099c;
	public static final int emoji_shachenbao=0x7f11099d;
	public static final int emoji_shangxin=0x7f11099e;
	public static final int emoji_shayan=0x7f11099f;
	public static final int emoji_shenma=0x7f1109a0;
	public static final int emoji_shiwang=0x7f1109a1;
	public static final int emoji_shuai=0x7f1109a2;
	public static final int emoji_shui=0x7f1109a3;
	public static final int emoji_sick=0x7f1109a4;
	public static final int emoji_sikao=0x7f1109a5;
	public static final int emoji_taikaixin=0x7f1109a6;
	public static final int emoji_taiyang=0x7f1109a7;
	public static final int emoji_tanshou=0x7f1109a8;
	public static final int emoji_touxiao=0x7f1109a9;
	public static final int emoji_tu=0x7f1109aa;
	public static final int emoji_tuzi=0x7f1109ab;
	public static final int emoji_wabi=0x7f1109ac;
	public static final int emoji_weibo=0x7f1109ad;
	public static final int emoji_weifeng=0x7f1109ae;
	public static final int emoji_weiguan=0x7f1109af;
	public static final int emoji_weiqu=0x7f1109b0;
	public static final int emoji_weiwu=0x7f1109b1;
	public static final int emoji_weixiao=0x7f1109b2;
	public static final int emoji_woshou=0x7f1109b3;
	public static final int emoji_xi=0x7f1109b4;
	public static final int emoji_xianhua=0x7f1109b5;
	public static final int emoji_xiaocry=0x7f1109b6;
	public static final int emoji_xiayu=0x7f1109b7;
	public static final int emoji_xin=0x7f1109b8;
	public static final int emoji_xiongmao=0x7f1109b9;
	public static final int emoji_xixi=0x7f1109ba;
	public static final int emoji_xu=0x7f1109bb;
	public static final int emoji_ye=0x7f1109bc;
	public static final int emoji_yinxian=0x7f1109bd;
	public static final int emoji_yinyue=0x7f1109be;
	public static final int emoji_yiwen=0x7f1109bf;
	public static final int emoji_youhengheng=0x7f1109c0;
	public static final int emoji_yueliang=0x7f1109c1;
	public static final int emoji_yun=0x7f1109c2;
	public static final int emoji_zan=0x7f1109c3;
	public static final int emoji_zhaoxiangji=0x7f1109c4;
	public static final int emoji_zhi=0x7f1109c5;
	public static final int emoji_zhong=0x7f1109c6;
	public static final int emoji_zhuakuang=0x7f1109c7;
	public static final int emoji_zhutou=0x7f1109c8;
	public static final int emoji_zuiyou=0x7f1109c9;
	public static final int emoji_zuohengheng=0x7f1109ca;
	public static final int emoji_zuoyi=0x7f1109cb;
	/**
	 * The empty_ names take 0x9cc to 0x9d7, starting right after the last emoji_ value, because p
	 * (112) in 'emp' is above o (111) in 'emo'.
	 */
	public static final int empty_description=0x7f1109cc;
	public static final int empty_doc_edit=0x7f1109cd;
	public static final int empty_doc_read=0x7f1109ce;
	public static final int empty_doc_tree=0x7f1109cf;
	public static final int empty_field=0x7f1109d0;
	public static final int empty_list_tips_file_picker=0x7f1109d1;
	public static final int empty_project=0x7f1109d2;
	public static final int empty_project_member=0x7f1109d3;
	public static final int empty_search_history=0x7f1109d4;
	public static final int empty_search_result=0x7f1109d5;
	public static final int empty_tasks_desc=0x7f1109d6;
	public static final int empty_templates=0x7f1109d7;
	/**
	 * end_date_clear_hint, end_date_content, end_time and ends take 0x9d8 to 0x9db. ends comes
	 * last because s (115) after 'end' is above '_' (95).
	 */
	public static final int end_date_clear_hint=0x7f1109d8;
	public static final int end_date_content=0x7f1109d9;
	public static final int end_time=0x7f1109da;
	public static final int ends=0x7f1109db;
	public static final int enroll_fingerprints=0x7f1109dc;
	public static final int enter_organization=0x7f1109dd;
	/**
	 * enterprise_info1, enterprise_info10 and enterprise_info11 take 0x9de to 0x9e0, and
	 * enterprise_info2 follows at 0x9e1, because digits compare as characters. Stepping by number
	 * misleads: enterprise_info1 + 1 is 0x9df, which is enterprise_info10, not enterprise_info2.
	 */
	public static final int enterprise_info1=0x7f1109de;
	public static final int enterprise_info10=0x7f1109df;
	public static final int enterprise_info11=0x7f1109e0;
	public static final int enterprise_info2=0x7f1109e1;
	public static final int enterprise_info3=0x7f1109e2;
	public static final int enterprise_info4=0x7f1109e3;
	public static final int enterprise_info5=0x7f1109e4;
	public static final int enterprise_info6=0x7f1109e5;
	public static final int enterprise_info7=0x7f1109e6;
	public static final int enterprise_info8=0x7f1109e7;
	public static final int enterprise_info9=0x7f1109e8;
	/**
	 * enterprise_pro (0x9e9) follows enterprise_info9 (0x9e8) because p is above i. Its
	 * enterprise_pro_info names repeat the same digit order, info1, info10 and then info2 to
	 * info9, across 0x9ea to 0x9f3.
	 */
	public static final int enterprise_pro=0x7f1109e9;
	public static final int enterprise_pro_info1=0x7f1109ea;
	public static final int enterprise_pro_info10=0x7f1109eb;
	public static final int enterprise_pro_info2=0x7f1109ec;
	public static final int enterprise_pro_info3=0x7f1109ed;
	public static final int enterprise_pro_info4=0x7f1109ee;
	public static final int enterprise_pro_info5=0x7f1109ef;
	public static final int enterprise_pro_info6=0x7f1109f0;
	public static final int enterprise_pro_info7=0x7f1109f1;
	public static final int enterprise_pro_info8=0x7f1109f2;
	public static final int enterprise_pro_info9=0x7f1109f3;
	/**
	 * entries (0x9f4) precedes entry (0x9f5) because i (105) is below y (121) at the fifth
	 * character. entry is then the prefix of the entry_ names, which end with entry_type at 0x9fb.
	 */
	public static final int entries=0x7f1109f4;
	public static final int entry=0x7f1109f5;
	public static final int entry_has_been_in_recycle_bin=0x7f1109f6;
	public static final int entry_income=0x7f1109f7;
	public static final int entry_spending=0x7f1109f8;
	public static final int entry_time=0x7f1109f9;
	public static final int entry_total=0x7f1109fa;
	public static final int entry_type=0x7f1109fb;
	/**
	 * The four env_ names take 0x9fc to 0x9ff. env_release, at 0x7f1109ff, is the last value
	 * before the low half reaches 0x0a00.
	 */
	public static final int env_ali_daily=0x7f1109fc;
	public static final int env_ga=0x7f1109fd;
	public static final int env_manual=0x7f1109fe;
	public static final int env_release=0x7f1109ff;
	/**
	 * erorr_empty_meeting_id and erorr_empty_meeting_title (0xa00, 0xa01) come before error_email
	 * (0xa02). All three begin 'er', and at the third character o (111) is below r (114).
	 */
	public static final int erorr_empty_meeting_id=0x7f110a00;
	public static final int erorr_empty_meeting_title=0x7f110a01;
	public static final int error_email=0x7f110a02;
	public static final int error_enddate=0x7f110a03;
	public static final int error_message=0x7f110a04;
	public static final int error_phone=0x7f110a05;
	public static final int error_start_date_tip=0x7f110a06;
	public static final int error_third_app_no_permission=0x7f110a07;
	public static final int error_work_log_post_record=0x7f110a08;
	public static final int error_work_log_update_total_time=0x7f110a09;
	/**
	 * event (0xa0a) heads event_create through event_view. events (0xa1c) and events_upcase
	 * (0xa1d) follow them, because a letter after 'event' sorts above '_'.
	 */
	public static final int event=0x7f110a0a;
	public static final int event_create=0x7f110a0b;
	public static final int event_create_tips=0x7f110a0c;
	public static final int event_date_tips=0x7f110a0d;
	public static final int event_delete=0x7f110a0e;
	public static final int event_edit=0x7f110a0f;
	public static final int event_end_time=0x7f110a10;
	public static final int event_has_been_in_recycle_bin=0x7f110a11;
	public static final int event_placeholder_msg=0x7f110a12;
	public static final int event_placeholder_tip=0x7f110a13;
	public static final int event_schedule=0x7f110a14;
	public static final int event_start_time=0x7f110a15;
	/**
	 * event_time_best_recommend (0xa16), event_time_conflict1 (0xa17), event_time_conflict2
	 * (0xa18) and event_time_no_conflict (0xa19) are four separate resources in character order.
	 */
	public static final int event_time_best_recommend=0x7f110a16;
	public static final int event_time_conflict1=0x7f110a17;
	public static final int event_time_conflict2=0x7f110a18;
	public static final int event_time_no_conflict=0x7f110a19;
	public static final int event_type=0x7f110a1a;
	public static final int event_view=0x7f110a1b;
	public static final int events=0x7f110a1c;
	public static final int events_upcase=0x7f110a1d;
	public static final int evernote=0x7f110a1e;
	/**
	 * The every_ weekday names run fri, monday, sat, sunday, thur, tue, wed at 0xa1f to 0xa25, so
	 * value order is not week order. Code that maps a weekday index to one of them needs an
	 * explicit table, not every_fri plus an offset.
	 */
	public static final int every_fri=0x7f110a1f;
	public static final int every_monday=0x7f110a20;
	public static final int every_sat=0x7f110a21;
	public static final int every_sunday=0x7f110a22;
	public static final int every_thur=0x7f110a23;
	public static final int every_tue=0x7f110a24;
	public static final int every_wed=0x7f110a25;
	public static final int exceed_linked_limit=0x7f110a26;
	/**
	 * The exception_ names run from exception_admin_cant_quit_node at 0xa27 to
	 * exception_share_not_found at 0xa4d, 39 values in character order.
	 */
	public static final int exception_admin_cant_quit_node=0x7f110a27;
	public static final int exception_admin_cant_quit_workspace=0x7f110a28;
	public static final int exception_all_params_are_undefined=0x7f110a29;
	public static final int exception_api_not_found=0x7f110a2a;
	public static final int exception_asset_not_found=0x7f110a2b;
	public static final int exception_check_web_hook_failed=0x7f110a2c;
	public static final int exception_content_not_found=0x7f110a2d;
	public static final int exception_discussion_is_archived=0x7f110a2e;
	public static final int exception_discussion_not_found=0x7f110a2f;
	public static final int exception_internal_server_error=0x7f110a30;
	public static final int exception_member_is_disabled=0x7f110a31;
	public static final int exception_no_perm_relat_proj_workspace=0x7f110a32;
	public static final int exception_no_permission=0x7f110a33;
	/**
	 * The exception_node_ names take 0xa34 to 0xa3b. exception_node_is_favorite (0xa35) and
	 * exception_node_is_not_favorite (0xa36) are adjacent and distinct, so reporting either
	 * condition must use the matching constant.
	 */
	public static final int exception_node_is_archived=0x7f110a34;
	public static final int exception_node_is_favorite=0x7f110a35;
	public static final int exception_node_is_not_favorite=0x7f110a36;
	public static final int exception_node_member_already_exist=0x7f110a37;
	public static final int exception_node_member_not_found=0x7f110a38;
	public static final int exception_node_must_archived=0x7f110a39;
	public static final int exception_node_not_found=0x7f110a3a;
	public static final int exception_node_type_error=0x7f110a3b;
	/**
	 * The exception_not_ names (0xa3c to 0xa41) follow every exception_node_ name because t (116)
	 * is above d (100) after 'no'.
	 */
	public static final int exception_not_invite_external_to_node=0x7f110a3c;
	public static final int exception_not_node_member=0x7f110a3d;
	public static final int exception_not_organization_member=0x7f110a3e;
	public static final int exception_not_project_member=0x7f110a3f;
	public static final int exception_not_system_admin=0x7f110a40;
	public static final int exception_not_workspace_member=0x7f110a41;
	/**
	 * exception_param_validate_fail (0xa42) precedes exception_parameter_error (0xa43) because,
	 * after 'param', the underscore (95) is below e (101).
	 */
	public static final int exception_param_validate_fail=0x7f110a42;
	public static final int exception_parameter_error=0x7f110a43;
	public static final int exception_post_not_found=0x7f110a44;
	public static final int exception_proj_workspace_diff_org=0x7f110a45;
	public static final int exception_project_not_found=0x7f110a46;
	public static final int exception_related_workspace_not_found=0x7f110a47;
	public static final int exception_request_timeout=0x7f110a48;
	public static final int exception_resource_not_found=0x7f110a49;
	public static final int exception_section_not_found=0x7f110a4a;
	public static final int exception_service_error=0x7f110a4b;
	public static final int exception_share_is_closed=0x7f110a4c;
	/**
	 * exception_share_not_found, 0x7f110a4d or 2131823181 in decimal, is the highest value in this
	 * listing. exception_share_is_closed sits just below it at 0x7f110a4c, because i sorts below
	 * n.
	 */
	public static final int exception_share_not_found=0x7f110a4d;
}
