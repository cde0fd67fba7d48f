package com.lanvaza.lanvaza.customfield.cascadingfield

import com.lanvaza.model.CascadingFieldChoice
import com.lanvaza.model.CascadingFieldNode

object CascadingFieldHelper {

    /**
     *  Returns the choices reached by following the path up to the given index,
     *  or the current choices when the path cannot be followed further.
     */
    fun filterChoices(path: List<CascadingFieldNode>, index: Int, choices: List<CascadingFieldChoice>): List<CascadingFieldChoice> {
        // Clamps index into the path, e.g. index 5 on a 3-node path becomes 2.
        val itemIndex = when {
            index < 0 -> 0
            index >= path.size -> path.size - 1
            else -> index
        }
        if (path.isEmpty() || itemIndex == 0) {
            return choices
        }
        // An unknown node or a leaf stops descent and keeps the current level.
        val currentNode = choices.find { it.value == path[0].value } ?: return choices
        val subChoices = currentNode.choices
        if (subChoices.isNullOrEmpty()) {
            return choices
        }
        // Example: path [A, B, C] with index 2 returns the children of B under A.
        return filterChoices(path.subList(1, path.size), itemIndex - 1, subChoices)
    }

    /**
     *  Convert nodes to path, prettify it
     *  ex: [A, B, C, D] -> A / B / C / D
     */
    fun formatPath(list: List<CascadingFieldNode>?): String =
            list?.joinToString(" / ") { it.value } ?: ""

    /**
     * Splits on every "/" and trims, e.g. "A / B" gives [A, B]. Values containing "/" therefore
     * split too.
     */
    fun parsePath(title: String): List<CascadingFieldNode> =
            title.split("/").map { CascadingFieldNode(it.trim()) }

    /**
     * Return true if a path is legal under choices, otherwise return false.
     */
    fun isPathValid(path: List<CascadingFieldNode>, choices: List<CascadingFieldChoice>): Boolean {
        // An empty path is valid, and nodes past a leaf are not checked.
        if (path.isEmpty()) {
            return true
        }
        val currentNode = choices.find { it.value == path[0].value } ?: return false
        val subChoices = currentNode.choices
        if (subChoices.isNullOrEmpty()) {
            return true
        }
        return isPathValid(path.subList(1, path.size), subChoices)
    }
}
