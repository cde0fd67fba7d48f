/*
 * Supplies custom task permissions by opening a JSON file bundled in the app assets and parsing it
 * with Gson into CustomTaskPermission; the organization id is not used, so every organization gets
 * the same result.
 */
package app.local;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvaza.model.permission.CustomTaskPermission;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import appcontext.AppContextHolder;

import api2.TaskPermissionService;

public class PermissionRepositoryImpl implements TaskPermissionService {


    @Override
    public Observable<CustomTaskPermission> getCustomTaskPermission(String organizationId) {
        // Observable.just takes an already computed value, so the asset is read on the caller's
        // thread at call time, even if nobody subscribes; the value must be non-null, since
        // Observable.just throws NullPointerException for a null item.
        return Observable.just(readPermissionJson());
    }

    private CustomTaskPermission readPermissionJson() {

        String FILE_NAME = "priority_privileges_permission.json";
        // Stays null when opening or reading the asset fails with an IOException.
        CustomTaskPermission resultPermissionMap = null;
        InputStream inputStream = null;
        InputStreamReader reader = null;
        try {
            inputStream = AppContextHolder.getInstance().getAppContext().getAssets().open(FILE_NAME);
            reader = new InputStreamReader(inputStream);
            Gson gson = new GsonBuilder().create();
            resultPermissionMap = gson.fromJson(reader, CustomTaskPermission.class);
        } catch (IOException e) {
            // The IOException is only logged and the method goes on to return null; a Gson parse
            // exception is not caught here and propagates.
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing the stream still lets the reader be
            // closed.
            try {
                if (null != inputStream)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (null != reader)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return resultPermissionMap;
    }


}
