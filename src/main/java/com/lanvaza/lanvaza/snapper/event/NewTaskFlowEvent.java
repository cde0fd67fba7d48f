/*
 * Carries one TaskFlow, set once in the constructor and exposed only through getTaskFlow.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.taskflow.TaskFlow;

public class NewTaskFlowEvent {
    private TaskFlow taskFlow;

    public NewTaskFlowEvent(TaskFlow taskFlow) {
        this.taskFlow = taskFlow;
    }

    public TaskFlow getTaskFlow() {
        return taskFlow;
    }
}
