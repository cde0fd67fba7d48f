package com.lanvaza.permission.post;

/**
 * Permission actions for a post. LIKE and UPDATE_LIKE are separate constants, so each has to be
 * granted on its own.
 */
public enum PostAction {
    /**
     * 创建
     */
    CREATE,

    /**
     * 更新
     */
    UPDATE,

    /**
     * 删除
     */
    DELETE,

    /**
     * 移动
     */
    MOVE,

    /**
     * 复制
     */
    FORK,

    /**
     * 移动到回收站
     */
    MOVE_TO_RECYCLE_BIN,

    /**
     * 置顶/取消置顶
     */
    PIN,

    /**
     * 收藏/取消收藏
     */
    FAVORITE,

    /**
     * 点赞/取消点赞
     */
    LIKE,

    /**
     * 改变可见性
     */
    UPDATE_VISIBILITY,

    /**
     * 添加跟随者
     */
    UPDATE_FOLLOWER,

    /**
     * 移除跟随者
     */
    REMOVE_FOLLOWER,


    /**
     * 更新点赞
     */
    UPDATE_LIKE,

     /**
     * 更新tag
     */
    UPDATE_TAG,

    /**
     * 分享
     */
    SHARE,
}
