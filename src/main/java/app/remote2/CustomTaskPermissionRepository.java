/*
 * Reads a task's custom permission from the remote repository and switches to the local repository
 * when the remote stream fails. Both sources implement the same interface as this class, so
 * callers can't tell which one answered.
 */
package app.remote2;

import app.remote.TaskPermissionRepo;

import com.lanvaza.model.permission.CustomTaskPermission;

import io.reactivex.Observable;

import rxutils.ErrorFallbacks;

import api2.TaskPermissionService;

import app.local.PermissionRepositoryImpl;

public class CustomTaskPermissionRepository implements TaskPermissionService {
    private final TaskPermissionService remote = new TaskPermissionRepo();
    private final TaskPermissionService local = new PermissionRepositoryImpl();

    @Override
    public Observable<CustomTaskPermission> getCustomTaskPermission(String taskId) {
        // The local Observable is built each time this method runs, but it is handed to the
        // fallback helper that onErrorResumeNext consults only after the remote stream signals an
        // error.
        return remote.getCustomTaskPermission(taskId)
                .onErrorResumeNext(ErrorFallbacks.resumeWith(local.getCustomTaskPermission(taskId)));
    }
}
