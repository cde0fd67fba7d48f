/*
 * Decides subtask rights by first asking a TaskPermission, then falling back to the user's role on
 * the subtask itself. The creator may edit, delete, transform, and change the executor or due
 * date. The executor may change status, executor and due date.
 */
package com.lanvaza.lanvaza.lanvaza.common.permission;

import com.lanvaza.lanvaza.model.SubTask;

public class SubtaskPermission {
    private TaskPermission taskPermission;
    private SubTask subTask;
    private String userId;

    public SubtaskPermission(TaskPermission taskPermission, SubTask subTask, String userId) {
        this.taskPermission = taskPermission;
        this.subTask = subTask;
        this.userId = userId;
    }

    public boolean canSubtaskPost() {
        return taskPermission.canSubtaskPost();
    }

    public boolean canSubtaskPut() {
        return taskPermission.canSubtaskPut() || userId.equals(subTask.get_creatorId());
    }

    public boolean canSubtaskPutStatus() {
        // Status changes are widened to the executor, not the creator. A creator who is not the
        // executor and lacks the task grant gets false.
        return taskPermission.canSubtaskPutStatus() || userId.equals(subTask.get_executorId());
    }

    public boolean canSubtaskPutExecutor() {
        // Either the creator or the executor passes, and the checks stop at the first true.
        return taskPermission.canSubtaskPutExecutor() || userId.equals(subTask.get_creatorId()) || userId.equals(subTask.get_executorId());
    }

    public boolean canSubtaskPutDueDate() {
        return taskPermission.canSubtaskPutDueDate() || userId.equals(subTask.get_creatorId()) || userId.equals(subTask.get_executorId());
    }

    public boolean canSubtaskDel() {
        return taskPermission.canSubtaskDel() || userId.equals(subTask.get_creatorId());
    }

    public boolean canSubtaskPutTransform() {
        return taskPermission.canSubtaskPutTransform() || userId.equals(subTask.get_creatorId());
    }

}
