package com.lanvaza.permission.work;

/**
 * Permission actions for a file. Unlike the other action enums, it also covers DOWNLOAD and
 * PREVIEW.
 */
public enum WorkAction {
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
     * 收藏/取消收藏
     */
    FAVORITE,

    /**
     * 点赞/取消点赞
     */
    LIKE,

    /**
     * 下载
     */
    DOWNLOAD,

    /**
     * 预览
     */
    PREVIEW,

    /**
     * 改变可见性
     */
    UPDATE_VISIBILITY,

    /**
     * 为文件添加跟随者
     */
    UPDATE_FOLLOWER,

    /**
     * 为文件移除跟随者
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
