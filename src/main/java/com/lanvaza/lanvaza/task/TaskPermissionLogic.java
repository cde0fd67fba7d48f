/*
 * Fetches a task's custom permission as an Observable by passing the task id straight to the
 * permission repository from RepoFactory.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.TaskPermissionRepo;

import io.reactivex.Observable;

public class TaskPermissionLogic {
    private TaskPermissionRepo permissionRepo = RepoFactory.getTaskPermissionRepo();

    public Observable<CustomTaskPermission> getCustomTaskPermission(String taskId) {
        return permissionRepo.getCustomTaskPermission(taskId);
    }
}
