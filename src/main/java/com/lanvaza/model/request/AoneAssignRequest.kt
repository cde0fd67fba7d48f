package com.lanvaza.model.request

import a4.c_2

/**
 * Property names differ from their annotation key strings; renaming a property leaves those keys
 * unchanged.
 */
data class AoneAssignRequest(
    @c_2("_assignmentlinkId")
    val delivererId: String,
    @c_2("_assignedProjectId")
    val projectId: String)
