/*
 * Holds a task-flow id and its statuses, bound from the JSON keys _taskflowId and
 * taskflowstatuses.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.model.taskflow.TaskFlowStatus;

import java.util.List;

public class ProjectSceneConfigDelta {
    public static ProjectSceneConfigDelta EMPTY = new ProjectSceneConfigDelta();
    public static final String EMPTY_TASK_FLOW_ID = "empty_task_flow_id";
    /**
     * Starts as EMPTY_TASK_FLOW_ID, which stays only when the key is absent; a present key, even
     * null, overwrites it.
     */
    @SerializedName("_taskflowId")
    String taskFlowId = EMPTY_TASK_FLOW_ID;
    @SerializedName("taskflowstatuses")
    List<TaskFlowStatus> taskFlowStatuses;

    public String getTaskFlowId() {
        return this.taskFlowId;
    }

    public List<TaskFlowStatus> getTaskFlowStatuses() {
        return this.taskFlowStatuses;
    }
}
