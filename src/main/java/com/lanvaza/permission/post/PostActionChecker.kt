package com.lanvaza.permission.post

import com.lanvaza.permission.TaskPermission
import java.io.Serializable

/**
 * Maps each post action onto one question: post field actions go to the post answer, like,
 * follower, tag, visibility and share actions to the object answer. The answer class passes itself
 * for both.
 */
class PostActionChecker(private val postFieldActionAnswer: PostActionAnswer,
                        private val objectFieldActionAnswer: TaskPermission) : Serializable {

    fun check(action: PostAction): Boolean {
        return when (action) {
            PostAction.CREATE -> postFieldActionAnswer.canPost()
            PostAction.UPDATE -> postFieldActionAnswer.canUpdate()
            PostAction.DELETE -> postFieldActionAnswer.canDelete()
            PostAction.MOVE -> postFieldActionAnswer.canMove()
            PostAction.FORK -> postFieldActionAnswer.canFork()
            PostAction.MOVE_TO_RECYCLE_BIN -> postFieldActionAnswer.canArchive()
            PostAction.PIN -> postFieldActionAnswer.canPin()
            PostAction.FAVORITE -> postFieldActionAnswer.canFavorite()

            // LIKE and UPDATE_LIKE get the same answer.
            PostAction.LIKE -> objectFieldActionAnswer.canUpdateLike()
            PostAction.UPDATE_LIKE -> objectFieldActionAnswer.canUpdateLike()
            PostAction.UPDATE_VISIBILITY -> objectFieldActionAnswer.canUpdateVisibility()
            PostAction.UPDATE_FOLLOWER -> objectFieldActionAnswer.canAddFollower()
            PostAction.REMOVE_FOLLOWER -> objectFieldActionAnswer.canRemoveFollower()
            PostAction.UPDATE_TAG -> objectFieldActionAnswer.canUpdateTag()
            PostAction.SHARE -> objectFieldActionAnswer.canShare()
        }
    }
}
