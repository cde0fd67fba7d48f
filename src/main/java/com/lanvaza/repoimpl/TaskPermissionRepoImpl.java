/*
 * Fetches a task's custom permissions from the network. When ErrorCodeAgent's not-found handler
 * accepts the error, it continues with the database repository's observable instead.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.app.ErrorCodeAgent;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.repo.TaskPermissionRepo;
import com.lanvaza.repoimpl.db.TaskPermissionDbImpl;
import com.lanvaza.repoimpl.network.TaskPermissiomNetworkImpl;

import io.reactivex.Observable;

public class TaskPermissionRepoImpl implements TaskPermissionRepo {
    private final TaskPermissionRepo networkRepo = new TaskPermissiomNetworkImpl();
    private final TaskPermissionRepo dbRepo = new TaskPermissionDbImpl();

    @Override
    public Observable<CustomTaskPermission> getCustomTaskPermission(String taskId) {
        // The database observable is built as soon as this method runs, before any network result
        // is known; only the error path can use it.
        return networkRepo.getCustomTaskPermission(taskId)
                .onErrorResumeNext(ErrorCodeAgent.resumeObservableOnNotFound(dbRepo.getCustomTaskPermission(taskId)));
    }
}
