package com.lanvaza.permission.task;

/**
 * Permission actions for a task. Besides the general UPDATE, single fields such as name, note,
 * dates, executor, priority and status have their own constants. This lets a check target one
 * field rather than the whole task.
 */
public enum TaskAction {
    /**
     * 创建子任务
     */
    CREATE_SUBTASK,

    /**
     * 删除任务
     */
    DELETE,

    /**
     * 为任务收藏
     */
    FAVORITE,

    /**
     * 复制任务
     */
    FORK,

    /**
     * 移动到项目
     */
    MOVE,

    /**
     * 移动到回收站
     */
    MOVE_TO_RECYCLE_BIN,

    /**
     * 为任务移除跟随者
     */
    REMOVE_FOLLOWER,

    /**
     * 从回收站恢复
     */
    RESTORE_FROM_RECYCLE_BIN,

    /**
     * 分享任务
     */
    SHARE,

    /**
     * 转换任务
     */
    TRANSFORM,

    /**
     * 编辑任务
     */
    UPDATE,

    /**
     * 更改截止日期
     */
    UPDATE_DUE_DATE,

    /**
     * 更改任务处理人
     */
    UPDATE_EXECUTOR,

    /**
     * 更改定制字段
     */
    UPDATE_FIELD_CONFIG,

    /**
     * 为任务设置跟随者
     */
    UPDATE_FOLLOWER,

    /**
     * 为任务点赞
     */
    UPDATE_LIKE,

    /**
     * 更改任务名
     */
    UPDATE_NAME,

    /**
     * 更改任务描述
     */
    UPDATE_NOTE,

    /**
     * 更改优先级
     */
    UPDATE_PRIORITY,

    /**
     * 更改完成进度
     */
    UPDATE_PROGRESS,

    /**
     * 任务评分
     */
    UPDATE_RATING,

    /**
     * 添加/编辑/删除/暂停重复规则
     */
    UPDATE_RECURRENCE,

    /**
     * 添加任务提醒
     */
    UPDATE_REMINDER,

    /**
     * SCRUM 更改迭代
     */
    UPDATE_SPRINT,

    /**
     * 更改开始日期
     */
    UPDATE_START_DATE,

    /**
     * 任务预估耗时修改
     */
    UPDATE_EFFORT,

    /**
     * 更改任务状态
     */
    UPDATE_STATUS,

    /**
     * SCRUM 更改故事点
     */
    UPDATE_STORY_POINT,

    /**
     * 更改子任务排序
     */
    UPDATE_SUBTASK_ORDER,

    /**
     * 更改任务标签
     */
    UPDATE_TAG,

    /**
     * 为任务增加工时
     */
    UPDATE_WORK_LOG,

    /**
     * 更改工时总计
     */
    UPDATE_WORK_LOG_TOTAL_TIME,

    /**
     * 更改任务位置
     */
    UPDATE_POSITION,

    /**
     * 添加附加自定义字段
     */
    PUT_ADDITIONAL_CUSTOMFIELD,

    /**
     *  催办
     */
    URGE,
}
