/*
 * Translates each EventAction into one yes/no question on the two permission views it holds, so
 * all three checkers share one action-to-method mapping. The when is an exhaustive expression over
 * the enum, so a new action fails compilation until it is mapped here.
 */
package app.node.permission

import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.event.EventAction

/**
 * [Event] 权限动作分发器
 */
class EventActionDispatcher(
    private val eventAnswer: NodePermissions,
    private val projectAnswer: TaskPermission,
) {
    fun check(action: EventAction): Boolean = when (action) {
        EventAction.CREATE -> eventAnswer.canPost()

        EventAction.DELETE -> eventAnswer.canDelete()

        EventAction.FAVORITE -> eventAnswer.canFavorite()

        EventAction.FORK -> eventAnswer.canFork()

        EventAction.MOVE -> eventAnswer.canMove()

        // Moving to and restoring from the recycle bin both ask canArchive; only the state check
        // tells them apart.
        EventAction.MOVE_TO_RECYCLE_BIN -> eventAnswer.canArchive()

        EventAction.REMOVE_FOLLOWER -> projectAnswer.canRemoveFollower()

        EventAction.RESTORE_FROM_RECYCLE_BIN -> eventAnswer.canArchive()

        EventAction.SHARE -> projectAnswer.canShare()

        EventAction.UPDATE -> eventAnswer.canUpdate()

        EventAction.UPDATE_CONTENT -> eventAnswer.canEdit()

        EventAction.UPDATE_FOLLOWER -> projectAnswer.canAddFollower()

        EventAction.UPDATE_LIKE -> projectAnswer.canUpdateLike()

        EventAction.UPDATE_TAG -> projectAnswer.canUpdateTag()

        EventAction.UPDATE_VISIBILITY -> projectAnswer.canUpdateVisibility()
    }
}
