package com.lanvaza.lanvaza.lanvaza.common.permission;

import com.lanvaza.model.TaskList;

// 任务分组权限对应的处理类
public class TasklistPermission {
    private ProjectPermission projectPermission;
    private TaskList taskList;
    private String userId;

    /**
     * There is no null handling here, unlike TaskPermission. projectPermission, taskList and
     * userId must be non-null.
     */
    public TasklistPermission(ProjectPermission projectPermission, TaskList taskList, String userId) {
        this.projectPermission = projectPermission;
        this.taskList = taskList;
        this.userId = userId;
    }

    /**
     * 是否可以增加tasklist(group or stage)
     *      规则：
     *          1、project 拥有增加group 或者 stage 的权限
     * @return              是否可以增加tasklist
     */
    public boolean canTasklistPost() {
        return projectPermission.canTasklistPost();
    }

    /**
     * 是否可以修改tasklist(group or stage)
     *      规则：
     *          1、project 拥有修改group 或者 stage 的权限
     *          2、任务分组的创建人与当前用户相同
     * @return                是否可以修改tasklist
     */
    public boolean canTasklistPut() {
        // Every editing rule (put, archive, mode, stage sort, delete) lets the tasklist creator
        // through without the project grant. Only posting and dump-task access rely on the project
        // alone.
        return projectPermission.canTasklistPut() || userId.equals(taskList.get_creatorId());
    }

    /**
     * 是否可以修改tasklist的归档状态
     *      规则：
     *          1、project 拥有修改归档状态的权限
     *          2、任务分组的创建人与当前用户相同
     * @return                是否可以修改tasklist的归档状态
     */
    public boolean canTasklistPutArchive() {
        return projectPermission.canTasklistPutArchive() || userId.equals(taskList.get_creatorId());
    }

    /**
     * 是否可以修改tasklist为stage
     *      规则：
     *          1、project 拥有修改taskList模式的权限
     *          2、任务分组的创建人与当前用户相同
     * @return                是否可以修改tasklist的模式
     */
    public boolean canTasklistPutMode() {
        return projectPermission.canTasklistPutMode() || userId.equals(taskList.get_creatorId());
    }


    /**
     * 是否可以修改tasklist(stage)的排序
     *      规则：1、project 拥有修改阶段排序的权限
     *            2、任务分组的创建人与当前用户相同
     * @return                是否可以修改阶段排序
     */
    public boolean canTasklistPutStageSort() {
        return projectPermission.canTasklistPutStageSort() || userId.equals(taskList.get_creatorId());
    }

    /**
     * 是否可以删除tasklist(group or stage)
     *      规则：
     *          1、project 拥有删除group 或者 stage 的权限
     *          2、任务分组的创建人与当前用户相同
     * @return                是否可以删除tasklist
     */
    public boolean canTasklistDel() {
        return projectPermission.canTasklistDel() || userId.equals(taskList.get_creatorId());
    }

    /**
     * 是否可以获取垃圾桶中的任务
     *      规则：
     *          1、project 拥有获取垃圾桶中任务的权限
     * @return                是否可以获取垃圾桶中的任务
     */
    public boolean canTasklistGetDumpTasks() {
        // Reading tasks from the trash has no creator fallback.
        return projectPermission.canTasklistGetDumpTasks();
    }
}
