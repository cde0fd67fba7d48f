/*
 * One picker step: the node to show and the route built so far.
 */
package com.lanvaza.lanvaza.route

import com.lanvaza.lanvaza.route.node.ActionNode
import java.io.Serializable

data class Picker(
        val actionNode: ActionNode,
        val route: Route
) : Serializable
