package com.lanvaza.permission.entry;

/**
 * Permission actions for an entry; each constant names one operation that a permission check can
 * answer.
 */
public enum EntryAction {
    /**
     * 删除
     */
    DELETE,

    /**
     * 收藏
     */
    FAVORITE,

    /**
     * 移动到回收站
     */
    MOVE_TO_RECYCLE_BIN,

    /**
     * 移除跟随者
     */
    REMOVE_FOLLOWER,

    /**
     * 从回收站恢复
     */
    RESTORE_FROM_RECYCLE_BIN,

    /**
     * 分享
     */
    SHARE,

    /**
     * 更新
     */
    UPDATE,

    /**
     * 添加跟随者
     */
    UPDATE_FOLLOWER,

    /**
     * 点赞
     */
    UPDATE_LIKE,

    /**
     * 添加/移除标签
     */
    UPDATE_TAG,

    /**
     * 改变可见性
     */
    UPDATE_VISIBILITY,
}
