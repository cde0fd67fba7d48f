package com.lanvaza.repo;

import com.lanvaza.model.permission.CustomTaskPermission;
import io.reactivex.Observable;

/**
 * The operations of TaskPermissionRepo, as its implementations provide them:
 * TaskPermissiomNetworkImpl, TaskPermissionDbImpl, TaskPermissionRepoImpl.
 */
public interface TaskPermissionRepo {
    Observable<CustomTaskPermission> getCustomTaskPermission(String taskId);
}
