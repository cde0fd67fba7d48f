package com.lanvaza.model.request;

import a4.a_2;
import a4.c_2;

import androidx.annotation.Nullable;

/**
 * Request body for moving a task to another status, list, position, scenario or sprint.
 */
public class UpdateTaskStatusRequest {
    @c_2("_taskflowstatusId")
    private String taskFlowStatusId;
    @c_2("_tasklistId")
    private String taskListId;
    @c_2("pos")
    private Float pos;
    @c_2("_scenariofieldconfigId")
    private String scenarioFieldConfigId;
    @c_2("_sprintId")
    private String sprintId;
    @c_2("doLink")
    private boolean doLink;
    @c_2("doLinked")
    private boolean doLinked;
    @a_2(serialize = false, deserialize = false)
    private boolean transformFromSubTask;

    /**
     * Passes a null link request, so doLink and doLinked stay false and transformFromSubTask is
     * false.
     */
    public UpdateTaskStatusRequest(String taskFlowStatusId, String taskListId, Float pos, String scenarioFieldConfigId, String sprintId) {
        this(taskFlowStatusId, taskListId, pos, scenarioFieldConfigId, sprintId, null);
    }

    public boolean isTransformFromSubTask() {
        return transformFromSubTask;
    }

    /**
     * transformFromSubTask is true exactly when a link request is given; without one, both link
     * flags keep their false default.
     */
    public UpdateTaskStatusRequest(String taskFlowStatusId, String taskListId, Float pos, String scenarioFieldConfigId, String sprintId, @Nullable ConvertSubTaskLinkRequest request) {
        this.taskFlowStatusId = taskFlowStatusId;
        this.taskListId = taskListId;
        this.pos = pos;
        this.scenarioFieldConfigId = scenarioFieldConfigId;
        this.sprintId = sprintId;
        if (request != null) {
            this.doLink = request.isDoLink();
            this.doLinked = request.isDoLinked();
        }
        this.transformFromSubTask = request != null;
    }
}
