/*
 * Shared constants for the app: small int codes for handler messages, string keys for shared
 * preferences and intent or bundle extras, request codes for activities started for a result, and
 * the folder and suffix used to store photos. ContextUtil and UiUtil read the login, token, inbox
 * and member-hash keys. AddExecutorActivity replies with the literal 109, the same value as
 * TASK_ADD_REQUEST_CODE. Some ints repeat across groups: 100 is both NOTE_MODE_NEW and
 * CREATOR_PROJECT_REQUEST_CODE, and 101 is both NOTE_MODE_OLD and COLLECTION_ADD_REQUEST_CODE.
 * They only need to differ among codes that one activity compares against each other.
 */
package com.lanvaza.lanvaza;

import android.os.Environment;

public class Const {
    /**
     * Consecutive codes 0 to 5 for the numbered steps, with FAILED taking the next value, 6; a new
     * tag must not reuse one of these values.
     */
    public static final int HANDLER_TAG_ZERO = 0;
    public static final int HANDLER_TAG_FIRST = 1;
    public static final int HANDLER_TAG_SECOND = 2;
    public static final int HANDLER_TAG_THIRD = 3;
    public static final int HANDLER_TAG_FOURTH = 4;
    public static final int HANDLER_TAG_FIFTH = 5;
    public static final int HANDLER_TAG_FAILED = 6;

    public static final String MOBILE_CLIENT_KEY = "YOUR_MOBILE_CLIENT_KEY";
    public static final String MOBILE_CLIENT_SECRET = "YOUR_MOBILE_CLIENT_SECRET";

    /**
     * Preference key for the access token; signOut stores an empty string here, and checkLogin
     * treats an empty string as having no token.
     */
    public static final String TB_ACCESS_TOKEN = "tb_access_token";

    /**
     * Boolean preference key; checkLogin only tries to log in automatically when it is true, and
     * signOut sets it to false.
     */
    public static final String TB_LOGIN = "tb_login";
    public static final String LOGIN_USERNAME = "username";
    public static final String LOGIN_PASSWORD = "password";

    public static final String CLIENT_ID = "client_id";
    public static final String CLIENT_SECRET = "client_secret";

    public static final String GMT = "GMT";


    public static final String NOTE_TITLE = "title";
    public static final String NOTE_TIME = "time";
    public static final String NOTE_CONTENT = "content";
    public static final String NOTE_EDIT_TAG = "note_ed1t_tag";
    /** add put delete*/
    public static final String NOTE_EDIT_TAG_POST = "note_ed1t_tag_post";
    public static final String NOTE_EDIT_TAG_PUT = "note_ed1t_tag_put";
    public static final String NOTE_EDIT_DELETE = "note_ed1t_delete";
    public static final String NOTE_EDIT_SUCCESS = "note_ed1t_success";
    public static final String NOTE_ID = "note_id";
    public static final String NOTE_MODE = "n0te_mode";
    /**
     * Values stored under the NOTE_MODE extra to tell a new note from an existing one.
     */
    public static final int NOTE_MODE_NEW = 100;
    public static final int NOTE_MODE_OLD = 101;
    /**
     * Request codes for starting the note editor for a result; the caller compares them with the
     * request code it gets back in onActivityResult.
     */
    public static final int NOTE_POST_REQUEST_CODE = 99;
    public static final int NOTE_PUT_REQUEST_CODE = 98;
    public static final int TASK_ADD_REQUEST_CODE = 109;


    public static final String SHARED_PREFERENCE = "preference_sett1ngs";
    public static final String SETTINGS_PROJECT = "settings_project";
    public static final String SHARED_RANK = "tb_shared_rank";
    public static final String SHARED_RANK_NAME = "rank_name";

    public static final String SHARED_VERSION = "tb_version";
    public static final String SHARED_VERSION_CODE = "version_code";

    /**
     * Photo source choices: 0 means taking a new picture and 1 means picking an existing one.
     */
    public static final int YOUR_PHOTO = 1;
    public static final int TAKE_PHOTO = 0;
    /** 本手机目录在sdcard中的路径 **/
    public static final String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /** 存放照片的文件夹名称 **/
    public static final String SAVE_PATH_IN_SDCARD = "/lanvaza/tbphoto/";
    /**
     * SDCARD_ROOT_PATH is read once, when this class is first loaded. SAVE_PATH_IN_SDCARD starts
     * and ends with a slash, so a photo path is built as root + "/lanvaza/tbphoto/" + name +
     * ".jpg".
     */
    public static final String TAKE_PHOTO_TYPE = ".jpg";

    /**
     * Request codes that go with TAKE_PHOTO and YOUR_PHOTO when starting the camera or the picture
     * picker for a result.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 12;
    public static final int REQUEST_CODE_YOUR_PICTURE = 13;

    /**
     * Int preference key for the inbox count; signOut resets it to 0.
     */
    public static final String TB_INBOX_COUNT = "tb_inbox_count";

    public static final String CREATOR_PROJECT_NAME = "creator_project_name";
    public static final String CREATOR_PROJECT_CONTENT = "creator_project_content";
    public static final String CREATOR_PROJECT_CATEGORY = "creator_project_category";
    public static final String CREATOR_PROJECT_AVATAR = "creator_project_avatar";
    public static final String CREATOR_PROJECT_SAVE = "creator_project_save";
    public static final int CREATOR_PROJECT_REQUEST_CODE = 100;
    public static final String CREATOR_PROJECT = "creator_project";

    public static final int CREATOR_PROJECT_BELONG_CODE = 103;

    public static final String TB_DEVICE_TOKEN = "tb_device_token";
    public static final String LANVAZA_PACKAGE = "com.lanvaza.lanvaza";
    public static final String TB_USER_ID = "tb_user_id";
    public static final String TB_DEVICE_LOG_OUT_FAILED = "failed";
    public static final String TB_DEVICE_LOG_OUT_SUCCESS = "success";

    public static final int TB_NOTIFY_CATION_ID = 201307;

    public static final String COLLECTION_ADD_TITLE = "collection_add_title";
    public static final String COLLECTION_ADD_DESCRIPTION = "collection_add_description";
    public static final int COLLECTION_ADD_REQUEST_CODE = 101;
    public static final int COLLECTION_DELETE_REQUEST_CODE = 102;
    public static final int TASKLIST_ADD_REQUEST_CODE = 104;
    public static final String TASKLIST_TITLE = "tasklist_title";
    public static final String TASKLIST_DESCRIPTION = "tasklist_description";
    public static final int TASKLIST_RENAME_REQUEST_CODE = 105;
    public static final int TASKLIST_DELETE_REQUEST_CODE = 106;
    public static final int TASK_TREAT_CODE = 108;


    /** 传ID为定义字符串 **/
    public static final String BOUND_ID = "bound_1d";
    /** 传TYPE为定义字符串 **/
    public static final String BOUND_TYPE = "bound_type";
    /** 传TITLE为定义字符串 **/
    public static final String TASK_TITLE = "task_t1tle";
    /** 传ID为定义字符串 **/
    public static final String TASK_ID = "task_1d";
    /** 传DESCRIPTION为定义字符串 **/
    public static final String TASK_DESCRIPTION = "task_description";
    /** 传position为定义字符串 **/
    public static final String TASK_LIST_POSITION = "task_position";
    /** 传TITLE为定义字符串 **/
    public static final String TASK_LIST_TITLE_ARRAY = "task_title_array";
    /** 传ID为定义字符串 **/
    public static final String TASK_LIST_ID_ARRAY = "task_id_array";
    public static final String ActivityAcionCommenet = "comment";
    public static final int TASKLIST_EDIT_REQUEST_CODE = 107;

    /**
     * Suffix added to a project id to build a per-project preference key, so project "p1" uses
     * "p1memberhash".
     */
    public static final String MEMBER_HASH = "memberhash";
    public static final String MEMBER = "member";
    public static final String MEMBER_ISOWNER = "member_owner";
    public static final String MEMBER_ISMINE = "member_mine";
    public static final String MEMBER_ISADMIN = "member_admin";
    public static final int MEMBER_ADD_REQUEST_CODE = 110;
    public static final int MEMBER_DELETE_REQUEST_CODE = 111;
    public static final int MEMBER_ADMIN_REQUEST_CODE = 112;
    //每次下载数据大小
    public static final int FILE_DOWNLOAD_SIZE = 1024 * 1024;

    /**
     * These three bundle keys are not final, so code elsewhere can reassign them at runtime;
     * FILE_DOWNLOAD_SIZE above is 1024 * 1024 = 1,048,576 bytes.
     */
    public static String BUNDLE_UPDATE_URL = "updateUrl";
    public static String BUNDLE_UPDATE_SAVE_NAME = "updateSaveName";
    public static String BUNDLE_UPDATE_APP_NAME = "updateAppName";
}
