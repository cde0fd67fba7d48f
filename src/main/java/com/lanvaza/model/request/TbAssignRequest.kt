/*
 * Wraps only the target project id, sent as _assignedProjectId.
 */
package com.lanvaza.model.request

import com.google.gson.annotations.SerializedName

data class TbAssignRequest(
    @SerializedName("_assignedProjectId")
    val projectId: String)
