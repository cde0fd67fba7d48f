/*
 * Sprint step that always leads to scene field config, but first requires a TaskRoute whose
 * non-null project is task-flow type, else throws IllegalArgumentException.
 */
package com.lanvaza.lanvaza.route.node

import app.core.ProjectGroup
import com.lanvaza.lanvaza.route.Route
import com.lanvaza.lanvaza.route.TaskRoute

object PickSprintNode : ActionNode {
    override fun getNextNode(route: Route): PickSceneFieldConfigNode {
        require(route is TaskRoute) { "invalid route" }
        val project = requireNotNull(route.project) { "project cannot be null" }
        require(ProjectGroup.isTaskflowProject(project)) { "project must be task-flow type" }
        return PickSceneFieldConfigNode
    }
}
