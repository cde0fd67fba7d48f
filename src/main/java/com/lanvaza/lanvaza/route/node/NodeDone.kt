/*
 * Terminal done node: asking for its next node always returns itself.
 */
package com.lanvaza.lanvaza.route.node

import com.lanvaza.lanvaza.route.Route

object NodeDone : ActionNode {
    override fun getNextNode(route: Route): NodeDone {
        return this
    }
}
