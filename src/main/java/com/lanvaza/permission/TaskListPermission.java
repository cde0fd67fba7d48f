/*
 * Decides whether a user may delete or edit a task list. A check passes when the project grants
 * tasklist.del or tasklist.put, or when userId equals the list's creator id. The task list and
 * userId must be non-null, since both are dereferenced.
 */
package com.lanvaza.permission;

import com.lanvaza.model.TaskList;

public class TaskListPermission {

    private ProjectPermission permission;
    private TaskList taskList;
    private String userId;

    public TaskListPermission(ProjectPermission permission, TaskList taskList, String userId) {
        this.permission = permission;
        this.taskList = taskList;
        this.userId = userId;
    }

    public boolean canDel() {
        return permission.canTasklistDel() || userId.equals(taskList.get_creatorId());
    }

    public boolean canPut() {
        return permission.canTasklistPut() || userId.equals(taskList.get_creatorId());
    }
}
