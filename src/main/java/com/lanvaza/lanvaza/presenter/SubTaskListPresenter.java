/*
 * Runs list, done-toggle, delete and convert operations on a task's subtasks against the server
 * for a SubTaskListView. Each operation shows the view's progress bar, runs on the IO scheduler,
 * and on the main thread hides the bar before reporting. Results go to the matching view callback.
 * Failures go to onError with a string resource for that operation, except convert, whose failure
 * is a MainApp toast.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.SubTaskListView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SubTaskListPresenter extends BasePresenter {

    private SubTaskListView callBack;

    public SubTaskListPresenter(SubTaskListView callBack) {
        this.callBack = callBack;
    }

    /**
     * The whole list returned for taskId is passed to getSubTasksSuc in one call.
     */
    public void getSubTasks(String taskId) {
        callBack.showProgressBar();
        api.getSubTasks(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<SubTask>>() {
                    @Override
                    public void call(ArrayList<SubTask> subtasks) {
                        callBack.dismissProgressBar();
                        callBack.getSubTasksSuc(subtasks);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onError(R.string.get_subtask_failed);
                    }
                });
    }

    /**
     * isDone is sent as given, so the same call both marks and unmarks a subtask. The updated
     * SubTask from the server goes to updateSubTaskSuc.
     */
    public void setSubTaskIsDone(String subtaskId, boolean isDone) {
        callBack.showProgressBar();
        api.updateSubTaskIsDone(subtaskId, isDone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubTask>() {
                    @Override
                    public void call(SubTask subtask) {
                        callBack.dismissProgressBar();
                        callBack.updateSubTaskSuc(subtask);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onError(R.string.update_subtask_failed);
                    }
                });
    }

    /**
     * The server's response to the delete is passed on to deleteSubTaskSuc as a SubTask.
     */
    public void deleteSubTask(String subtaskId) {
        callBack.showProgressBar();
        api.deleteSubTask(subtaskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubTask>() {
                    @Override
                    public void call(SubTask subtask) {
                        callBack.dismissProgressBar();
                        callBack.deleteSubTaskSuc(subtask);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onError(R.string.delete_subtask_failed);
                    }
                });
    }

    /**
     * The response body is ignored: success reports only the convert_subtask_suc resource id, so
     * the view receives no data about the converted item.
     */
    public void convertSubTask(String subTaskId) {
        callBack.showProgressBar();
        api.convertSubTask(subTaskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        callBack.dismissProgressBar();
                        callBack.onConvertSubTaskSuc(R.string.convert_subtask_suc);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        // Unlike the other three operations, a failure here is shown as a toast
                        // instead of going to callBack.onError.
                        MainApp.showToastMsg(R.string.convert_task_failed);
                    }
                });
    }
}
