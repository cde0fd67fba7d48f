/*
 * Route for projects using stages, holding the project, task list and stage; the scene field
 * config is optional and defaults to null.
 */
package com.lanvaza.lanvaza.route

import com.lanvaza.model.Project
import com.lanvaza.model.Stage
import com.lanvaza.model.TaskList
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig

data class NormalTaskRoute(
        val project: Project,
        val taskList: TaskList,
        val stage: Stage,
        val scenarioFieldConfig: ProjectSceneFieldConfig? = null
) : Route()
