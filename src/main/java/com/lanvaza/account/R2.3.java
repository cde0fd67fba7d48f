package com.lanvaza.account;
import androidx.annotation.StringRes;

/**
 * Holds only compile-time constants, so every value is inlined into each class that reads it. Code
 * compiled against an older copy keeps the old numbers until it is rebuilt. The values can also
 * appear where Java demands a constant expression, such as annotation arguments and switch case
 * labels.
 */
public final class R2 {
    /**
     * Contains 364 ids, from 0xf14 through 0x107f. Each one is exactly one above the previous,
     * with no gaps and no repeats. The order follows the names sorted by character code, so any
     * hand edit must keep both the sort and the step of one. Otherwise two names could share an
     * id, or lookups by neighbouring id would shift.
     */
    public static final class string {

        @StringRes
        public static final int Copy = 0xf14;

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
         * This name sorts between FolderFill and Forward because 'r' followed by 'E' compares
         * lower than "rward". It therefore takes 0xf29, ahead of every Forward entry. Renaming it
         * would move it in the sequence.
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

        /**
         * This follows Highlight at 0xf38 only because "Hight" sorts after "Highl" ('t' is above
         * 'l'). It is a separate id from Highlight and must not be merged with it.
         */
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

        /**
         * Partial, Partially and PartiallyFill are three distinct ids, 0xf56, 0xf57 and 0xf58. A
         * shorter name that is a prefix of a longer one always sorts first.
         */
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

        /**
         * Digits sort before letters. So the order runs Share 0xf7e, Share2 0xf7f, Share2Fill
         * 0xf80, ShareFill 0xf81. ShareFill is not adjacent to Share.
         */
        @StringRes
        public static final int Share = 0xf7e;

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
         * TV and TVFill come before Temperature because uppercase 'V' is below lowercase 'e'. That
         * is how TV gets 0xf97 while Temperature gets 0xf99.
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
         * The first lowercase name follows the last capitalised one, ZoomOutFill at 0xfbe. All
         * uppercase initials sort below all lowercase initials, which is why this block continues
         * at 0xfbf.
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
         * a_page_log_in (0xfe9) and a_page_login (0xfea) are separate ids despite the similar
         * names. The underscore sorts below 'i', so the underscored form comes first.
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
         * The last three-digit hex value is here. The next entry, abc_capital_on, is 0x1000, so
         * the sequence crosses a digit boundary without any gap. Any range check written against
         * these ids must allow four hex digits.
         */
        @StringRes
        public static final int abc_capital_off = 0xfff;

        /**
         * 0xfff + 1 = 0x1000. A check that assumes these ids fit in twelve bits would reject this
         * entry and every entry after it.
         */
        @StringRes
        public static final int abc_capital_on = 0x1000;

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
         * "abnormal" sorts after every "abc_" name because 'n' is above 'c'. That places it at
         * 0x1020, directly after abc_toolbar_collapse_description at 0x101f.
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
         * The country suffixes keep their uppercase letters, HK, MO and TW. They sort among
         * themselves by character code and take 0x103a to 0x103c.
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
         * The guide sub titles (0x1049 to 0x104c) come before the guide titles (0x104d to 0x1050).
         * This is because "sub" sorts before "title". An index from 0 to 3 maps to each set with
         * the same offset: sub title n is 0x1049 + n, and title n is 0x104d + n.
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

        /**
         * The four protocol parts are consecutive, from 0x106d to 0x1070, and are followed by the
         * two no_ variants. Only the numbered four fall under the protocol_1 + (n − 1) arithmetic.
         * Do not assume that pattern extends past protocol_4.
         */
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
         * This is the highest id here, 0x107f. It is the 364th entry counting from 0xf14, since
         * 0x107f − 0xf14 + 1 = 364. A new name that sorts after this one would take 0x1080.
         */
        @StringRes
        public static final int account_sign_confirm_code = 0x107f;
    }
}
