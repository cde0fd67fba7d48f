/*
 * Handles task creation, editing and stage moves for an AddTaskView, and loads the stages of a
 * task list. Every request starts on the io scheduler, and its results are handled on the main
 * thread. Create and edit show a wait dialog and report through app-wide toasts, while loading
 * stages and moving a task run without a dialog.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.data.TaskData;
import com.lanvaza.lanvaza.client.request.TaskStageRequest;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.AddTaskView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddTaskPresenter extends BasePresenter {


    private AddTaskView callback;

    public AddTaskPresenter(AddTaskView callback) {
        this.callback = callback;
    }

    /**
     * Passes the stage list straight to the view. A failure only shows a toast and does not call
     * the view.
     */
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
                        MainApp.showToastMsg("");
                    }
                });
    }

    /**
     * A null Task counts as failure: it shows the failure toast and does not call onAddTaskFinish.
     */
    public void addTask(TaskData data) {
        callback.showProgressDialog(R.string.wait);
        api.addTask(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callback.dismissProgressDialog();
                        if(task != null) {
                            MainApp.showToastMsg(R.string.add_task_suc);
                            callback.onAddTaskFinish(task);
                        }else {
                            MainApp.showToastMsg(R.string.add_task_failed);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        MainApp.showToastMsg(R.string.add_task_failed);
                    }
                });
    }

    /**
     * Uses the api returned by Client.getApiWithTaskData rather than the inherited api field. The
     * returned Task is ignored, and any emission is reported as success through onUpdateTaskSuc.
     */
    public void updateTask(String taskId, TaskData data) {
        callback.showProgressDialog(R.string.wait);
        Client.getInstance().getApiWithTaskData()
                .updateTask(taskId, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callback.dismissProgressDialog();
                        MainApp.showToastMsg(R.string.edit_task_suc);
                        callback.onUpdateTaskSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        MainApp.showToastMsg(R.string.edit_task_failed);
                    }
                });
    }

    /**
     * On success, the Task returned by the server goes to the view through moveTaskStageSuc. A
     * failure reuses the edit-task failure message and does not call the view.
     */
    public void moveTask(String taskId ,TaskStageRequest request) {
        api.updateTaskStageOfTask(taskId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        MainApp.showToastMsg(R.string.move_task_suc);
                        callback.moveTaskStageSuc(task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        MainApp.showToastMsg(R.string.edit_task_failed);
                    }
                });
    }

}
