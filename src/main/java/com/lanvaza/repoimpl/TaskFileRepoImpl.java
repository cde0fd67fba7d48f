/*
 * Forwards task-file lookups, favourite toggling and skitch version queries to a single network
 * repository and returns each Observable unchanged, with no local storage or error handling.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.TaskFile;
import com.lanvaza.model.TaskFileSkitchs;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.repo.TaskFileRepo;
import com.lanvaza.repoimpl.network.TaskFileRepoNetworkImpl;

import io.reactivex.Observable;

public class TaskFileRepoImpl implements TaskFileRepo {
    private final TaskFileRepo networkRepo = new TaskFileRepoNetworkImpl();

    @Override
    public Observable<TaskFile> getTaskFile(String taskId, String fileId, String objectType, String objectId) {
        // getTaskFile and getTaskFileDetail take the same four identifiers but forward them to
        // separate delegate methods; this class does not relate their results.
        return networkRepo.getTaskFile(taskId, fileId, objectType, objectId);
    }

    @Override
    public Observable<TaskFile> getTaskFileDetail(String taskId, String fileId, String objectType, String objectId) {
        return networkRepo.getTaskFileDetail(taskId, fileId, objectType, objectId);
    }

    @Override
    public Observable<FavoriteData> favoriteTaskFile(String userId, String refType, String refId, String projectId) {
        // favoriteTaskFile and unfavoriteTaskFile are independent calls. Nothing here tracks
        // whether a file is already a favourite, so repeated calls all reach the network.
        return networkRepo.favoriteTaskFile(userId, refType, refId, projectId);
    }

    @Override
    public Observable<FavoriteData> unfavoriteTaskFile(String userId, String refType, String refId, String projectId) {
        return networkRepo.unfavoriteTaskFile(userId, refType, refId, projectId);
    }

    @Override
    public Observable<TaskFileSkitchs> getTaskFileSkitchs(String taskId, String fileId, String objectType, String objectId, String version) {
        // version is forwarded as a String, unparsed.
        return networkRepo.getTaskFileSkitchs(taskId, fileId, objectType, objectId, version);
    }
}
