/*
 * Thin wrapper that gets TaskPermissionService from ServiceLocator at construction and returns its
 * custom-permission Observable for a task, without scheduling or subscribing.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.permission.CustomTaskPermission;

import api2.ServiceLocator;
import api2.TaskPermissionService;

public class TaskPermissionRepository {

    private TaskPermissionService permissionApi = ServiceLocator.getTaskPermissionService();

    public io.reactivex.Observable<CustomTaskPermission> getTaskPermission(String taskId) {
        return permissionApi.getCustomTaskPermission(taskId);
    }
}
