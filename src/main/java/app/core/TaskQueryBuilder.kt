/*
 * Builds a filter string for the tasks of a smart group, optionally narrowed to one group. It
 * returns an empty string when no smart group is given.
 */
package app.core

import com.lanvaza.model.CommonGroup
import com.lanvaza.model.scrum.SmartGroup

object TaskQueryBuilder {
    fun buildTaskQuery(group: CommonGroup?, taskGroup: SmartGroup?, isDone: Boolean): String {
        if (taskGroup == null) {
            return ""
        }
        // Values go in unquoted. For type "bug", isDone false and a non-root group "g1", the
        // result is "taskType = bug AND isDone = false AND buggroupId = g1 AND taskLayer IN
        // [...]".
        val builder = StringBuilder(java.lang.String.format("taskType = %1\$s AND isDone = %2\$b", taskGroup.type, isDone))
        if (group != null) {
            builder.append(" AND ")
            if (group.isRoot) {
                builder.append(java.lang.String.format(groupIdColumn(taskGroup.type) + " = null AND _appId = %1\$s", taskGroup._id))
            } else {
                builder.append(java.lang.String.format(groupIdColumn(taskGroup.type) + " = %1\$s", group.id))
            }
        }
        
        return builder.append(" AND taskLayer IN [0, 1, 2, 3, 4, 5, 6, 7, 8]").toString()
    }
    
    /**
     * Any type other than "bug", including null, maps to storygroupId.
     */
    private fun groupIdColumn(taskType: String?): String =
        when (taskType) {
            "bug" -> "buggroupId"
            "story" -> "storygroupId"
            else -> "storygroupId"
        }
}
