/*
 * Receives a chosen task flow status or a dismissal; applyDefaults ignores its argument and does
 * nothing.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.taskflow.TaskFlowStatus;

public interface TaskStatusListener {
    void onStatusSelected(TaskFlowStatus statusId);

    void onDismiss();

    final class TaskStatusListenerDefaults {
        public static void applyDefaults(TaskStatusListener obj) {
        }
    }
}
