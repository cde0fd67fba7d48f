/*
 * Points at a project by its required id; the stage and task list ids are optional and go out as
 * _stageId and _tasklistId.
 */
package com.lanvaza.model.request

import com.google.gson.annotations.SerializedName

data class ProjectRelationRequest(
    @SerializedName("_projectId")
    val projectId: String,
    @SerializedName("_stageId")
    val stageId: String?,
    @SerializedName("_tasklistId")
    val taskListId: String?)
