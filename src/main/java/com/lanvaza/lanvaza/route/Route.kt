/*
 * Serializable base of picker routes. toResult turns a TaskRoute that has a project into a final
 * route chosen by the project's group; any other route is returned as it is.
 */
package com.lanvaza.lanvaza.route

import app.core.ProjectGroup
import com.lanvaza.model.TaskList
import java.io.Serializable

sealed class Route : Serializable {
    fun toResult(): Route {
        return when {
            this is TaskRoute && project != null -> when {
                // A no-project id gives a detached route carrying only the project.
                ProjectGroup.isNoProjectId(project._id) -> {
                    DetachedTaskRoute(project)
                }

                // Taskflow projects need status and scenarioFieldConfig to be set, and they fall
                // back to a new TaskList when none was picked.
                ProjectGroup.isTaskflowProject(project) ->
                    FlowTaskRoute(
                        project,
                        taskList ?: TaskList(),
                        status!!,
                        scenarioFieldConfig!!,
                        sprint
                    )

                else -> NormalTaskRoute(
                    project,
                    taskList!!,
                    stage!!,
                    scenarioFieldConfig
                )
            }
            else -> this
        }
    }
}
