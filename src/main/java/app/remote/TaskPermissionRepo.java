/*
 * Fetches a task's custom permissions from CoreApi by task id, subscribing on AppSchedulers.io(),
 * with no caching or transformation.
 */
package app.remote;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.permission.CustomTaskPermission;

import com.lanvaza.client.api.CoreApi;

import api2.TaskPermissionService;

import app.schedulers.AppSchedulers;

import io.reactivex.Observable;

public class TaskPermissionRepo implements TaskPermissionService {

    private CoreApi coreApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public Observable<CustomTaskPermission> getCustomTaskPermission(String taskId) {
        return coreApi()
                .getCustomTaskPermission(taskId)
                .subscribeOn(AppSchedulers.io());
    }
}
