/*
 * Receives the task flow statuses that should be displayed.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.taskflow.TaskFlowStatus;

import java.util.List;

public interface TaskFlowStatusView  {
    void showTaskFlowStatuses(List<? extends TaskFlowStatus> statusList);
}
