package com.lanvaza.lanvaza.route.node

import com.lanvaza.lanvaza.route.Route
import java.io.Serializable

/**
 * One step of the route picker: given the route picked so far, names the node to show next.
 */
interface ActionNode : Serializable {
    fun getNextNode(route: Route): ActionNode
}
