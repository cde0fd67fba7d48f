/*
 * Mutable data holder for one comment record; every field is nullable and defaults to null, so a
 * partly filled instance is still valid.
 */
package com.lanvaza.todo.model

import java.util.Date

data class TodoComment(
        var id: Long? = null,
        var creatorId: String? = null,
        var modifierId: String? = null,
        var gmtCreate: Date? = null,
        var gmtModified: Date? = null,
        var isDeleted: Boolean? = null,
        var taskId: Long? = null,
        var action: String? = null,
        var creator: TbUser? = null,
        var title: String? = null,
        var labels: String? = null,
        var content: CommentContent? = null
) {
    companion object {
        const val ACTION_COMMENT = "todo.task.comment"
    }
}
