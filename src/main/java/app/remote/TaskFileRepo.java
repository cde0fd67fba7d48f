/*
 * Passes task file requests to CoreApi, identifying each file by task, project, department and
 * file id in that order, and subscribing each request on AppSchedulers.io(). Favorite and
 * unfavorite both yield FavoriteData. Sketch lookups add a skitch id as a fifth key.
 */
package app.remote;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.TaskFileSkitchs;
import com.lanvaza.model.response.FavoriteData;

import com.lanvaza.client.api.CoreApi;

import api2.TaskFileService;

import app.schedulers.AppSchedulers;

import io.reactivex.Observable;

public class TaskFileRepo implements TaskFileService {

    private CoreApi coreApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public Observable<TaskFile> getTaskFile(String taskId, String projectId, String departmentId, String fileId) {
        // Argument order must match the CoreApi signature; all four ids are forwarded unchanged,
        // with no blank-to-null handling.
        return coreApi()
                .getTaskFile(taskId, projectId, departmentId, fileId)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<TaskFile> uploadTaskFile(String taskId, String projectId, String departmentId, String fileId) {
        // Takes the same four ids as the lookup and emits the resulting TaskFile.
        return coreApi()
                .uploadTaskFile(taskId, projectId, departmentId, fileId)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<FavoriteData> favoriteTaskFile(String taskId, String projectId, String departmentId, String fileId) {
        return coreApi()
                .favoriteTaskFile(taskId, projectId, departmentId, fileId)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<FavoriteData> unfavoriteTaskFile(String taskId, String projectId, String departmentId, String fileId) {
        // Mirrors favoriteTaskFile, with the same keys and the same FavoriteData result type.
        return coreApi()
                .unfavoriteTaskFile(taskId, projectId, departmentId, fileId)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<TaskFileSkitchs> getTaskFileSkitchs(String taskId, String projectId, String departmentId, String fileId, String
            skitchId) {
        // The fifth argument selects one skitch within the file named by the first four ids.
        return coreApi()
                .getTaskFileSkitchs(taskId, projectId, departmentId, fileId, skitchId)
                .subscribeOn(AppSchedulers.io());
    }
}
