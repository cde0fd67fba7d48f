/*
 * Drives a subtask detail screen. Each method sends one api request about a subtask on an io
 * thread, brackets it with the view's progress bar, and reports success through a matching view
 * callback on the main thread. The done-toggle and delete paths report failure through the view's
 * onError with a string resource, while convert, due date, executor and content edits show a toast
 * through MainApp. A failed load only dismisses the progress bar. Executor and content edits, and
 * cleared due dates, go through the client from getApiWithSerizlizeNulls instead of the shared
 * api.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.data.TaskDueDate;
import com.lanvaza.lanvaza.client.request.SubtaskDuedateRequest;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.view.SubTaskDetailView;

import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SubTaskDetailPresenter extends BasePresenter {

    private SubTaskDetailView callBack;

    public SubTaskDetailPresenter(SubTaskDetailView callBack) {
        this.callBack = callBack;
    }

    /**
     * subscribeOn still applies despite coming after observeOn. A failed load dismisses the
     * progress bar with no message and no callback.
     */
    public void getSubTask(String subtaskId) {
        callBack.showProgressBar();
        api.getSubTask(subtaskId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<SubTask>() {
                    @Override
                    public void call(SubTask subTask) {
                        callBack.dismissProgressBar();
                        callBack.getSubTaskSuc(subTask);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                    }
                });
    }

    /**
     * A blank id returns at once, without showing the progress bar or calling the view. The
     * returned subtask is not passed on; the view only learns that the update succeeded.
     */
    public void setSubTaskIsDone(String subTaskId, boolean isDone) {
        if (!StringUtils.isBlank(subTaskId)) {
            callBack.showProgressBar();
            api.updateSubTaskIsDone(subTaskId, isDone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SubTask>() {
                        @Override
                        public void call(SubTask subtask) {
                            callBack.dismissProgressBar();
                            callBack.setSubTaskDoneSuc();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callBack.dismissProgressBar();
                            callBack.onError(R.string.update_subtask_failed);
                        }
                    });
        }
    }

    /**
     * Uses the same blank-id guard as setSubTaskIsDone. The server's response is ignored and only
     * deleteSubTaskSuc is signalled.
     */
    public void deleteSubTask(String subTaskId) {
        if (!StringUtils.isBlank(subTaskId)) {
            callBack.showProgressBar();
            api.deleteSubTask(subTaskId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SubTask>() {
                        @Override
                        public void call(SubTask result) {
                            callBack.dismissProgressBar();
                            callBack.deleteSubTaskSuc();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callBack.dismissProgressBar();
                            callBack.onError(R.string.delete_subtask_failed);
                        }
                    });
        }
    }

    /**
     * Success passes a fixed confirmation string resource to the view, not data from the response;
     * failure shows a toast instead of calling onError.
     */
    public void convertSubTask(String subTaskId) {
        if (!StringUtils.isBlank(subTaskId)) {
            callBack.showProgressBar();
            api.convertSubTask(subTaskId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            callBack.dismissProgressBar();
                            callBack.convertSubTaskToTaskSuc(R.string.convert_subtask_suc);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callBack.dismissProgressBar();
                            MainApp.showToastMsg(R.string.convert_task_failed);
                        }
                    });
        }
    }

    /**
     * The progress bar is shown before the branch, so each path dismisses it in both handlers. A
     * non-null date goes through api as a SubtaskDuedateRequest. A null date calls
     * clearSubTaskDueDate with an empty TaskDueDate on the getApiWithSerizlizeNulls client. Either
     * way the view receives the subtask returned by the server.
     */
    public void updateSubTaskDueDate(String subTaskId, Date date) {
        callBack.showProgressBar();
        if (date != null) {
            api.updateSubTaskDueDate(subTaskId, new SubtaskDuedateRequest(date))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SubTask>() {
                        @Override
                        public void call(SubTask subtask) {
                            callBack.dismissProgressBar();
                            callBack.onUpdateSubTaskDueDateSuc(subtask);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callBack.dismissProgressBar();
                            MainApp.showToastMsg(R.string.edit_task_failed);
                        }
                    });
        } else {
            Client.getInstance().getApiWithSerizlizeNulls().clearSubTaskDueDate(subTaskId, new TaskDueDate())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SubTask>() {
                        @Override
                        public void call(SubTask subTask) {
                            callBack.dismissProgressBar();
                            callBack.onUpdateSubTaskDueDateSuc(subTask);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callBack.dismissProgressBar();
                            MainApp.showToastMsg(R.string.edit_task_failed);
                        }
                    });
        }
    }

    /**
     * The request is sent for any subTaskId and executorId as given, with no blank check, and the
     * view receives the subtask returned by the server.
     */
    public void updateSubTaskExecutor(final String subTaskId, String executorId) {
        callBack.showProgressBar();
        Client.getInstance().getApiWithSerizlizeNulls().updateSubTaskExecutor(subTaskId, executorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubTask>() {
                    @Override
                    public void call(SubTask subTask) {
                        callBack.dismissProgressBar();
                        callBack.onUpdateSubTaskExecutorSuc(subTask);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        MainApp.showToastMsg(R.string.edit_task_failed);
                    }
                });
    }

    /**
     * The view receives the subtask as returned by the server after the content change, so it can
     * refresh from the server's copy.
     */
    public void updateSubTaskContent(String subTaskId, String content) {
        callBack.showProgressBar();
        Client.getInstance().getApiWithSerizlizeNulls().updateSubTaskContent(subTaskId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubTask>() {
                    @Override
                    public void call(SubTask subtask) {
                        callBack.dismissProgressBar();
                        callBack.onUpdateSubTaskContentSuc(subtask);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        MainApp.showToastMsg(R.string.edit_task_failed);
                    }
                });
    }
}
