package com.lanvaza.lanvaza.lanvaza.common.permission;

import com.lanvaza.model.Task;

import java.io.Serializable;

// 任务/子任务权限对应的处理类
public class TaskPermission implements Serializable, IObjectPermission{

    private ProjectPermission projectPermission;
    private Task task;
    private String userId;

    /**
     * Unlike the other permission classes, a null projectPermission is replaced by one built from
     * null, so project checks never hit null. task and userId must still be non-null.
     */
    public TaskPermission(ProjectPermission projectPermission, Task task, String userId) {
        this.projectPermission = projectPermission;

        if (this.projectPermission == null) {
            this.projectPermission = new ProjectPermission(null);
        }

        this.task = task;
        this.userId = userId;
    }

    /**
     * 是否可以增加任务
     *      规则：
     *          1、project 拥有增加任务的权限
     * @return              是否可以增加任务
     */
    public boolean canTaskPost() {
        return projectPermission.canTaskPost();
    }

    /**
     * 是否可以修改任务
     *      规则：
     *          1、project 拥有修改任务的权限
     *          2、任务的创建人与当前用户相同
     * @return                是否可以修改任务
     */
    public boolean canTaskPut() {
        // This is the project grant OR authorship. The || stops early, so task is read only when
        // the project check fails. A null creator id makes equals return false.
        return projectPermission.canTaskPut() || userId.equals(task.get_creatorId());
    }

    /**
     * 是否可以修改任务状态
     *      规则：
     *          1、project 拥有修改任务状态的权限
     *          2、任务的执行人与当前用户相同
     * @return                是否可以修改任务状态
     */
    public boolean canTaskPutStatus() {
        // Status is checked against the executor, not the creator. The assignee can change status
        // without the project grant.
        return projectPermission.canTaskPutStatus() || userId.equals(task.get_executorId());
    }

    /**
     * 是否可以修改任务的执行人
     *      规则：
     *          1、project 拥有修改任务执行人的权限
     * @return                是否可以修改任务执行人
     */
    public boolean canTaskPutExecutor() {
        // Executor changes have no creator or executor fallback, unlike due-date changes.
        return projectPermission.canTaskPutExecutor();
    }

    /**
     * 是否可以修改任务的截止时间
     *      规则：
     *          1、project 拥有修改任务截止时间的权限
     *          2、任务的创建人与当前用户相同
     *          3、任务的执行人与当前用户相同
     * @return                是否可以修改任务截止时间
     */
    public boolean canTaskPutDueDate() {
        // There are three ways in: the project grant, the creator, or the executor. Each is tried
        // in that order until one passes.
        return projectPermission.canTaskPutDueDate() || userId.equals(task.get_creatorId()) || userId.equals(task.get_executorId());
    }

    /**
     * 是否可以修改任务的fork属性
     *      规则：
     *          1、project 拥有修改任务是否fork的权限
     * @return                是否可以拆分任务
     */
    public boolean canTaskPutFork() {
        return projectPermission.canTaskPutFork();
    }

    /**
     * 是否可以修改任务的note
     *      规则：
     *          1、project 拥有修改任务note的权限
     * @return                是否可以修改note
     */
    public boolean canTaskPutNote() {
        return projectPermission.canTaskPutNote();
    }

    /**
     * 是否可以移动任务
     *      规则：
     *          1、project 拥有移动任务的权限
     *          2、任务的创建人与当前用户相同
     * @return                是否可以移动任务
     */
    public boolean canTaskPutMove() {
        return projectPermission.canTaskPutMove() || userId.equals(task.get_creatorId()) ;
    }

    /**
     * 是否可以修改任务的归档状态
     *      规则：
     *          1、project 拥有修改任务归档状态的权限
     *          2、任务的创建人与当前用户相同
     * @return                是否可以修改任务的归档状态
     */
    public boolean canTaskPutArchive() {
        return projectPermission.canTaskPutArchive() || userId.equals(task.get_creatorId());
    }

    /**
     * 是否可以删除任务
     *      规则：
     *          1、project 拥有删除任务的权限
     *          2、任务的创建人与当前用户相同
     * @return                是否可以删除任务
     */
    public boolean canTaskDel() {
        return projectPermission.canTaskDel() || userId.equals(task.get_creatorId());
    }

    /**
     * 是否可以增加子任务
     *      规则：
     *          1、project 拥有增加子任务的权限
     * @return              是否可以增加子任务
     */
    public boolean canSubtaskPost() {
        return projectPermission.canSubtaskPost();
    }

    /**
     * 是否可以修改子任务
     *      规则：
     *          1、project 拥有修改子任务的权限
     * @return                是否可以修改子任务
     */
    public boolean canSubtaskPut() {
        return projectPermission.canSubtaskPut();
    }

    /**
     * 是否可以修改子任务状态
     *      规则：
     *          1、project 拥有修改子任务状态的权限
     * @return                是否可以修改子任务状态
     */
    public boolean canSubtaskPutStatus() {
        return projectPermission.canSubtaskPutStatus();
    }

    /**
     * 是否可以修改子任务的执行人
     *      规则：
     *          1、project 拥有修改子任务执行人的权限
     *          2、子任务的创建人与当前用户相同
     *          3、子任务的执行人与当前用户相同
     * @return                是否可以修改子任务执行人
     */
    public boolean canSubtaskPutExecutor() {
        // Subtask checks read the same task field. Build this object with the subtask itself for
        // the creator and executor rules to apply to it.
        return projectPermission.canSubtaskPutExecutor() || userId.equals(task.get_creatorId()) || userId.equals(task.get_executorId());
    }

    /**
     * 是否可以修改子任务的截至时间
     *      规则：
     *          1、project 拥有修改子任务的截至时间的权限
     *          2、子任务的创建人与当前用户相同
     *          3、子任务的执行人与当前用户相同
     * @return                是否可以修改子任务截至时间
     */
    public boolean canSubtaskPutDueDate() {
        return projectPermission.canSubtaskPutDueDate() || userId.equals(task.get_creatorId()) || userId.equals(task.get_executorId());
    }

    /**
     * 是否可以删除子任务
     *      规则：
     *          1、project 拥有删除子任务的权限
     * @return                是否可以删除子任务
     */
    public boolean canSubtaskDel() {
        return projectPermission.canSubtaskDel();
    }

    /**
     * 当前子任务是否可以转化为任务
     *      规则：
     *          1、project 拥有转化子任务的权限
     * @return                是否可以转化子任务
     */
    public boolean canSubtaskPutTransform() {
        return projectPermission.canSubtaskPutTransform();
    }

    /**
     * 当前任务是否可以添加参与人
     * @return    当前任务是否可以添加参与人
     */
    @Override
    public boolean canPutInvolvers() {
        // Involver and visibility changes fall back to the creator. Like changes depend on the
        // project grant alone.
        return projectPermission.canPutInvolvers() || userId.equals(task.get_creatorId());
    }

    /**
     * 当前任务是否可以删除参与人
     * @return    当前任务是否可以删除参与人
     */
    @Override
    public boolean canDelInvolvers() {
        return projectPermission.canDelInvolvers()
                || userId.equals(task.get_creatorId());
    }

    /**
     * 当前任务是否可以修改可见性
     * @return  当前任务是否可以修改可见性
     */
    @Override
    public boolean canPutVisible() {
        return projectPermission.canPutVisible() || userId.equals(task.get_creatorId());
    }

    /**
     * 当前任务是否可以修改like
     * @return  当前任务是否可以修改like
     */
    @Override
    public boolean canPutLike() {
        return projectPermission.canPutLike();
    }
}
