/*
 * View contract for toggling an empty state and hearing of a task list's deletion or change.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.TaskList;

public interface TaskListView3 extends BaseView {

    void showEmptyView();

    void hideEmptyView();

    void onTaskListDeleted(TaskList taskList);

    void onTaskListChanged(TaskList taskUpdated);
}
