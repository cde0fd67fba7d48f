/*
 * Maps each EntryAction to one capability query, on either the item side or the task side.
 * EntryPermission and ProjectPermission2 each pass themselves as both arguments, so one mapper
 * answers from one source of rules.
 */
package app.permission2

import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.entry.EntryAction

internal class EntryActionMapper(
    private val entryFieldActionAnswer: ItemCapabilities,
    private val projectFieldActionAnswer: TaskPermission
) {
    /**
     * The when has no else branch, so adding an EntryAction value requires a new branch here
     * before this compiles.
     */
    fun isAllowed(action: EntryAction) =
        when (action) {
            EntryAction.DELETE -> {
                entryFieldActionAnswer.canDelete()
            }
            EntryAction.FAVORITE -> {
                entryFieldActionAnswer.canFavorite()
            }
            // Moving to and restoring from the recycle bin share canArchive; EntryStateChecker
            // tells the two apart by the entry's archived state.
            EntryAction.MOVE_TO_RECYCLE_BIN -> {
                entryFieldActionAnswer.canArchive()
            }
            EntryAction.REMOVE_FOLLOWER -> {
                projectFieldActionAnswer.canRemoveFollower()
            }
            EntryAction.RESTORE_FROM_RECYCLE_BIN -> {
                entryFieldActionAnswer.canArchive()
            }
            EntryAction.SHARE -> {
                projectFieldActionAnswer.canShare()
            }
            EntryAction.UPDATE -> {
                entryFieldActionAnswer.canUpdate()
            }
            EntryAction.UPDATE_FOLLOWER -> {
                projectFieldActionAnswer.canAddFollower()
            }
            EntryAction.UPDATE_LIKE -> {
                projectFieldActionAnswer.canUpdateLike()
            }
            EntryAction.UPDATE_TAG -> {
                projectFieldActionAnswer.canUpdateTag()
            }
            EntryAction.UPDATE_VISIBILITY -> {
                projectFieldActionAnswer.canUpdateVisibility()
            }
        }
}
