package com.lanvaza.permission.event;

/**
 * Permission actions for a calendar event, covering creation, copying, moving, the recycle bin,
 * followers, likes, tags, content and visibility.
 */
public enum EventAction {
    /**
     * 添加日程
     */
    CREATE,

    /**
     * 删除日程
     */
    DELETE,

    /**
     * 收藏
     */
    FAVORITE,

    /**
     * 复制日程
     */
    FORK,

    /**
     * 移动日程
     */
    MOVE,

    /**
     * 移动日程到回收站
     */
    MOVE_TO_RECYCLE_BIN,

    /**
     * 为日程移除跟随者
     */
    REMOVE_FOLLOWER,

    /**
     * 日程从回收站恢复
     */
    RESTORE_FROM_RECYCLE_BIN,

    /**
     * 分享日程
     */
    SHARE,

    /**
     * 更新日程
     */
    UPDATE,

    /**
     * 更改内容
     */
    UPDATE_CONTENT,

    /**
     * 为日程添加跟随者
     */
    UPDATE_FOLLOWER,

    /**
     * 为日程点赞
     */
    UPDATE_LIKE,

    /**
     * 更改日程标签
     */
    UPDATE_TAG,

    /**
     * 更改可见性
     */
    UPDATE_VISIBILITY,
}
