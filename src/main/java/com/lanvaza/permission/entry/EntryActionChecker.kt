package com.lanvaza.permission.entry

import com.lanvaza.permission.TaskPermission
import java.io.Serializable

/**
 * Maps each entry action onto one question: delete, favorite, archive and update go to the entry
 * answer, follower, like, tag, visibility and share actions to the object answer. The answer class
 * passes itself for both.
 */
class EntryActionChecker(private val entryFieldActionAnswer: EntryRules,
                         private val objectFieldActionAnswer: TaskPermission) : Serializable {

    fun check(action: EntryAction): Boolean {
        return when (action) {
            EntryAction.DELETE -> entryFieldActionAnswer.canDelete()
            EntryAction.FAVORITE -> entryFieldActionAnswer.canFavorite()
            // Moving to and restoring from the recycle bin share the archive check.
            EntryAction.MOVE_TO_RECYCLE_BIN -> entryFieldActionAnswer.canArchive()
            EntryAction.RESTORE_FROM_RECYCLE_BIN -> entryFieldActionAnswer.canArchive()
            EntryAction.UPDATE -> entryFieldActionAnswer.canUpdate()

            EntryAction.UPDATE_FOLLOWER -> objectFieldActionAnswer.canAddFollower()
            EntryAction.REMOVE_FOLLOWER -> objectFieldActionAnswer.canRemoveFollower()
            EntryAction.UPDATE_LIKE -> objectFieldActionAnswer.canUpdateLike()
            EntryAction.UPDATE_TAG -> objectFieldActionAnswer.canUpdateTag()
            EntryAction.UPDATE_VISIBILITY -> objectFieldActionAnswer.canUpdateVisibility()
            EntryAction.SHARE -> objectFieldActionAnswer.canShare()
        }
    }
}
