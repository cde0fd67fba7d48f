package com.lanvaza.model.request

import a4.c_2

/**
 * Only projectId is required; stageId and taskListId may be null.
 */
data class ProjectRelationRequest(
    @c_2("_projectId")
    val projectId: String,
    @c_2("_stageId")
    val stageId: String?,
    @c_2("_tasklistId")
    val taskListId: String?)
