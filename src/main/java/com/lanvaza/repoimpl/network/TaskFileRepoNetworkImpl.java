/*
 * Reads task files and their skitch listings, and sets or clears a file's favorite state. Each
 * call resolves the shared CoreApi and runs on RxJava's IO scheduler, and the class keeps no state
 * between calls.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.TaskFileSkitchs;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.repo.TaskFileRepo;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Task file repository over CoreApi. Each method obtains the API from the factory and forwards its
 * arguments, the path ones before the queries where CoreApi (as Retrofit) takes them so.
 */
public class TaskFileRepoNetworkImpl implements TaskFileRepo {


    private CoreApi taskFileApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public Observable<TaskFileSkitchs> getTaskFileSkitchs(String rangeName, String teamId, String projectId, String taskId, String pageToken) {
        // rangeName is this method's first parameter but goes fourth to the API, after teamId,
        // projectId and taskId, with pageToken last. Swapping these would send each value as a
        // different parameter.
        return taskFileApi().fetchTaskFileSkitchs(teamId, projectId, taskId, rangeName, pageToken)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<TaskFile> getTaskFile(String rangeName, String teamId, String projectId, String taskId) {
        // The same reordering applies here without a page token: rangeName moves from first to
        // last.
        return taskFileApi().fetchTaskFile(teamId, projectId, taskId, rangeName)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<TaskFile> getTaskFileDetail(String downloadName, String teamId, String projectId, String taskId) {
        // downloadName stays first here and below, matching the order the API methods take, so
        // these calls forward their arguments unchanged.
        return taskFileApi().fetchTaskFileDetail(downloadName, teamId, projectId, taskId)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoriteData> favoriteTaskFile(String downloadName, String teamId, String projectId, String taskId) {
        return taskFileApi().favoriteTaskFile(downloadName, teamId, projectId, taskId)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoriteData> unfavoriteTaskFile(String downloadName, String teamId, String projectId, String taskId) {
        // Takes the same four arguments as favoriteTaskFile and, like it, yields FavoriteData
        // describing the result.
        return taskFileApi().unfavoriteTaskFile(downloadName, teamId, projectId, taskId)
                .subscribeOn(Schedulers.io());
    }
}
