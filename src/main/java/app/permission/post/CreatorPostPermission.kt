/*
 * Answers post permission questions for one user by comparing that user's id with the creator id
 * of the post last passed to setPost. Most write-style answers are true only for the creator,
 * while the view, favorite, fork, custom-field, like and tag answers come from the interface
 * defaults. This object is both answer source of its own PostActionChecker, so hasPermission
 * routes every action back into this class.
 */
package app.permission.post

import com.lanvaza.model.Post
import com.lanvaza.permission.PermissionChecker
import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.post.PostAction

/**
 * Grants post actions to the user who created the post.
 */
class CreatorPostPermission(
    private val userId: String
) : Permissible, TaskPermission, PermissionChecker<PostAction> {

    private val checker = PostActionChecker(this, this)

    private var post: Post? = null

    /**
     * This is false while no post is set, because a non-null userId never equals null. With userId
     * "u1" and a post whose creator id is "u1", it is true.
     */
    private val isCreator
        get() = userId == post?._creatorId

    override fun canView(): Boolean = super<Permissible>.canView()

    override fun canEdit(): Boolean = isCreator

    override fun hasPermission(action: PostAction): Boolean = checker.canPerform(action)

    override fun canAddFollower(): Boolean = isCreator

    override fun canArchive(): Boolean = isCreator

    override fun canDelete(): Boolean = isCreator

    override fun canFavorite(): Boolean = super<Permissible>.canFavorite()

    override fun canFork(): Boolean = super<Permissible>.canFork()

    override fun canHandle(): Boolean = post != null && isCreator

    override fun canMove(): Boolean = isCreator

    override fun canRemoveFollower(): Boolean = isCreator

    override fun canShare(): Boolean = isCreator

    override fun canTaskPutAdditionalCustomField(): Boolean = super<TaskPermission>.canTaskPutAdditionalCustomField()

    override fun canUpdate(): Boolean = isCreator

    override fun canUpdateLike(): Boolean = super<TaskPermission>.canUpdateLike()

    override fun canUpdateTag(): Boolean = super<TaskPermission>.canUpdateTag()

    override fun canUpdateVisibility(): Boolean = isCreator

    fun setPost(post: Post?) {
        this.post = post
    }
}
