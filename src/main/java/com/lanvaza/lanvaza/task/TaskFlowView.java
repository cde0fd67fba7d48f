package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Task;
import com.lanvaza.model.taskflow.TaskFlowStatus;

/**
 * View callbacks for a task flow: start, failure, and the two link choices of a converted subtask.
 */
public interface TaskFlowView extends BaseView {
    void onTaskFlowStarted();

    /** Whether the converted task links to its former parent. */
    void onDoLinkChanged(boolean doLink);

    void onTaskFlowFailed(Task task, TaskFlowStatus taskFlowStatus, Throwable error);

    /** Whether the former parent links to the converted task. */
    void onDoLinkedChanged(boolean doLinked);
}
