/*
 * Screen contract for task lists: show a count, the lists, an empty state, and toggle adding.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.TaskList;

import java.util.List;

public interface TaskListView2 extends BaseView {
    void showTaskCount(int count);
    void showTaskLists(List<TaskList> taskLists);
    void showEmptyState();
    void setAddEnabled(boolean enabled);
}
