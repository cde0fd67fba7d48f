package com.lanvaza.permission.event

import com.lanvaza.permission.TaskPermission
import java.io.Serializable

/**
 * Maps each event action onto one question: event field actions go to the event answer, follower,
 * like, tag, visibility and share actions to the object answer. The answer classes pass themselves
 * for both.
 */
class EventActionChecker(private val eventFieldActionAnswer: EventRules,
                         private val objectFieldActionAnswer: TaskPermission) : Serializable {

    fun check(action: EventAction): Boolean {
        return when (action) {
            EventAction.CREATE -> eventFieldActionAnswer.canPost()
            EventAction.DELETE -> eventFieldActionAnswer.canDelete()
            EventAction.FAVORITE -> eventFieldActionAnswer.canFavorite()
            EventAction.FORK -> eventFieldActionAnswer.canFork()
            EventAction.MOVE -> eventFieldActionAnswer.canMove()
            // Moving to and restoring from the recycle bin share the archive check.
            EventAction.MOVE_TO_RECYCLE_BIN -> eventFieldActionAnswer.canArchive()
            EventAction.RESTORE_FROM_RECYCLE_BIN -> eventFieldActionAnswer.canArchive()
            EventAction.UPDATE -> eventFieldActionAnswer.canUpdate()
            EventAction.UPDATE_CONTENT -> eventFieldActionAnswer.canUpdateContent()

            EventAction.UPDATE_FOLLOWER -> objectFieldActionAnswer.canAddFollower()
            EventAction.REMOVE_FOLLOWER -> objectFieldActionAnswer.canRemoveFollower()
            EventAction.UPDATE_LIKE -> objectFieldActionAnswer.canUpdateLike()
            EventAction.UPDATE_TAG -> objectFieldActionAnswer.canUpdateTag()
            EventAction.UPDATE_VISIBILITY -> objectFieldActionAnswer.canUpdateVisibility()
            EventAction.SHARE -> objectFieldActionAnswer.canShare()
        }
    }
}
