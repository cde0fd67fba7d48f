/*
 * View contract that receives task lists once they are loaded.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.TaskList;

import java.util.List;

public interface TaskListLoadView extends BaseView {

    void onTaskListsLoaded(List<TaskList> taskLists);

}
