/*
 * Translates each WorkAction into one yes/no question on a permission policy or a task permission.
 * The checkers in this package pass themselves as both. It holds no state of its own, so each
 * answer reflects the passed objects at the moment of the call.
 */
package app.permission3

import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.work.WorkAction

class WorkActionMapper(private val workFieldActionAnswer: PermissionPolicy, private val projectFieldActionAnswer: TaskPermission) {

    fun canPerform(action: WorkAction): Boolean {
        // The when has no else branch, so any new WorkAction value must be mapped here before this
        // compiles.
        return when (action) {
            WorkAction.CREATE -> workFieldActionAnswer.canRestore()
            WorkAction.UPDATE -> workFieldActionAnswer.canUpdate()
            WorkAction.DELETE -> workFieldActionAnswer.canDelete()
            WorkAction.MOVE -> workFieldActionAnswer.canMove()
            WorkAction.FORK -> workFieldActionAnswer.canFork()
            WorkAction.MOVE_TO_RECYCLE_BIN -> workFieldActionAnswer.canArchive()
            WorkAction.FAVORITE -> workFieldActionAnswer.canFavorite()

            // LIKE and UPDATE_LIKE both resolve to canUpdateLike, DOWNLOAD uses canShare3, and
            // PREVIEW uses canExport.
            WorkAction.LIKE -> projectFieldActionAnswer.canUpdateLike()
            WorkAction.DOWNLOAD -> workFieldActionAnswer.canShare3()
            WorkAction.PREVIEW -> workFieldActionAnswer.canExport()

            WorkAction.UPDATE_VISIBILITY -> projectFieldActionAnswer.canUpdateVisibility()
            WorkAction.UPDATE_FOLLOWER -> projectFieldActionAnswer.canAddFollower()
            WorkAction.REMOVE_FOLLOWER -> projectFieldActionAnswer.canRemoveFollower()
            WorkAction.UPDATE_LIKE -> projectFieldActionAnswer.canUpdateLike()
            WorkAction.UPDATE_TAG -> projectFieldActionAnswer.canUpdateTag()

            WorkAction.SHARE -> projectFieldActionAnswer.canShare()
        }
    }
}
