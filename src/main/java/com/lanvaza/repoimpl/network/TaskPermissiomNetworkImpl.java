/*
 * Fetches the custom permission settings of one task by id from the shared CoreApi, subscribing on
 * RxJava's IO scheduler; the class holds no state and adds no handling of its own.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.repo.TaskPermissionRepo;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class TaskPermissiomNetworkImpl implements TaskPermissionRepo {
    private CoreApi permissionApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public Observable<CustomTaskPermission> getCustomTaskPermission(String taskId) {
        return permissionApi().fetchCustomTaskPermission(taskId)
                .subscribeOn(Schedulers.io());
    }
}
