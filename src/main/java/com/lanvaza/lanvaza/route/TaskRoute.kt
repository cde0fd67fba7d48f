/*
 * Collects the picks made so far for one organization. Every field except organizationId starts
 * null and is filled as its step completes, and Route.toResult later reads these fields.
 */
package com.lanvaza.lanvaza.route

import com.lanvaza.model.Project
import com.lanvaza.model.Stage
import com.lanvaza.model.Task
import com.lanvaza.model.TaskList
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.model.scrum.Sprint
import com.lanvaza.model.taskflow.TaskFlowStatus

data class TaskRoute(
        val organizationId: String,
        val project: Project? = null,
        val taskList: TaskList? = null,
        val stage: Stage? = null,
        val status: TaskFlowStatus? = null,
        val scenarioFieldConfig: ProjectSceneFieldConfig? = null,
        val sprint: Sprint? = null,
        val task: Task? = null
) : Route()
