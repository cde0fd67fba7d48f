/*
 * Presenter that asks TaskRepository for one project's task lists and delivers the result to its
 * TaskListLoadView on the main thread; call loadTaskLists again to refresh.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.TaskRepository;

import schedulers.SchedulerProvider;

public class TaskListLoader extends BasePresenter {

    private TaskListLoadView view;
    private TaskRepository api;

    public TaskListLoader(TaskListLoadView view) {
        this.view = view;
        api = new TaskRepository();
    }

    public void loadTaskLists(String projectId) {
        api.getTaskLists(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::onTaskListsLoaded);
    }
}
