package com.lanvaza.model.response

import json.JsonKey

import com.lanvaza.model.Project
import com.lanvaza.model.SimpleUser

/**
 * Reading any lateinit field before it is assigned throws UninitializedPropertyAccessException.
 */
class TbAssignResponse : AssignActionResponse() {
    @JsonKey("_id")
    lateinit var taskId: String

    @JsonKey("executor")
    lateinit var executor: SimpleUser

    @JsonKey("project")
    lateinit var project: Project
}
