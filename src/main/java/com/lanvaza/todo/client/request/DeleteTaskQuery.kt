/*
 * Carries the operator and task id that a task deletion needs, serialized by Gson.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName

data class DeleteTaskQuery(@SerializedName("operatorId") val operatorId: String, @SerializedName("taskId") val taskId: Long)
