package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Task;
import com.lanvaza.model.taskflow.TaskFlowStatus;

/**
 * View callbacks for a task flow: start, loading state, failure and whether submit is enabled.
 */
public interface TaskFlowView extends BaseView {
    void onTaskFlowStarted();

    void setLoading(boolean loading);

    void onTaskFlowFailed(Task task, TaskFlowStatus taskFlowStatus, Throwable error);

    void setSubmitEnabled(boolean enable);
}
