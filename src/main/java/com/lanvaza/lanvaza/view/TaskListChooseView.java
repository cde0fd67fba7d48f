/*
 * One callback, added to BaseView, that delivers a List of task lists.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.TaskList;

import java.util.List;

public interface TaskListChooseView extends BaseView {
    void onTaskListLoadFinish(List<TaskList> taskGroups);
}
