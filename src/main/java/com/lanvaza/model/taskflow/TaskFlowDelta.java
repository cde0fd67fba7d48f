package com.lanvaza.model.taskflow;

import java.io.Serializable;
import java.util.List;

/**
 * A partial update of a task flow; a null field means unchanged.
 */
public class TaskFlowDelta implements Serializable {

    private String id;
    private String name;
    private List<TaskFlowStatus> taskFlowStatuses;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public List<TaskFlowStatus> getTaskFlowStatuses() {
        return taskFlowStatuses;
    }
}
