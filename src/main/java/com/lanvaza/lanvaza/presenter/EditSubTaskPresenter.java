/*
 * Sends single-field edits of a subtask (its content, executor or due date) to the server and
 * passes each returned SubTask to an EditSubTaskView. Each call first shows progress on the view
 * and runs the request on the IO scheduler. On the main thread it then dismisses the progress
 * dialog before either the success callback or an edit_task_failed toast through MainApp. Content,
 * executor and a cleared due date go through the client returned by getApiWithSerizlizeNulls,
 * while a new due date uses the inherited api.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.data.TaskDueDate;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.EditSubTaskView;

import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EditSubTaskPresenter extends BasePresenter {

    private EditSubTaskView callback;

    public EditSubTaskPresenter(EditSubTaskView callback) {
        this.callback = callback;

    }

    /**
     * The content is sent exactly as given, with no blank check here; the server's updated SubTask
     * goes to onUpdateSubTaskContentSuc.
     */
    public void updateSubTaskContent(String subTaskId, final String content) {
        callback.showProgressBar();
        Client.getInstance().getApiWithSerizlizeNulls()
                .updateSubTaskContent(subTaskId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubTask>() {
                    @Override
                    public void call(SubTask subTasks) {
                        callback.dismissProgressDialog();
                        callback.onUpdateSubTaskContentSuc(subTasks);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        // Failures are shown as a toast rather than passed to the view, which only
                        // sees the dialog dismissed.
                        MainApp.showToastMsg(R.string.edit_task_failed);
                    }
                });
    }

    /**
     * The executorId is sent as given, and the updated SubTask returned by the server goes to
     * onUpdateSubTaskExecutorSuc.
     */
    public void updateSubTaskExecutor(String subTaskId, final String executorId) {
        callback.showProgressBar();
        Client.getInstance().getApiWithSerizlizeNulls()
                .updateSubTaskExecutor(subTaskId, executorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubTask>() {
                    @Override
                    public void call(SubTask subTasks) {
                        callback.dismissProgressDialog();
                        callback.onUpdateSubTaskExecutorSuc(subTasks);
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
     * A null dueDate means clearing the date rather than setting one. Both branches report success
     * through onUpdateSubTaskDueDateSuc, so the view handles set and clear alike.
     */
    public void updateSubTaskDueDate(final String subTaskId, Date dueDate) {
        callback.showProgressBar();
        // A non-null date is sent as is through the api inherited from BasePresenter.
        if (dueDate != null) {
            api.updateSubTaskDueDate(subTaskId, dueDate)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SubTask>() {
                        @Override
                        public void call(SubTask subTasks) {
                            callback.dismissProgressDialog();
                            callback.onUpdateSubTaskDueDateSuc(subTasks);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callback.dismissProgressDialog();
                            MainApp.showToastMsg(R.string.edit_task_failed);
                        }
                    });
        } else {
            // Clearing sends a new, empty TaskDueDate through the client from
            // getApiWithSerizlizeNulls in place of a Date.
            Client.getInstance().getApiWithSerizlizeNulls()
                    .clearSubTaskDueDate(subTaskId, new TaskDueDate())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SubTask>() {
                        @Override
                        public void call(SubTask subTasks) {
                            callback.dismissProgressDialog();
                            callback.onUpdateSubTaskDueDateSuc(subTasks);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callback.dismissProgressDialog();
                            MainApp.showToastMsg(R.string.edit_task_failed);
                        }
                    });
        }
    }
}
