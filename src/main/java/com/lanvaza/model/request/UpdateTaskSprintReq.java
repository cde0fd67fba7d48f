/*
 * Request body holding a sprint id, written by Gson as _sprintId, and a flag written as
 * withSubtasks.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.SerializedName;

public class UpdateTaskSprintReq {
    @SerializedName("_sprintId")
    private String sprintId;
    @SerializedName("withSubtasks")
    private boolean withSubTasks;

    public UpdateTaskSprintReq(String sprintId, boolean withSubTasks) {
        this.sprintId = sprintId;
        this.withSubTasks = withSubTasks;
    }
}
