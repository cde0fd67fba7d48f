/*
 * Supplies a view with the task lists of a project and the stages of a task list. Each is fetched
 * from the api on an io thread and delivered on the main thread. Neither request shows a progress
 * bar, and both show the same generic toast on failure. The two calls share no state and can be
 * made in either order.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.model.Stage;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.SwipeMemorizeView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SwipeMemorizePresenter extends BasePresenter {

    /**
     * Package-private rather than private, so other classes in this package can read or replace
     * the view this presenter reports to.
     */
    SwipeMemorizeView callback;

    public SwipeMemorizePresenter(SwipeMemorizeView callback) {
        this.callback = callback;
    }

    public void getTaskList(String _projectId) {
        // subscribeOn still moves the request to an io thread although it follows observeOn.
        api.getTaskLists(_projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ArrayList<TaskList>>() {
                    @Override
                    public void call(ArrayList<TaskList> taskLists) {
                        callback.onTaskListLoadFinish(taskLists);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        MainApp.showToastMsg("error");
                    }
                });
    }

    public void getStages(String tasklistId) {
        api.getStages(tasklistId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Stage>>() {
                    @Override
                    public void call(ArrayList<Stage> stages) {
                        callback.getStagesSuc(stages);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        MainApp.showToastMsg("error");
                    }
                });
    }
}
