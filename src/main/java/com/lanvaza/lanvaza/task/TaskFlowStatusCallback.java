/*
 * Callback that receives a loaded list of task-flow statuses.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.taskflow.TaskFlowStatus;

import java.util.List;

public interface TaskFlowStatusCallback {
    void onStatusesLoaded(List<TaskFlowStatus> statuses);
}
