/*
 * Declares task file upload, lookup, favorite and unfavorite, and a fetch of a file's
 * TaskFileSkitchs. Every parameter is a String, in orders that differ between methods, so argument
 * positions must be checked against each signature.
 */
package api2;

import com.lanvaza.model.TaskFile;
import com.lanvaza.model.TaskFileSkitchs;
import com.lanvaza.model.response.FavoriteData;

import io.reactivex.Observable;

public interface TaskFileService {
    Observable<TaskFileSkitchs> getTaskFileSkitchs(String objectId, String id, String objectType, String id2, String objectId2);

    Observable<TaskFile> uploadTaskFile(String file, String file2, String filePath, String projectId);

    Observable<FavoriteData> favoriteTaskFile(String action, String id, String id2, String nodeId);

    Observable<FavoriteData> unfavoriteTaskFile(String type, String id, String id2, String id3);

    Observable<TaskFile> getTaskFile(String version, String str, String type, String categoryId);
}
