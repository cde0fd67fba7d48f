/*
 * Feature switch keys, each constant holding the exact string that getKeyName returns, so a key is
 * matched by that text rather than by the constant's name.
 */
package com.lanvaza.domain.grayscale;

public enum GrayscaleKey {
    /**
     * 拖放子任务右滑排序
     */
    SUBTASK_MOVE("subtask-move"),
    /**
     * 工作区
     */
    USE_WORKSPACE("use-workspace"),
    /**
     * 个人工作区
     */
    PERSONAL_WORKSPACE("personal"),
    /**
     * 任务多归属
     */
    PROJECT_RELATION("task-multi-homing/task-add2project"),
    /**
     * 新的周期任务底层逻辑
     */
    REPEAT_RRULE_EX("use-repeat-task-v2"),
    /**
     * am 的 SWITCH
     */
    USE_CHAT_SWITCH("use-chat-config"),
    /**
     * 稍后下载
     */
    HOME_DISABLE_DOWNLOAD_SERVICE("use-home-disable-download-service"),
    /**
     * 使用外部链接
     */
    USE_OUT_URL_BROWSER("use-out-url-browser"),
    /**
     * 项目群聊
     * 关闭
     */
    DISABLE_GROUPCHAT_APP("disable-groupchat-app,"),
    /**
     * 首页 banner
     */
    DISABLE_NEW_HOME_BANNER("disable-new-home-banner-android");

    /**
     * Stored verbatim and may contain a slash, as PROJECT_RELATION's key does.
     */
    private final String keyName;

    GrayscaleKey(String key) {
        this.keyName = key;
    }

    /**
     * Returns the string unchanged; USE_WORKSPACE gives use-workspace.
     */
    public final String getKeyName() {
        return this.keyName;
    }
}
