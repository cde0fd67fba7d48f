/*
 * Callback view contract that receives task deltas, reports errors along with the failing task,
 * and signals completion.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Task;
import com.lanvaza.model.response.TaskDelta;

public interface TaskCallback extends BaseView {
    void onTaskDelta(TaskDelta taskDelta);
    void onError(String msg, Task task, Throwable throwable);
    void onDone();
}
