/*
 * Terminal cancel node: asking for its next node always returns itself.
 */
package com.lanvaza.lanvaza.route.node

import com.lanvaza.lanvaza.route.Route

object NodeCancel : ActionNode {
    override fun getNextNode(route: Route): NodeCancel {
        return this
    }
}
