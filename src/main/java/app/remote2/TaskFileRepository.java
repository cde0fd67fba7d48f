/*
 * Passes every task file operation to a single remote repository without changing arguments,
 * results or threading. The class adds no caching and no fallback, so remote errors reach
 * subscribers unchanged.
 */
package app.remote2;

import app.remote.TaskFileRepo;

import com.lanvaza.model.TaskFile;
import com.lanvaza.model.TaskFileSkitchs;
import com.lanvaza.model.response.FavoriteData;

import io.reactivex.Observable;

import api2.TaskFileService;

public class TaskFileRepository implements TaskFileService {

    /**
     * The only data source; each interface method calls the method of the same name on it.
     */
    private final TaskFileService remote = new TaskFileRepo();

    /**
     * The morph type, morph id and version are passed through unchanged; the remote repository
     * decides how an empty version is handled.
     */
    @Override
    public Observable<TaskFile> getTaskFile(String taskId, String morphType, String morphId, String version) {
        return remote.getTaskFile(taskId, morphType, morphId, version);
    }

    @Override
    public Observable<TaskFile> uploadTaskFile(String taskId, String morphType, String morphId, String markerType) {
        return remote.uploadTaskFile(taskId, morphType, morphId, markerType);
    }

    /**
     * Favoriting and unfavoriting both return the remote FavoriteData as is; no local favorite
     * state is kept here.
     */
    @Override
    public Observable<FavoriteData> favoriteTaskFile(String taskId, String typeScope, String favoriteId, String anchorId) {
        return remote.favoriteTaskFile(taskId, typeScope, favoriteId, anchorId);
    }

    @Override
    public Observable<FavoriteData> unfavoriteTaskFile(String taskId, String metaInfoType, String metaInfoId, String unfavoriteId) {
        return remote.unfavoriteTaskFile(taskId, metaInfoType, metaInfoId, unfavoriteId);
    }

    @Override
    public Observable<TaskFileSkitchs> getTaskFileSkitchs(String fileId, String morphId, String morphType, String method, String skitchId) {
        // All five arguments are sent in the order received; the method string is passed through
        // without checking.
        return remote.getTaskFileSkitchs(fileId, morphId, morphType, method, skitchId);
    }

}
