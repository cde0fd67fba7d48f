package com.lanvaza.model.request

import a4.c_2

/**
 * Carries only the project id, unlike AoneAssignRequest, which also carries a link id.
 */
data class TbAssignRequest(
    @c_2("_assignedProjectId")
    val projectId: String)
