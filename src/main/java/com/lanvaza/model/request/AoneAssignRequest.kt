/*
 * Pairs two ids that are renamed on the wire: delivererId goes out as _assignmentlinkId and
 * projectId as _assignedProjectId.
 */
package com.lanvaza.model.request

import com.google.gson.annotations.SerializedName

data class AoneAssignRequest(
    @SerializedName("_assignmentlinkId")
    val delivererId: String,
    @SerializedName("_assignedProjectId")
    val projectId: String)
