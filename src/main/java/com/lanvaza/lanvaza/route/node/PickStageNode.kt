/*
 * Stage step that finishes the route; it only checks that the route is a TaskRoute.
 */
package com.lanvaza.lanvaza.route.node

import com.lanvaza.lanvaza.route.Route
import com.lanvaza.lanvaza.route.TaskRoute

object PickStageNode : ActionNode {
    override fun getNextNode(route: Route): NodeDone {
        require(route is TaskRoute) { "invalid route" }
        return NodeDone
    }
}
