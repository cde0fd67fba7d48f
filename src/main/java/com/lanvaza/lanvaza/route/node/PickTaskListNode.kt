/*
 * Chooses the step after task-list picking from the TaskRoute's project: task-flow projects go to
 * sprint or scene field config, and others go to stage picking. A wrong route type or a null
 * project throws.
 */
package com.lanvaza.lanvaza.route.node

import app.core.OfficialApplicationUtils
import app.core.ProjectGroup
import com.lanvaza.logic.OfficialApplication
import com.lanvaza.lanvaza.route.Route
import com.lanvaza.lanvaza.route.TaskRoute

object PickTaskListNode : ActionNode {
    override fun getNextNode(route: Route): ActionNode {
        require(route is TaskRoute) { "invalid route" }
        val project = requireNotNull(route.project) { "project cannot be null" }
        return if (ProjectGroup.isTaskflowProject(project)) {
            // Sprint picking is offered only when OfficialApplication.SPRINT is in the project;
            // otherwise the sprint step is skipped.
            if (OfficialApplicationUtils.isAppInProject(project, OfficialApplication.SPRINT)) {
                PickSprintNode
            } else {
                PickSceneFieldConfigNode
            }
        } else {
            PickStageNode
        }
    }
}
