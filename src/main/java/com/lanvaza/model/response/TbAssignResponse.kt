/*
 * Extends AssignActionResponse with the task id, executor and project.
 */
package com.lanvaza.model.response

import com.google.gson.annotations.SerializedName

import com.lanvaza.model.Project
import com.lanvaza.model.SimpleUser

class TbAssignResponse : AssignActionResponse() {
    /**
     * Each lateinit field throws if it is read before Gson sets it, for example when the JSON has
     * no "_id" key.
     */
    @SerializedName("_id")
    lateinit var taskId: String

    @SerializedName("executor")
    lateinit var executor: SimpleUser

    @SerializedName("project")
    lateinit var project: Project
}
