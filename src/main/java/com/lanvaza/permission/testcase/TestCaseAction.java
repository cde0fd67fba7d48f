package com.lanvaza.permission.testcase;

/**
 * Permission actions for a test case. The spellings differ from the other action enums
 * (RECYCLER_BIN, DEL), so names cannot be matched across types.
 */
public enum TestCaseAction {
    /**
     * 为testCase添加/移除跟随者
     */
    UPDATE_FOLLOWER,
    /**
     * 修改标题
     */
    UPDATE_TITLE,

    /**
     * 修改前置条件
     */
    UPDATE_PRECONDITION,

    /**
     * 修改执行人
     */
    UPDATE_EXECUTOR,

    /**
     * 修改优先级
     */
    UPDATE_PRIORITY,

    /**
     * 修改状态
     */
    UPDATE_STATUS,

    /**
     * 修改类型
     */
    UPDATE_TYPE,

    /**
     * 移动testCase 到回收站
     */
    MOVE_TO_RECYCLER_BIN,

    /**
     * 从回收站恢复
     */
    RESTORE_FROM_RECYCLER_BIN,

    /**
     * 删除
     */
    DEL,

    /**
     * 添加/移除标签
     */
    UPDATE_TAG,
}
