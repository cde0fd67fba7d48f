/*
 * Returns one task permission set, which Gson parses from a JSON asset bundled with the app,
 * whatever task id is asked for.
 */
package com.lanvaza.repoimpl.db;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvaza.app.AppWrapper;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.repo.TaskPermissionRepo;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TaskPermissionDbImpl implements TaskPermissionRepo {

    @Override
    public Observable<CustomTaskPermission> getCustomTaskPermission(String taskId) {
        // Observable.just takes a value that is already built. The asset is therefore read and
        // parsed on the calling thread when this method runs, not at subscription.
        return Observable.just(loadPermission());
    }

    /**
     * Returns null when the asset cannot be opened or read. The IOException is only printed, not
     * rethrown.
     */
    private CustomTaskPermission loadPermission() {
        CustomTaskPermission permission = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStream = AppWrapper.getInstance().getContext().getAssets()
                    .open("priority_privileges_permission.json");
            inputStreamReader = new InputStreamReader(inputStream);
            Gson gson = new GsonBuilder().create();
            permission = gson.fromJson(inputStreamReader, CustomTaskPermission.class);
        } catch (IOException io) {
            io.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        }
        return permission;
    }
}
