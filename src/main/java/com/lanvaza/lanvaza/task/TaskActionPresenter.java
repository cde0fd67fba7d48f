/*
 * Sends task-list create and update requests to a TaskRepository and passes the outcomes to a
 * TaskListView3. Both methods follow one pattern. Blank ids stop early with a call to show or hide
 * the empty view. Otherwise the repository result is observed on the main thread, a progress
 * dialog covers the subscription, and success or failure is reported to the view.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;

import app.core.TaskRepository;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import schedulers.SchedulerProvider;

/**
 * Deletes and renames task lists, reporting progress and results to TaskListView3.
 */
public class TaskActionPresenter extends BasePresenter {
    private TaskListView3 view;
    /**
     * Created in the constructor; because it is public, another instance can be assigned before a
     * request is made.
     */
    public TaskRepository repository;

    public TaskActionPresenter(TaskListView3 view) {
        this.view = view;
        repository = new TaskRepository();
    }

    /**
     * The taskListId guard runs first, so when both ids are blank the empty view is shown, not
     * hidden. For example, ("", "", x) calls only showEmptyView, while ("", "t1", x) calls only
     * hideEmptyView.
     */
    public void createTaskList(String projectId, String taskListId, String taskListName) {
        if (ValidationUtils.isBlank(taskListId)) {
            view.showEmptyView();
            return;
        }
        if (ValidationUtils.isBlank(projectId)) {
            view.hideEmptyView();
            return;
        }
        // Copied into a final local so the anonymous callbacks below can capture it.
        final TaskListView3 view = this.view;
        repository.createTaskList(projectId, taskListId, taskListName)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgressDialog(R.string.wait);
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doOnTerminate runs on both success and error, so the dialog shown on
                        // subscribe is dismissed either way.
                        view.dismissProgressDialog();
                    }
                }).subscribe(new Consumer<TaskList>() {
            @Override
            public void accept(TaskList taskList) throws Exception {
                // A successful create is reported through onTaskListDeleted, with the list
                // returned by the repository.
                view.onTaskListDeleted(taskList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The error itself is not passed to the view; the only reaction is hiding the
                // empty view.
                view.hideEmptyView();
            }
        });
    }

    /**
     * Uses the same guard order as createTaskList, with taskId in place of taskListId. The request
     * goes through repository.getTaskList, which also receives the new name.
     */
    public void updateTaskList(String projectId, String taskId, String taskListName) {
        if (ValidationUtils.isBlank(taskId)) {
            view.showEmptyView();
            return;
        }
        if (ValidationUtils.isBlank(projectId)) {
            view.hideEmptyView();
            return;
        }
        final TaskListView3 view = this.view;
        repository.getTaskList(projectId, taskId, taskListName)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgressDialog(R.string.wait);
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.dismissProgressDialog();
                    }
                }).subscribe(new Consumer<TaskList>() {
            @Override
            public void accept(TaskList taskList) throws Exception {
                view.onTaskListChanged(taskList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed update hides the empty view, and onTaskListChanged is not called.
                view.hideEmptyView();
            }
        });
    }
}
