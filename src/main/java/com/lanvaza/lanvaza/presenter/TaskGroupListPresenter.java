/*
 * Loads a project's task lists for a TaskGroupListView, showing the locally cached Realm copy
 * first and then the server's copy, and keeps that cache in step with the server. getTaskLists
 * drives the flow: on a first load it reads the cache through queryFromDb, then requests the
 * lists, writes them back through insertToDb and hands them to the view. movetTaskLists sends a
 * reorder request and falls back to a silent reload through getTaskLists when it fails. Results
 * and errors reach the view on the Android main thread.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.request.MoveTaskGroupRequest;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.manager.TaskListDataManager;
import com.lanvaza.lanvaza.realm.object.RealmTaskList;
import com.lanvaza.lanvaza.view.TaskGroupListView;

import io.realm.Realm;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TaskGroupListPresenter extends BasePresenter {
    private TaskGroupListView callBack;
    private TaskListDataManager taskListDataManager;

    public TaskGroupListPresenter(TaskGroupListView callBack) {
        this.callBack = callBack;
        taskListDataManager = new TaskListDataManager();
    }

    /**
     * With ifRefresh false the progress bar is shown and cached lists are pushed to the view
     * first, so the view can receive getTasklistsSuc twice: once from the cache and once from the
     * server. A refresh skips both and only asks the server.
     */
    public void getTaskLists(final String projectId, boolean ifRefresh) {
        if (!ifRefresh) {
            callBack.showProgressBar();
            queryFromDb(projectId);
        }
        api.getTaskLists(projectId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<ArrayList<TaskList>>() {
                @Override
                public void call(ArrayList<TaskList> taskLists) {
                    // The cache write is started before the view is updated, but it runs on the io
                    // scheduler and may finish later.
                    insertToDb(projectId, taskLists);
                    callBack.dismissProgressBar();
                    callBack.getTasklistsSuc(taskLists);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    // A failure clears nothing: lists already shown from the cache stay, and the
                    // view only gets the bar dismissed and an error string.
                    callBack.dismissProgressBar();
                    callBack.onError(R.string.load_tasklist_failed);
                }
            });
    }

    /**
     * A successful move is ignored; a failed move reloads the task lists so the view shows the
     * server's order again.
     */
    public void movetTaskLists(final String projectId, MoveTaskGroupRequest request) {
        api.moveTaskList(projectId, request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Action1<Object>() {
                @Override
                public void call(Object t) {

                }
            }, new Action1<Throwable>() {
                // Having an error handler means RxJava does not throw
                // OnErrorNotImplementedException when the move fails.
                @Override
                public void call(Throwable t) {
                    // Passing true reloads silently, with no progress bar and no cache read, only
                    // the server's lists.
                    getTaskLists(projectId, true);
                }
            });
    }

    public void queryFromDb(String projectId){
        // The Realm opened here is owned by this query; each of the two callbacks below closes it
        // once the result or error arrives.
        final Realm realm= RealmProvider.getRealm();
        taskListDataManager.queryAsync(realm.where(RealmTaskList.class).equalTo("_projectId",projectId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<TaskList>>() {
                    @Override
                    public void call(ArrayList<TaskList> taskLists) {
                        // A null result sends nothing to the view, but the Realm is still closed.
                        if (taskLists!=null){
                            callBack.getTasklistsSuc(taskLists);
                        }
                        realm.close();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        realm.close();
                    }
                });
    }

    private void insertToDb(final String projectId, final ArrayList<TaskList> taskLists) {
        // A null or empty response returns early so the delete below does not wipe the cached
        // lists.
        if (taskLists == null || taskLists.size() == 0)
            return;
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Deleting the project's lists before inserting makes the cache mirror the
                // response, so lists gone from the server leave the cache too; e.g. cached A, B, C
                // and a response of A, C leaves A, C.
                taskListDataManager.deleteProjectTaskLists(projectId);
                for(TaskList item : taskLists)
                    taskListDataManager.insertOrUpdateTaskList(item);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
