package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Stage;
import com.lanvaza.model.taskflow.TaskFlowStatus;

/**
 * Callbacks for changes to the selected stage or status.
 */
public interface TaskStageListener {
    void onStageChanged(Stage stage);

    void onStatusChanged(TaskFlowStatus status);

    void onRefresh();

    /** The user asked to add a new stage to the shown task list. */
    void onAddRequested();
}
