/*
 * Declares a fixed set of named configuration settings, each pairing the string key under which
 * the setting is stored with the Module constant that groups it. Both parts go to the constructor
 * when the enum class initializes and are kept in final fields, so a constant's key and module
 * cannot change at run time. Callers pass a constant around, then read getValue() for the raw key
 * and getModel() for its grouping. No lookup from a string back to a constant is defined here.
 * Many constants come in pairs, such as a feature key and a matching enable key, but each member
 * of a pair is an independent entry with its own string.
 */
package com.alibaba.android.dingtalk.config.base.constant;

/**
 * 配置项名称枚举
 *
 */
public enum ConfigKey {
    /**
     * Each constant is written as NAME(keyString, Module.X): the first argument is what getValue()
     * later returns and the second is what getModel() returns. Java code refers to the constant
     * name while the stored setting is addressed by the string, so renaming a constant leaves the
     * setting untouched, but editing the string points the constant at a different setting.
     */
    CONVERSATION_TOOLONG2("conversation_toolong2", Module.IM),
    DRAG_ENABLED("drag_enabled", Module.IM),
    ACESSIBILITY_DOWNGRADE("accessibility_downgrade", Module.IM),
    LINK_CARD_REMOVE_COMMENT("and_link_card_remove_comment", Module.IM),
    /**
     * This key and the one on the next line share a stem but are separate settings with separate
     * strings; nothing in the enum ties them together, so a reader needing both conditions has to
     * query each constant on its own.
     */
    WELCOME_NEW_MEMBERS_REPLY_ENABLE("welcome_new_members_reply", Module.IM),
    WELCOME_NEW_MEMBERS_REPLY_FEATURE_OPEN("welcome_new_members_reply_feature_open", Module.IM),
    REPLY_SUPPORT_TRANSLATE("and_reply_support_translate", Module.IM),
    /**
     * Grouped under Module.HYBRID rather than Module.IM like its neighbours; the version suffix
     * belongs to the key string, so getValue() returns the whole string
     * init_oa_syncdata_handler_v4, and a different suffix would name a different setting.
     */
    OA_SYNC_HANDLER("init_oa_syncdata_handler_v4", Module.HYBRID),
    EMOTION_REPORT("emotion_report", Module.IM),
    SHOW_ANCHOR_VIEW("show_anchor_view", Module.IM),//开启个人锚点功能
    NAVIGATION_BAR_HEIGHT_HUAWEI("navigation_bar_height_huawei", Module.IM), //华为虚拟导航栏功能
    BATCH_SAVE_MEDIA("batch_save_media", Module.IM),
    ROBOT_ASSIST_SETTING_ENTRANCE("robot_assist_setting_entrance", Module.IM),//智能助手设置入口
    AT_ALL_2_GROUP_ANNOUNCEMENT("convert_at_all_msg_to_group_announcement", Module.IM),
    AT_ALL_2_DING("convert_at_all_msg_to_ding_android", Module.IM),
    CHAT_LISTVIEW_SCROLL_TO_BOTTOM_OPT("chat_listview_scroll_to_bottom_opt", Module.IM),//优化会话列表到底部时效率
    /**
     * First entry here tagged Module.DING; module tags are mixed through the list rather than
     * sorted, so grouping by module has to go through getModel() and cannot rely on declaration
     * order.
     */
    MESSAGE_DING_NEW_CARD("message_ding_new_card_android", Module.DING),
    /**
     * The two work status keys differ only by the _switch suffix in their strings (work_status_v2
     * and work_status_v2_switch); they are independent entries, and which one a caller reads
     * depends only on which constant it names.
     */
    GRAY_SWITCH_WORK_STATUS_V2("work_status_v2", Module.IM),
    TECHNICAL_SWITCH_WORK_STATUS_V2("work_status_v2_switch", Module.IM),
    TOAST_WINDOW_TOKEN("toast_window_token", Module.IM),
    FILTER_SPECIAL_EMOJI("filter_special_emoji", Module.IM),
    CHAT_TOOLBAR_NATIVE("chat_toolbar_native", Module.IM),//会话窗口头部native化
    CHAT_TOOLBAR_HIDE_ON_INPUT("chat_toolbar_hide_on_input", Module.IM),// 输入的时候隐藏chattoolbar
    CHAT_TOOLBAR_PLUGIN_NUMBER("chat_plugin_number", Module.IM),//三方应用头部展示最大个数
    /**
     * The Android-specific count key is a separate string from chat_plugin_number above, so the
     * two can hold different values at once; the enum does not choose between them.
     */
    CHAT_TOOLBAR_PLUGIN_NUMBER_ANDROID("chat_plugin_number_android", Module.IM),//三方应用头部展示最大个数 Android
    CHAT_TOOLBAR_BADGE_ANIMATION("chat_toolbar_badge_animation_android", Module.IM),//更多功能角标动画
    MSG_CLICK_INTERACTION_ANDROID("msg_click_interaction_android_v2", Module.IM), //打开单次点状态响应
    LINK_MSG_CLICK_INTERACTION_ANDROID("link_msg_click_interaction_android", Module.IM), //打开单次点状态响应linkmsg
    MSG_CLICK_STATUS_INTERACTION_ANDROID("msg_click_status_update_android", Module.IM), //桌面角标由消息阅读状态确定
    LARGE_GROUP_MEMBER_OPTIMIZE("large_group_member_optimize_v6",Module.IM), //打开大群成员界面优化
    PICTURE_CHOOSE_USE_ALUBM_V2("plus_pic_choose_use_album_v2", Module.IM),//相册功能筛选类目第二期
    SINGLE_CHAT_DB_WEAK_DEPEND("single_chat_db_weak_depend", Module.IM),//单聊db强依懒优化
    MAKEUP_FOR_SINGLE_CHAT_DB_WEAK_DEPEND("makeup_for_single_chat_db_weak_depend", Module.IM),//单聊db强依懒的各种补偿改动优化开关
    GROUP_ASSIST_GUIDE_RED_DOT_ENABLE("group_assist_guide_red_dot", Module.IM),//群助手引导红点
    RICHTEXT_REEDIT_ENABLE("richtext_reedit", Module.IM),//富文本消息编辑功能
    /**
     * Tagged Module.CUSTOMIZE although the entries around it use Module.IM, so a filter keeping
     * constants whose getModel() is Module.IM would not include this key.
     */
    GROUP_TASK_ENABLE("task_modul",Module.CUSTOMIZE),//群任务开启开关
    IM_ADD_APP_VOICE_TO_TEXT_ENABLE("v2_voice_to_text", Module.IM), //开启加号菜单语音转文字
    DING_TAB_V3_ENABLE("show_ding_tab_v3_android", Module.DING), // logo角标数字写入 && 验证模式 && tab_v3灰度
    FILTER_OLD_EFFICIENT_CONVERSATION("filter_old_efficient_conversation", Module.IM),//过滤效率群
    AI_TRANSLATE_REFRESH_ORIGIN_TEXT("ai_translate_refresh_origin_text", Module.IM),//ai翻译消息刷新原消息文本内容
    GROUP_MEMBER_PRELOAD("group_member_preload_android_v2", Module.IM),//异步加载群成员出来
    CHECK_INPUT_PANEL_STATUS("check_input_panel_status", Module.IM),
    FORBID_GROUP_PRIVATE_CHAT("forbid_group_private_chat", Module.IM),//群聊屏蔽私聊
    ONE_BOX_FINISH_NOT_DELETE("one_box_finish_not_delete",Module.IM),//一框点击完成按钮后，不删除当前的item
    WELCOME_COLLEAGUE("welcome_colleague", Module.IM),//欢迎新同事
    FEATURE_WELCOME_COLLEAGUE("feature_welcome_colleague", Module.IM),//欢迎入职接口是否已升级
    /**
     * Entries from here on often come as X and FEATURE_X pairs, each with its own string (for
     * example weex_chat_welcome_new and feature_weex_chat_welcome_new); the pairing is only a
     * naming pattern, with no field or method linking the two.
     */
    WEEX_CHAT_WELCOME_NEW("weex_chat_welcome_new", Module.IM),//会话输入框插件支持 成员支持增加名片
    FEATURE_WEEX_CHAT_WELCOME_NEW("feature_weex_chat_welcome_new", Module.IM),//欢迎插件接口版本特性开关
    MARKDOWN_BUBBLE_BTN("markdown_bubble_btn", Module.IM),//mark down notice卡片加气泡按钮
    FEATURE_MARKDOWN_BUBBLE_BTN("feature_markdown_bubble_btn", Module.IM),//mark down notice卡片加气泡按钮接口是否发布，用于处理灰度
    CHAT_TOOLBAR_HIDE_ON_INPUT_V2("chat_toolbar_hide_on_input_v2", Module.IM),// 输入的时候隐藏chattoolbar,相比上面的开关优化了bind方式，移除tag机制
    MARKDOWN_MUST_AVATAR("markdown_must_avatar", Module.IM),//mark down notice卡片动态配置头像（与接口中markdown enabled标准版本同时生效）
    FEATURE_MARKDOWN_MUST_AVATAR("feature_markdown_must_avatar", Module.IM),//mark down notice卡片动态配置头像特性开关
    DING_FLOAT_WINDOW_ENABLE("float_window_enable", Module.DING), //开启浮窗模式
    MERGE_SAME_CALENDAR("merge_same_calendar_android", Module.DING), //开启合并同一个日历的日程
    GROUP_PLUGIN_BLUE_TIPS("group_plugin_blue_tips", Module.IM),//插件版本落后蓝条
    REMOVE_CORPORATE_HOMEPAGE_READDOT("remove_corporate_homepage_reddot", Module.IM), // 工作台-统一移除角标兼容开关
    IM_SERVICE_GROUP_V2_FEATURE("service_group_v2", Module.IM),
    IM_SERVICE_GROUP_V2_ENABLE("service_group_v2_enable", Module.IM),
    IM_BIZ_TYPE_TAG_ENABLE("biz_type_tag_enable", Module.IM),
    IM_INTERACTIVE_CARD_V2_ENABLE("interactive_card_v2", Module.IM),
    /**
     * This entry and the next are the only Module.SCAN keys; their strings auto_scale_v2 and
     * return_broadcast carry no module prefix, so the Module tag is the only thing in this enum
     * marking them as scan settings.
     */
    SCAN_AUTO_SCALE_ENABLE("auto_scale_v2", Module.SCAN),
    SCAN_RETURN_BROADCAST("return_broadcast", Module.SCAN),
    UNREAD_COUNT_SYNC("unread_count_sync", Module.IM),  //未读数广播是否监听
    DING_TAB_V2_SYNC_ENABLE("new_ding_tab_v2_sync_android", Module.DING),
    LEMON_CONFIG_ORIENTATION_SWITCH_V2_ENABLE("orientation_switch_enable_v2", Module.CONTACT),
    CSPACE_SUPPORT_SHOW_NEW_ENTRY("support_show_new_entry_v2_android", Module.CSPACE), // 方案是否支持新入口
    LEMON_CONFIG_NOTIFICATION_VIBRATE_INTERVAL_ENABLE("notification_vibrate_interval", Module.IM), //新消息提醒间隔开关
    LEMON_CONFIG_SHARE_ENHANCED_CALLBACK("share_enhacned_callback", Module.GENERAL), //增强版分享回调
    LEMON_CONFIG_PHOTOKIT_PICK_IMG_WIDE("photokit_pick_img_wide",Module.GENERAL),//图片选择是否展示全景图
    GROUP_TAG_CONFIG_UPGRADE_ENABLE("group_tag_cfg_upgrade", Module.IM),//群标签配置升级
    CONV_TITLE_TRIM_ENABLE("conv_title_trim_enable", Module.IM),//单群聊标题控制
    SINGLE_CHAT_TOOLBAR_ENABLE("chat_toolbar_oto", Module.IM),//单聊顶部工具条
    FIX_CHAT_LISTVIEW_AUTO_SCROLL_TO_BOTTOM("fix_chat_listview_auto_scroll_to_bottom", Module.IM),//fix chat列表不滚到底部
    WEEX_INPUT_VIEW_UPGRADE("weex_inputview_upgrade", Module.IM),//会话输入框输入位置修改，有参数
    FEATURE_WEEX_INPUT_VIEW_UPGRADE("feature_weex_inputview_upgrade", Module.IM),//会话输入框升级特性开关
    GROUP_TAG_SUPPORT_AUTH_MEDIA_ID("group_tag_support_auth_media_id", Module.IM),//群功能支持auth接口
    SCREEN_SHOT_SHARE("screen_shot_share_android", Module.IM),//os截图分享
    FORBID_GROUP_PRIVATE_CHAT_ENABLE("forbid_group_private_chat_enable", Module.IM),//群聊屏蔽私聊用户点击
    CLIENT_GROUP("client_group", Module.IM),//端上实现新建群生成欢迎语消息结构
    CLIENT_GROUP_ENABLE("client_group_enable", Module.IM),//端上实现新建群生成欢迎语消息开关
    WEEX_INTERACTIVE_CARD_REQUEST_OBJECT("weex_interactive_card_request_object", Module.IM),//卡片接口参数数值对象优化
    CHAT_CREATE_SCENE_GROUP_ENABLE("chat_create_scene_group_android", Module.IM), //单聊创建群横切脚本
    CHAT_PICTURE_DETAIL_WITH_EMOTION_ENABLE("chat_picture_detail_with_emotion_v1_android", Module.IM),//会话大图预览支持表情
    ME_CHAT_PLUGIN("enable_me_chat_plugin", Module.IM),//meChat插件开关
    SECRETARY_ROBOT("secretary_robot", Module.IM),//小秘书机器人
    TAB_V3_FLOATING_MENU_CHANGE("tab_v3_floating_menu_change", Module.DING),
    EMOTION_DISPLAY_INCOMPLETELY("emotion_display_incompletely", Module.IM),//表情显示不完整问题
    IDENTIFY_TEXT_IN_PICTURE("identify_text_in_picture", Module.IM),//聊天气泡识别图片文字
    INTERACTIVE_CARD_DX("interactive_card_dx", Module.IM),//互动卡片DX渲染
    INTERACTIVE_CARD_DX_ENABLE("interactive_card_dx_enable", Module.IM),//互动卡片DX渲染开关
    OPEN_CRYPTO_ENABLE("open_crypto_enable", Module.IM),//独立密钥解密开关
    OPEN_CRYPTO_ENABLE_V2("open_crypto_enablev2", Module.IM),//独立密钥解密二代开关
    /**
     * The key string read through this constant is open_crypto_encrypt_disable; what a stored true
     * or false means is decided by the code that reads it, since this enum only supplies the key.
     */
    OPEN_CRYPTO_SEND_ENABLE("open_crypto_encrypt_disable", Module.IM),//独立密钥加密用开关
    DING_CALENDAR_SUPPORT_FILTER_REJECT_CANCEL("calendar_support_filter_reject_cancel_android", Module.DING),
    LEMON_CONFIG_ORIENTATION_SWITCH_V3_ENABLE("orientation_switch_enable_v3", Module.CONTACT),
    SCREEN_SHOT_FEEDBACK_UPGRADE("screen_shot_feedback_upgrade", Module.CONTACT),//反馈默认屏幕截图
    EMOTION_LOAD_BY_URL("emotion_load_by_url", Module.IM),//聊天表情支持不下载视频，直接使用网络url地址播放
    HIDE_SEARCH_BUTTON("hide_search_button", Module.DING),
    SESSION_SEARCH_BAR_STICK_TOP("session_search_bar_stick_top_android", Module.IM),// 会话页搜索栏固定在列表最顶部
    INTERACTIVE_CARD_TRANSACTION_ENABLE("interactive_card_transaction_enable", Module.IM),//交互式卡片转场处理
    LEMON_LIVE_SHARE_UPGRADE_ENABLE("share_live_upgrade_enabled", Module.LIVE), //直播分享链接优化

    /**
     * This key and the next differ only by the _enable suffix, and the URL entry after them uses
     * an unrelated string under Module.CUSTOMIZE; the three belong together by constant name only.
     */
    WORK_STATUS_V2_SECRETARY_ROBOT("ownness_secretary_robot", Module.IM),//自己名片双击进入 小秘书
    WORK_STATUS_V2_SECRETARY_ROBOT_ENABLE("ownness_secretary_robot_enable", Module.IM),//自己名片双击进入 小秘书
    WORK_STATUS_V2_SECRETARY_ROBOT_URL("conversation_im_assistant", Module.CUSTOMIZE),

    DING_CALENDAR_MY_SCHEDULE_FOLDER_DEFAULT_SELECTED("calendar_my_schedule_default_selected_android", Module.DING),//「我的日程」不自动全部展开
    INTERACTIVE_CARD_CONTROLLER_MULTI_INSTANCE("interactive_card_controller_multi_instance",Module.IM),
    PIC_LIST_SUPPORT_VIDEO("pic_list_support_video", Module.IM),// PicListCompact 兼容视频

    SHOW_ORGANIZATION_DICTIONARY("show_organization_dictionary", Module.SEARCH), //开启组织词典
    ORGANIZATION_DICTIONARY_URL("organization_dictionary_url", Module.SEARCH),//组织词典url
    UPGRADE_USER_PROFILE("upgrade_user_profile", Module.SEARCH), //名片升级
    USER_EXPERIENCE_REPORT("user_experience_report", Module.SEARCH), //体验报告
    SVIP_ABNORMAL_SETTING("svip_abnormal_setting", Module.SEARCH),  //针对超大组织开通svip
    ADS_HOME_EXPLORE("ads_home_explore", Module.SEARCH), //开启首页随便逛逛


    /**
     * The strings chat_top_interaction and chat_top_interaction_enable are declared again, with
     * the same Module.IM, by IM_CHAT_TOP_INTERACTION and IM_CHAT_TOP_INTERACTION_ENABLE further
     * down. The constants are distinct enum values, so == or a switch tells them apart, but any
     * comparison on getValue() treats each pair as one setting; changing the string on only one of
     * them would split them.
     */
    CHAT_TOP_INTERACTION("chat_top_interaction",Module.IM),//会话顶部互动配置参数
    CHAT_TOP_INTERACTION_ENABLE("chat_top_interaction_enable",Module.IM),//会话顶部互动入口
    SYNC_UNREAD_COUNT_WHEN_AT("sync_unread_count_when_at", Module.IM),//圈子若收到@消息对应订阅圈子为未订阅状态，则同步当前服务最新未读数
    CLEAR_COMMON_RESPONSE_ATMAP("clear_common_response_atmap", Module.IM),//清除通用响应中的@信息
    RECORD_AUDIO_INTERRUPT_RESEND("record_audio_interrupt_resend", Module.IM),//录制语音消息的上传被链接失败回调取消之后，是否支持重发被取消上传的语音消息
    NEW_TASK_MODULE("new_task_module_android", Module.DING), //开启新版任务模块
    SUPPORT_PUBLIC_CALENDAR("support_public_calendar_android", Module.DING), //开启新版公共日历
    SUPPORT_LOCAL_PUSH("support_local_push_android", Module.DING), //开启本地推送

    GROUP_AUTO_TRANSLATE_CORRECT("group_auto_translate_correct",Module.I18N), //群聊自动翻译修正
    REMOVE_SOME_TASK_ENTRY("remove_some_task_entry",Module.IM), //去掉导航栏上关于任务的入口
    IGNORE_TELE_CONVERSATION_UNREAD("ignore_tele_conversation_unread", Module.TELE_CONF),  //忽略电话会议会话未读数
    DORAEMON_THREAD_MONITOR("doraemon_thread_monitor", Module.GENERAL),  //线程监控
    SHORTCUT_FILE("shortcut_file_v2", Module.IM),
    SWORK_BEACON_ENABLE_MIX_RAPID_CHECK_WAY("beacon_enable_mix_rapid_check_way", Module.SWORK), // beacon混合快速校验方式
    LOAD_SUCCESS_INTERCEPT("load_success_intercept", Module.IM),//loading-success拦截
    SETTINGS_UPGRADE_SCENE_GROUP_TIP_ENABLE("settings_upgrade_scene_group_tip_enable", Module.IM),//开启升级场景群底部tips
    COMBINE_MESSAGE_V2_FEATURE("combine_message_v2_feature", Module.IM),//new_forward_combine_message_card的feature开关
    COMBINE_MESSAGE_V2("combine_message_v2", Module.IM),//new_forward_combine_message_card的开关
    COMBINE_SYSTEM_MESSAGE_ENABLE("combine_system_message", Module.IM),
    PHOTO_SELECT_OPT_ENABLE("photo_multi_select_opt",Module.GENERAL),//图片多选功能优化
    ME_CHAT_OWNER_FLAG("enable_me_chat_owner_flag",Module.IM),//一码通路app打开判重使用uniqueKey要使用owner字段
    FEATURE_ME_CHAT_OWNER_FLAG("enable_me_chat_owner_flag_android",Module.IM),//一码通路app打开判重使用uniqueKey要使用owner字段(feature开关)
    SHOW_STUDY_CENTER_ENABLE("show_study_center_enabled", Module.LIVE),   //学习中心开关
    IM_INTERACTIVE_CARD_AUTO_UPDATE_DISABLE("interactive_card_auto_update_disable",Module.IM),//关闭卡片自动更新
    /**
     * The three video shooting keys sit under Module.GENERAL and hold levels and a configuration
     * object rather than a plain on/off state; the enum stores only the key string, so the type of
     * the stored value is up to whoever reads it.
     */
    VIDEO_SHOOTING_PICTURE_PIXELS_TAKE_LEVEL("chat_video_shooting_pic_pixels_take_level", Module.GENERAL), // 视频拍摄的拍照图片像素档位
    VIDEO_SHOOTING_VIDEO_PIXELS_RECORD_LEVEL("chat_video_shooting_video_pixels_record_level", Module.GENERAL), // 视频拍摄的录制视频像素档位
    VIDEO_SHOOTING_VIDEO_CONFIG_OBJECT("chat_video_shooting_config_object", Module.GENERAL), // 视频拍摄的动态配置
    TOOLONG2_LOST_MSG_FIX("toolong2_lost_msg_fix", Module.IM), // toolong2丢消息修复开关
    CHOOSE_CONTACT_SUPPORT_RECOMMEND("choose_contact_support_recommend", Module.SEARCH), // 选人页联系人列表默认展示推荐组织人
    /**
     * Both fts password keys carry the same trailing comment but different strings
     * (fts_db_password_check_v2 and fts_db_password_check_and_reset), so they are looked up as two
     * separate settings.
     */
    FTS_DB_PASSWORD_CHECK("fts_db_password_check_v2", Module.SEARCH), //fts db 密码checksum校验功能，含export key校验
    FTS_DB_PASSWORD_CHECK_AND_RESET("fts_db_password_check_and_reset", Module.SEARCH), //fts db 密码checksum校验功能，含export key校验
    RECOMMEND_REASON("recommend_reason", Module.SEARCH), // 显示推荐理由
    INPUT_HOT_TIP("input_hot_tip", Module.SEARCH), // 显示热门tip
    SHOT_DEPARTMENT("shot_department_android", Module.SEARCH), // 显示便捷功能
    USER_SECTION_MERGE("user_section_merge_android", Module.SEARCH), // 用户分组合并
    DEPT_EXPAND("dept_expand", Module.SEARCH), // 部门默认展开收起
    CONTACT_VIEW_TYPE("contact_view_type", Module.SEARCH), // 同事页面改版
    CONTACT_FRIEND_SORT("contact_friend_sort", Module.SEARCH), // 联系人按中文首字母拍列表
    /**
     * The three unlike keys share the unlike_ prefix and _android suffix; UNLIKE_DURATION holds a
     * duration, so not every Module.SEARCH entry is an on/off switch.
     */
    UNLIKE_FEATURE_ENABLE("unlike_feat_enable_android", Module.SEARCH), // 不感兴趣功能开关
    UNLIKE_DURATION("unlike_duration_android", Module.SEARCH), // 不感兴趣时长
    UNLIKE_GUIDE("unlike_guide_android", Module.SEARCH), // 不感兴趣引导
    MARKDOWN_IMAGE_RATIO_OPTIMIZE("markdown_image_ratio_optimize",Module.IM), // markdown图片比例优化

    /**
     * This key and DEEP_LINK_NAVIGATOR_OPTIMIZE_ENABLE further down use separate strings, one
     * ending in _disable and one in _enable; nothing in the enum relates the two, so how they
     * combine is left to the reading code.
     */
    DEEP_LINK_NAVIGATOR_OPTIMIZE_DISABLE("deep_link_navigator_optimize_disable",Module.GENERAL),
    CALENDAR_DIRTY_DATA_CLEAR_DB("calendar_dirty_data_clear_db",Module.DING), // 日历脏数据清理
    DING_POPUP_GO_DETAIL("popup_go_detail_android",Module.DING), //弹窗跳转详情
    CSPACE_CHANGE_TASK_PRIORITY("change_task_priority",Module.CSPACE), // 调节优先级
    IM_CONVERSATION_UNIFIED_JUMP_ENABLE("conversation_unified_jump_enable",Module.IM),//会话统一跳转

    CSPACE_HOME_SHOW_GUIDE("home_show_guide",Module.CSPACE),//首页展示引导
    /**
     * MANAGE_ADD_FRIENDS_ENABLED, declared later, carries the same trailing comment but the key
     * manage_add_friends_enabled_android; the two constants differ by one letter in name and
     * address different stored settings.
     */
    MANAGE_ADD_FRIENDS_ENABLE("manage_add_friends_enabled",Module.IM),//管理后台-“允许添加好友”开关
    ANDROID_DISABLE_FORBID_PRIVATE_CHAT_FORWARD("android_disable_forbid_private_chat_forward",Module.IM),
    SWORK_FACE_POSE_ENABLE_USE_BLINKED_STATUS("face_pose_use_blinked_status_android", Module.SWORK), // 人脸姿态检测使用眨眼状态

    DEEP_LINK_NAVIGATOR_OPTIMIZE_ENABLE("deep_link_navigator_optimize_enable", Module.GENERAL),
    CARD_MENU_SHOW_PREVIEW_TOGGLE("card_menu_show_preview_toggle", Module.CSPACE), //是否在吸附浮窗展示预览和引擎预览
    CALENDAR_NOTIFICATION_V2_ANDROID("calendar_notification_v2_android", Module.DING), // 日历通知V2
    IM_CHAT_CONTEXT("chat_context", Module.IM), // 单聊基于上下文的消息推理
    IM_CHAT_CONTEXT_ENABLE("chat_context_enable", Module.IM),
    TAOPAI_SDK_UPGRADE_FOR_SHOOTING_ENABLE("taopai_sdk_upgrade_for_shooting_v2_enable", Module.GENERAL), // taopai拍摄SDK升级
    AUDIO_MAGICIAN_RESET_ENABLE("audio_magician_reset_support_enable", Module.GENERAL), // 声音助手的重置
    GROUP_TAG_WIDTH_WRAP_CONTENT_ENABLE("group_tag_width_wrap_content_enable", Module.IM),//群标签宽度自适应
    CALENDAR_NEW_TASK_UI_V3_ENABLE("new_task_module_android_v3", Module.DING), // 新版任务页V3
    ANDROID_VIDEO_CACHE_FILE_OPT("android_video_cache_file_opt", Module.GENERAL), // 视频缓存文件优化
    BEEDB_PROCESS_MONITOR_ENABLE("beedb_process_monitor_enable", Module.GENERAL), // beedb进程监控
    BEEDB_OPEN_MONITOR_ENABLE("beedb_open_monitor_enable", Module.GENERAL), // beedb打开监控
    NAV_PREVIEW_NO_MENUSEED_HIDE_TRANS("nav_preview_no_menuseed_hide_trans", Module.IM), // 页面隐藏消除转场
    DECRYPT_TEXT_IGNORE_STATUS("op_decrypt_text_ignore_status", Module.IM), // 解密消息是否关注解密状态

    GROUP_CONVERSATION_HIDE_MAIN_ORGNAME("im_group_conversation_hide_main_orgname", Module.IM), // 管理后台配置群聊详情页中的群名称是否显示组织名称
    USER_PROFILE_CUSTOMER_TAB_ENABLE("user_profile_customer_tab", Module.CONTACT),//名片页增加客户信息tab
    INTERACTIVE_CARD_DX_V2("interactive_card_dx_v2", Module.IM),
    OPEN_APK_FILE_EXTERNAL_API_24("open_apk_file_external_api_24", Module.CSPACE),
    ANDROID_VIDEO_CAN_DOWN_GRADE("android_video_can_down_grade", Module.GENERAL),//播放器降级开关
    ANDROID_VIDEO_SMALL_CHANNEL_GRAY("android_video_small_channel_gray", Module.GENERAL), //小渠道的灰度策略
    EXTERNAL_CRM_UPGRADE_GUIDE_ENABLE("external_crm_upgrade_guide_android",Module.CONTACT),//外部联系人CRM升级引导
    /**
     * Same key strings and module as CHAT_TOP_INTERACTION and CHAT_TOP_INTERACTION_ENABLE declared
     * earlier; values() returns both copies in declaration order, so code that iterates over all
     * keys sees each of these strings twice.
     */
    IM_CHAT_TOP_INTERACTION("chat_top_interaction",Module.IM),//会话顶部互动配置参数
    IM_CHAT_TOP_INTERACTION_ENABLE("chat_top_interaction_enable",Module.IM),//会话顶部互动入口
    DING_IM_CUSTOM_REPLY_NO_AT_PERSON("im_custom_reply_no_at_person",Module.DING),//自定义回复不@人
    USE_NEW_FORWARD_COMBINE("use_new_forward_combine_android", Module.IM), //消息合并转发开关
    DING_DIRECT_OPEN_CALENDAR_DETAIL("direct_open_calendar_detail_android",Module.DING),//直接进入钉钉内详情页
    DING_ALL_DAY_EVENT_REMIND_OPT("all_day_event_remind_opt_android",Module.DING),//优化全天任务的提醒
    CHECK_LOGIN_WHEN_3RD_PARTY_AUTH("check_login_when_3rd_party_auth",Module.GENERAL),//三方授权时检查是否已登录
    CALENDAR_DRAWER_V2("calendar_drawer_v2_android",Module.DING),//日历侧边栏入口改版
    CALENDAR_NEW_TASK_SETTING_ENABLE("new_task_setting_android_v2", Module.DING), // 日历任务设置开关
    DING_TASK_E_ERROR_PAGE_ENABLE("task_e_error_page_android",Module.DING),//任务错误页

    CONVERSATION_TITLE_OPT_ENABLED("conversation_title_opt_android", Module.IM), //会话窗口标题空白优化

    MSG_QUICKLY_REPLY_ENABLED("msg_quickly_reply_android", Module.IM),//快捷回复链接是否访问接口

    RECALL_NO_LOCAL_CONV_OPT_ENABLE("recall_msg_local_cov_null_opt", Module.IM), //本地会话不存在时，收到C2C撤回通知不会变成“对方撤回了一条消息”的提示

    TAB_DOC_ENABLE("tab_doc_enable_android", Module.CSPACE), //钉盘Native化
    DEEP_LINK_LAUNCH_NOTIFY_ENABLE("deep_link_launch_notify_opt", Module.GENERAL),

    /**
     * Its key conv_toolong2_enabled_android is separate from conversation_toolong2, declared first
     * in the list; the two are independent settings despite the shared toolong2 wording.
     */
    CONV_TOOLONG2_ENABLED("conv_toolong2_enabled_android", Module.IM),   // toolong2
    CHAT_CONTEXT_ADD_MODEL_NATIVE_PLUGIN_ENABLE("chat_context_add_model_plugin", Module.IM),
    LOGIN_DEVICE_STATUS_IN_SHORTCUT_ENABLE("login_device_status_in_shortcut", Module.IM),//查询所有设备的登录状态并在设备入口加上
    DING_KIT_TAB_IN_SESSION_HEAD_ENABLE("ding_kit_tab_in_session_head",Module.IM),//会话头部ding kit tab
    SESSION_LIST_STICK_HEAD_ENABLE("session_list_stick_head",Module.IM),//顶部工具栏吸顶
    EDU_GROUP_NATIVE("edu_group_native", Module.IM), // 教育群开关
    DING_NEW_TASK_CREATE_ENTRY_ENABLE("task_create_entry_android", Module.DING), // 日历新任务tab创建任务入口显示优化
    DING_NEW_TASK_CALENDAR_UI_ENTRY_ENABLE("task_calendar_ui_entry_android", Module.DING), // 日历业务任务入口独立支持配置
    DING_CONTACT_SUPPORT_INVERSE_SELECTED_ENABLE("contact_support_inverse_selected_android", Module.DING), //联系人等组件支持回显已勾选状态
    DING_CONTACT_SUPPORT_QUOTA_ENABLE("contact_support_quota_android", Module.DING), //日历选人是否需要显示不在白名单内人数
    HOME_SESSION_GUIDE_ENABLE("home_session_guide_android", Module.GENERAL),
    ADD_ROBOT_WITH_CONVERSATION("add_robot_with_conversation", Module.IM),// 群聊"添加机器人"需要携带出conversationId的开关
    OLD_TASK_NOTIFY_ENABLE("old_task_notify_enable_android", Module.DING), //处理老任务代办提前结束开关
    MESSAGE_TAB_BADGE_OPTIMIZED_ENABLE("message_tab_badge_optimized_android", Module.IM), //会话角标优化开关
    WEEX_CONV_GET_LOCAL_MSG_TO_READ("weex_conv_get_local_msg_to_read", Module.IM),
    CREATE_GROUP_MINIAPP("creategroup_miniapp", Module.IM),// 建群插件开关
    /**
     * Java identifiers cannot start with a digit, so the constant carries an IM_ prefix while its
     * key string starts directly with 500newdesign; code names the constant, and the settings
     * store sees only the string.
     */
    IM_500NEWDESIGN_ANDROID("500newdesign_android", Module.IM),// 首页500改版的开关
    TB_TASK_NOTIFICATION_ENABLE("tb_task_notification_enable_android",Module.DING),//我的待办监听独立api获取
    CREATE_GROUP_TAB("scenegroup_tab", Module.IM),//建群合并入口（群、部门、职位）
    OPEN_CONVERSATION_FROM_HOMEPAGE("open_conversation_from_homepage", Module.IM), //工作台-不展示会话列表页支持点击会话kit直接打开群聊会话
    LINK_MIC_AUTO_AGREE("link_mic_auto_agree",Module.LIVE),//直播间观众端下麦后自动同意连接申请开关
    ENCRYPT_FILE_TRANS_SINGLE_CHAT_DECRYPT_OPT("encrypt_file_forward_single_opt", Module.IM),// 加密文件消息转发优化
    DELAY_RESEND_MSG_SETTING("delay_resend_msg_setting_android",Module.IM),//消息延时重发开关
    IM_ONE_BOX_MAX_HEIGHT_FIX_ENABLE("one_box_max_height_fix_enable",Module.IM),//one_box新消息大于5个时左滑背景错位问题
    BURN_CHAT_COMPENSATE_FIX_ENABLE("burn_chat_compensate_fix_enable",Module.IM),// 阅后即焚补偿修复
    DOC_TAB_ENABLE("doc_tab_enable_android", Module.CSPACE),//钉盘显示audit logs入口
    TASK_RED_COUNT_ENABLE("tb_task_red_count_android", Module.DING),//Tab上显示代办任务数
    CREATE_GROUP_TAB_DEFAULT_MAIN_ANDROID("create_group_tab_default_main_android", Module.IM),//建群合并入口默认带入主组织
    HTTP_REQUEST_APPEND_REQUEST_PARAM("http_request_append_request_param", Module.IM),// http请求中增加统一的参数：x_corpId
    SINGLE_CHAT_CREATE_GROUP_ENTRY("single_chat_create_group_entry", Module.IM), // 单聊点击+入口增加新建群入口
    LINKMIC_SWITCH_ANDROID("linkmic_switch_android",Module.LIVE), // 直播间开通灰度配置

    DING_IM_CALENDAR_ENTRY_OPTIMIZED_ENABLE("im_calendar_entry_optimized_android", Module.DING), //日历icon入口展示优化
    AUDIO_TO_TEXT_AUTO("audio_to_text_auto", Module.IM), // 消息语音转文字自动展开
    AUDIO_TO_TEXT_AUTO_DEPEND_ON_CLICK("audio_to_text_auto_depend_on_click", Module.IM), // 自动展开依赖于点击
    MANAGE_ADD_FRIENDS_ENABLED("manage_add_friends_enabled_android",Module.IM),//管理后台-“允许添加好友”开关

    VIDEO_PLAY_TINY_WITH_PLAYER_V2("tiny_video_with_player_v2", Module.GENERAL), // tiny video兼容小窗播放
    VIDEO_PLAY_COMMON_VIDEO_OPT("common_video_play_opt", Module.GENERAL), //播放器预加载优化
    /**
     * The semicolon ends the constant list, so a new key is added by turning it into a comma and
     * appending the new entry followed by a semicolon. Appending at the end keeps ordinal() of
     * every existing constant; inserting in the middle shifts the ordinal and values() position of
     * each constant after the insertion point, which matters to any code that stores or compares
     * ordinals.
     */
    HOOK_GLOBAL_TOAST("hook_global_toast", Module.GENERAL);    //全局toast hook开关
    /**
     * Raw key string from the first constructor argument; final and set once per constant when the
     * enum class initializes.
     */
    private final String value;
    /**
     * Module tag from the second constructor argument; the field is named model and read through
     * getModel(), and being final it fixes the constant's grouping at class initialization.
     */
    private final Module model;

    /**
     * Enum constructors are implicitly private, so these two arguments can only come from the
     * constant declarations above; neither argument is checked, so a null key or module would be
     * stored as given.
     */
    ConfigKey(String value, Module model) {
        this.value = value;
        this.model = model;
    }

    /**
     * Returns the Module tag fixed at construction; because values() lists constants in
     * declaration order and the tags are interleaved, grouping by module means filtering on this
     * getter, e.g. keeping only constants whose result is Module.SEARCH.
     */
    public final Module getModel() {
        return this.model;
    }

    /**
     * Returns the key string, not the constant name: DRAG_ENABLED.getValue() gives drag_enabled,
     * while name() and the built-in valueOf() work with DRAG_ENABLED. valueOf("drag_enabled")
     * therefore throws IllegalArgumentException, and no method here maps a key string back to its
     * constant.
     */
    public final String getValue() {
        return this.value;
    }
}
