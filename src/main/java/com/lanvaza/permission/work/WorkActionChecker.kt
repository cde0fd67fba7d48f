package com.lanvaza.permission.work

import com.lanvaza.permission.TaskPermission
import java.io.Serializable

/**
 * Maps each work action onto one question: work field actions go to the work answer, follower,
 * like, tag, visibility and share actions to the object answer. The answer classes pass themselves
 * for both.
 */
class WorkActionChecker(private val workFieldActionAnswer: WorkActionAnswer,
                        private val objectFieldActionAnswer: TaskPermission) : Serializable {

    fun check(action: WorkAction): Boolean {
        return when (action) {
            WorkAction.CREATE -> workFieldActionAnswer.canPostWork()
            WorkAction.UPDATE -> workFieldActionAnswer.canUpdate()
            WorkAction.DELETE -> workFieldActionAnswer.canDelete()
            WorkAction.MOVE -> workFieldActionAnswer.canMove()
            WorkAction.FORK -> workFieldActionAnswer.canFork()
            WorkAction.MOVE_TO_RECYCLE_BIN -> workFieldActionAnswer.canArchive()
            WorkAction.FAVORITE -> workFieldActionAnswer.canFavorite()
            WorkAction.DOWNLOAD -> workFieldActionAnswer.canDownload()
            WorkAction.PREVIEW -> workFieldActionAnswer.canPinWork()

            WorkAction.LIKE -> objectFieldActionAnswer.canUpdateLike()
            WorkAction.UPDATE_VISIBILITY -> objectFieldActionAnswer.canUpdateVisibility()
            WorkAction.UPDATE_FOLLOWER -> objectFieldActionAnswer.canAddFollower()
            WorkAction.REMOVE_FOLLOWER -> objectFieldActionAnswer.canRemoveFollower()
            WorkAction.UPDATE_LIKE -> objectFieldActionAnswer.canUpdateLike()
            WorkAction.UPDATE_TAG -> objectFieldActionAnswer.canUpdateTag()
            WorkAction.SHARE -> objectFieldActionAnswer.canShare()
        }
    }
}
