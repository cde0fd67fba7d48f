/*
 * Declares reads and favorite toggles for a task's files. Each method takes the same teamId,
 * projectId and taskId, plus a range or download name, and returns an Observable.
 */
package com.lanvaza.repo;

import com.lanvaza.model.TaskFile;
import com.lanvaza.model.TaskFileSkitchs;
import com.lanvaza.model.response.FavoriteData;
import io.reactivex.Observable;

/**
 * The operations of TaskFileRepo, as its implementations provide them:
 * TaskFileRepoImpl, TaskFileRepoNetworkImpl.
 */
public interface TaskFileRepo {
    /**
     * This is the only method here that takes a pageToken.
     */
    Observable<TaskFileSkitchs> getTaskFileSkitchs(String rangeName, String teamId, String projectId, String taskId, String pageToken);

    Observable<TaskFile> getTaskFile(String rangeName, String teamId, String projectId, String taskId);

    Observable<TaskFile> getTaskFileDetail(String downloadName, String teamId, String projectId, String taskId);

    /**
     * favoriteTaskFile and unfavoriteTaskFile share a signature and both emit FavoriteData.
     */
    Observable<FavoriteData> favoriteTaskFile(String downloadName, String teamId, String projectId, String taskId);

    Observable<FavoriteData> unfavoriteTaskFile(String downloadName, String teamId, String projectId, String taskId);
}
