/*
 * Checks a PostAction against the archive flags of the post and project that were last set, and
 * also checks membership for visibility changes.
 */
package app.permission.post

import com.lanvaza.model.Post
import com.lanvaza.model.Project
import com.lanvaza.permission.post.PostAction

/**
 * Decides whether an action is allowed by the archive state of the post and its project.
 */
class PostStatusChecker(private val userId: String) {

    private var project: Project? = null

    private var post: Post? = null

    /**
     * A null post or project makes `?.isArchived == false` false, so actions that read them are
     * denied until the setters run. LIKE, the follower actions, UPDATE_LIKE and SHARE are always
     * allowed. For example, CREATE with an unarchived project and no post is allowed, but UPDATE
     * is not.
     */
    fun isStatusAllowed(action: PostAction): Boolean {
        return when (action) {
            PostAction.CREATE -> project?.isArchived == false
            PostAction.UPDATE -> post?.isArchived == false && project?.isArchived == false
            PostAction.DELETE -> project?.isArchived == false
            PostAction.MOVE -> post?.isArchived == false && project?.isArchived == false
            PostAction.FORK -> post?.isArchived == false && project?.isArchived == false
            PostAction.MOVE_TO_RECYCLE_BIN -> project?.isArchived == false
            PostAction.PIN -> post?.isArchived == false && project?.isArchived == false
            PostAction.FAVORITE -> project?.isArchived == false
            PostAction.LIKE -> true
            PostAction.UPDATE_FOLLOWER -> true
            PostAction.REMOVE_FOLLOWER -> true
            PostAction.UPDATE_LIKE -> true
            // This also requires userId to be in the post's involveMembers, and a null list denies
            // the action.
            PostAction.UPDATE_VISIBILITY -> post?.isArchived == false && project?.isArchived == false && post?.involveMembers?.contains(userId) == true
            PostAction.UPDATE_TAG -> post?.isArchived == false && project?.isArchived == false
            PostAction.SHARE -> true
        }
    }

    fun setPost(post: Post?) {
        this.post = post
    }

    fun setProject(project: Project?) {
        this.project = project
    }
}
