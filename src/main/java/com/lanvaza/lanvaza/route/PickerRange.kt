package com.lanvaza.lanvaza.route

import com.lanvaza.lanvaza.route.node.ActionNode
import java.io.Serializable

data class PickerRange(
        // The node to start with
        val start: ActionNode,

        // The node to end
        val end: ActionNode? = null,

        // The nodes to skip
        val skippedNodes: List<ActionNode> = listOf()
) : Serializable {
    /**
     * Returns a copy with node appended; the original range stays unchanged.
     */
    fun skip(node: ActionNode): PickerRange {
        return copy(skippedNodes = skippedNodes + node)
    }
}
