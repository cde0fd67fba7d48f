/*
 * Decides the step after a project is picked: a project with the no-project id finishes the route,
 * and any other project goes on to task-list picking. A route that is not a TaskRoute, or a null
 * project, throws IllegalArgumentException.
 */
package com.lanvaza.lanvaza.route.node

import app.core.ProjectGroup
import com.lanvaza.lanvaza.route.Route
import com.lanvaza.lanvaza.route.TaskRoute

object PickProjectNode : ActionNode {
    override fun getNextNode(route: Route): ActionNode {
        require(route is TaskRoute) { "invalid route" }
        val project = requireNotNull(route.project) { "project cannot be null" }
        return if (ProjectGroup.isNoProjectId(project._id)) {
            NodeDone
        } else {
            PickTaskListNode
        }
    }
}
