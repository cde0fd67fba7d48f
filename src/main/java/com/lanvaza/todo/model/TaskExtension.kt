/*
 * Serializable bundle of optional task extras: file path, comment count, and the linked project,
 * task list, stage, flow status and field configuration.
 */
package com.lanvaza.todo.model

import com.lanvaza.model.Project
import com.lanvaza.model.ScenarioFieldConfig
import com.lanvaza.model.Stage
import com.lanvaza.model.TaskList
import com.lanvaza.model.taskflow.TaskFlowStatus

import java.io.Serializable

data class TaskExtension(

        var other: String? = null,

        var filePath: String? = null,

        var commentCount: Int? = null,

        var tbTaskId: String? = null,

        var uniqueId: Long? = 0,

        var project: Project? = null,

        var scenariofieldconfig: ScenarioFieldConfig? = null,

        var taskflowstatus: TaskFlowStatus? = null,

        var tasklist: TaskList? = null,

        var taskstage: Stage? = null

) : Serializable
