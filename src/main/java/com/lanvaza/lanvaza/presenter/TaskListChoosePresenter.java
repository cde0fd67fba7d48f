/*
 * Fetches a project's task lists from the server for a TaskListChooseView, wrapping the request in
 * the view's progress bar and passing the result to onTaskListLoadFinish on the main thread.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.TaskListChooseView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TaskListChoosePresenter extends BasePresenter {
    private TaskListChooseView callback;

    public TaskListChoosePresenter(TaskListChooseView callback) {
        this.callback = callback;
    }

    /**
     * There is no cache here; the progress bar is dismissed on both paths, and a failure only
     * shows a generic toast, leaving the view's list untouched.
     */
    public void getTaskList(String projectId) {
        callback.showProgressBar();
        api.getTaskLists(projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ArrayList<TaskList>>() {
                    @Override
                    public void call(ArrayList<TaskList> taskLists) {
                        callback.dismissProgressBar();
                        callback.onTaskListLoadFinish(taskLists);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        MainApp.showToastMsg("error");
                    }
                });
    }
}
