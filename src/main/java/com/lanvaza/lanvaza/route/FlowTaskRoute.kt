/*
 * Route for task-flow projects, holding the project, task list, flow status and scene field
 * config, plus an optional sprint that defaults to none.
 */
package com.lanvaza.lanvaza.route

import com.lanvaza.model.Project
import com.lanvaza.model.TaskList
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.model.scrum.Sprint
import com.lanvaza.model.taskflow.TaskFlowStatus

data class FlowTaskRoute(
        val project: Project,
        val taskList: TaskList,
        val status: TaskFlowStatus,
        val scenarioFieldConfig: ProjectSceneFieldConfig,
        val sprint: Sprint? = null
) : Route()
