/*
 * After the scene field config step, task-flow projects go on to status picking and all others
 * finish; a non-TaskRoute or null project throws.
 */
package com.lanvaza.lanvaza.route.node

import app.core.ProjectGroup
import com.lanvaza.lanvaza.route.Route
import com.lanvaza.lanvaza.route.TaskRoute

object PickSceneFieldConfigNode : ActionNode {
    override fun getNextNode(route: Route): ActionNode {
        require(route is TaskRoute) { "invalid route" }
        val project = requireNotNull(route.project) { "project cannot be null" }
        return if (ProjectGroup.isTaskflowProject(project)) {
            PickStatusNode
        } else {
            NodeDone
        }
    }
}
