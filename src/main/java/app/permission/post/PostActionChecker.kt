/*
 * Routes each PostAction to one yes/no question on one of two answer sources. Post-level actions
 * go to the Permissible source, and the following, visibility, like, tag and share actions go to
 * the TaskPermission source.
 */
package app.permission.post

import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.post.PostAction

/**
 * Maps each post action to the answer that decides it.
 */
class PostActionChecker(private val postAnswer: Permissible, private val projectAnswer: TaskPermission) {

    /**
     * The when has no else branch, so any new PostAction value must be mapped here before this
     * compiles. CREATE is decided by canView and PIN by canEdit.
     */
    fun canPerform(action: PostAction): Boolean {
        return when (action) {
            PostAction.CREATE -> postAnswer.canView()
            PostAction.UPDATE -> postAnswer.canUpdate()
            PostAction.DELETE -> postAnswer.canDelete()
            PostAction.MOVE -> postAnswer.canMove()
            PostAction.FORK -> postAnswer.canFork()
            PostAction.MOVE_TO_RECYCLE_BIN -> postAnswer.canArchive()
            PostAction.PIN -> postAnswer.canEdit()
            PostAction.FAVORITE -> postAnswer.canFavorite()
            PostAction.LIKE -> projectAnswer.canUpdateLike()
            PostAction.UPDATE_VISIBILITY -> projectAnswer.canUpdateVisibility()
            PostAction.UPDATE_FOLLOWER -> projectAnswer.canAddFollower()
            PostAction.REMOVE_FOLLOWER -> projectAnswer.canRemoveFollower()
            PostAction.UPDATE_LIKE -> projectAnswer.canUpdateLike()
            PostAction.UPDATE_TAG -> projectAnswer.canUpdateTag()
            PostAction.SHARE -> projectAnswer.canShare()
        }
    }
}
