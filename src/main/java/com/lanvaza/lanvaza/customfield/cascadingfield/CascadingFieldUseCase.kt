/*
 * Navigates a tree of cascading choices using a path of nodes matched by value, and converts paths
 * to and from text. narrowChoices first clamps the depth, then descends one path level per
 * recursive call. containsPath walks the tree the same way to check a path. formatPath joins node
 * values with " / ", and parsePath splits text on "/" into trimmed nodes.
 */
package com.lanvaza.lanvaza.customfield.cascadingfield

import com.lanvaza.model.CascadingFieldChoice
import com.lanvaza.model.CascadingFieldNode

object CascadingFieldUseCase {

    // Walks down the choice tree along path and returns the choices found at the given depth
    fun narrowChoices(
        path: List<CascadingFieldNode>,
        index: Int,
        choices: List<CascadingFieldChoice>
    ): List<CascadingFieldChoice> {
        @Suppress("NAME_SHADOWING")
        var index = index
        // Clamps the depth into the path's range, e.g. index 5 with a three-node path becomes 2.
        when {
            index < 0 -> index = 0
            index >= path.size -> index = path.size - 1
        }

        return if (path.isEmpty() || index == 0) {
            choices
        } else {
            val choice = choices.firstOrNull { it.value == path[0].value }
            val subChoices = choice?.choices
            // If the first node matches no choice, or the match has no children, descent stops
            // here and the current level is returned.
            if (subChoices.isNullOrEmpty()) {
                choices
            } else {
                // Example: path [A, B] with index 2 is clamped to 1, A is matched, and the
                // recursion with [B] and index 0 returns A's children.
                narrowChoices(path.subList(1, path.size), index - 1, subChoices)
            }
        }
    }

    fun formatPath(list: List<CascadingFieldNode>?): String {
        if (list == null) {
            return ""
        }
        val stringBuilder = StringBuilder()
        for (node: CascadingFieldNode in list) {
            stringBuilder.append(node.value).append(" / ")
        }

        // drop the trailing separator
        return if (stringBuilder.length > 1) {
            // Cuts the three characters of " / ", e.g. "A / B / " becomes "A / B"; an empty list
            // leaves length 0 and returns "".
            stringBuilder.substring(0, stringBuilder.length - 3)
        } else {
            stringBuilder.toString()
        }
    }

    fun parsePath(title: String): List<CascadingFieldNode> {

        val path = mutableListOf<CascadingFieldNode>()
        for (name in title.split("/")) {
            path.add(CascadingFieldNode(value = name.trim()))
        }
        return path
    }

    fun containsPath(path: List<CascadingFieldNode>, choices: List<CascadingFieldChoice>): Boolean {
        if (path.isEmpty()) {
            return true
        }
        // A path is rejected as soon as any element matches no value at its level.
        val choice = choices.firstOrNull { it.value == path[0].value } ?: return false
        val subChoices = choice.choices
        // a matched choice without children accepts the rest of the path
        return if (subChoices.isNullOrEmpty()) {
            true
        } else {
            containsPath(path.subList(1, path.size), subChoices)
        }
    }
}
