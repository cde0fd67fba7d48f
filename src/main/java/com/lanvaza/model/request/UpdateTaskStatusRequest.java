/*
 * Request body for changing a task's flow status together with its tasklist, position, scenario
 * field config and sprint, each under its own JSON key. The five-argument constructor delegates to
 * the six-argument one with a null ConvertSubTaskLinkRequest; passing a non-null one copies its
 * doLink and doLinked values and marks the request as a subtask conversion.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

public class UpdateTaskStatusRequest {
    @SerializedName("_taskflowstatusId")
    private String taskFlowStatusId;
    @SerializedName("_tasklistId")
    private String taskListId;
    @SerializedName("pos")
    private Float pos;
    @SerializedName("_scenariofieldconfigId")
    private String scenarioFieldConfigId;
    @SerializedName("_sprintId")
    private String sprintId;
    @SerializedName("doLink")
    private boolean doLink;
    @SerializedName("doLinked")
    private boolean doLinked;
    /**
     * Local marker read through isTransformFromSubTask; true exactly when a
     * ConvertSubTaskLinkRequest was given to the constructor.
     */
    @Expose(serialize = false, deserialize = false)
    private boolean transformFromSubTask;

    public UpdateTaskStatusRequest(String taskFlowStatusId, String taskListId, Float pos, String scenarioFieldConfigId, String sprintId) {
        this(taskFlowStatusId, taskListId, pos, scenarioFieldConfigId, sprintId, null);
    }

    public boolean isTransformFromSubTask() {
        return transformFromSubTask;
    }

    public UpdateTaskStatusRequest(String taskFlowStatusId, String taskListId, Float pos, String scenarioFieldConfigId, String sprintId, @Nullable ConvertSubTaskLinkRequest request) {
        this.taskFlowStatusId = taskFlowStatusId;
        this.taskListId = taskListId;
        this.pos = pos;
        this.scenarioFieldConfigId = scenarioFieldConfigId;
        this.sprintId = sprintId;
        // With a null request, doLink and doLinked keep their Java default of false.
        if (request != null) {
            this.doLink = request.isDoLink();
            this.doLinked = request.isDoLinked();
        }
        this.transformFromSubTask = request != null;
    }
}
