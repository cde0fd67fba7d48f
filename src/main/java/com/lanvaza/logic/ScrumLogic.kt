/*
 * Builds a query filter string for tasks under a smart group, optionally narrowed to one child
 * group.
 */
package com.lanvaza.logic

import com.lanvaza.model.CommonGroup
import com.lanvaza.model.scrum.SmartGroup

object ScrumLogic {
    /**
     * A null or unrecognised type falls back to storygroupId.
     */
    private fun getGroupIdKey(type: String?): String
            = when (type) {
        "bug" -> "buggroupId"
        "story" -> "storygroupId"
        else -> "storygroupId"
    }

    fun buildFilter(child: CommonGroup?, parent: SmartGroup?, isDone: Boolean): String {
        if (parent == null) return ""
        // Values are inserted unquoted; type bug, isDone false and a non-root child c1 give
        // taskType = bug AND isDone = false AND buggroupId = c1 AND taskLayer IN [...].
        val builder = StringBuilder(String.format("taskType = %1\$s AND isDone = %2\$b", parent.type, isDone))
        if (child != null) {
            builder.append(" AND ")
            if (child.isRoot) {
                builder.append(String.format(getGroupIdKey(parent.type) + " = null AND _appId = %1\$s", parent._id))
            } else {
                builder.append(String.format(getGroupIdKey(parent.type) + " = %1\$s", child.id))
            }
        }
        builder.append(" AND taskLayer IN [0, 1, 2, 3, 4, 5, 6, 7, 8]")
        return builder.toString()
    }
}
