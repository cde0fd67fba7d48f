/*
 * Grants the edit, share, move, delete, follower and archive checks only when the current work's
 * creator id equals the user id given at construction. The object serves as both policies for its
 * own WorkActionMapper, and it handles requests only after setWork stores a non-null work.
 */
package app.permission3

import com.lanvaza.model.AbsWork
import com.lanvaza.model.WorkShowInfo
import com.lanvaza.permission.PermissionChecker
import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.work.WorkAction

class CreatorPermission(private val userId: String) : PermissionChecker<WorkAction>, PermissionPolicy, TaskPermission {

    private var work: AbsWork? = null

    private val answerHelper = WorkActionMapper(this, this)

    override fun canUpdate(): Boolean {
        return isCreator
    }

    override fun canShare() = isCreator

    override fun canUpdateVisibility() = isCreator

    override fun canMove() = isCreator

    override fun canDelete() = isCreator

    override fun canAddFollower() = isCreator

    override fun canRemoveFollower() = isCreator

    override fun canArchive() = isCreator

    override fun canShare3() = isCreator

    override fun canHandle() = work != null

    override fun hasPermission(action: WorkAction) = answerHelper.canPerform(action)

    /**
     * A null work yields false, and a non-null work that is not a WorkShowInfo makes the cast
     * throw.
     */
    private val isCreator: Boolean
        get() = (work as WorkShowInfo?)?.get_creatorId() == userId

    fun setWork(work: AbsWork?) {
        this.work = work
    }
}
