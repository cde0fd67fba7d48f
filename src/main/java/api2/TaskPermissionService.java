/*
 * Declares one read of a CustomTaskPermission for a task id, emitted through an Observable.
 */
package api2;

import com.lanvaza.model.permission.CustomTaskPermission;

import io.reactivex.Observable;

public interface TaskPermissionService {
    Observable<CustomTaskPermission> getCustomTaskPermission(String taskId);
}
