/*
 * Wraps a single effort value, held as a Long, under the key effort.
 */
package com.lanvaza.model.request

import com.google.gson.annotations.SerializedName

data class TaskEffortRequest(
    @SerializedName("effort")
    val effort: Long)
