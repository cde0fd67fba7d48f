/*
 * Decides whether one user may perform a post action by combining an archive-state check with a
 * chain of creator and project answers. Callers set the post and project first, and each setter
 * passes its value to the objects that read it.
 */
package app.permission.post

import com.lanvaza.model.Post
import com.lanvaza.model.Project
import com.lanvaza.permission.LinkedActionProcessor
import com.lanvaza.permission.ProceedCallback
import com.lanvaza.permission.post.PostAction

class PostPermissionManager(
    private val userId: String
) {

    private val creatorAnswer = CreatorPostPermission(userId)

    private val projectAnswer = ProjectPostPermission()

    private val statusChecker = PostStatusChecker(userId)

    private val projectProcessor: ProceedCallback<PostAction> = LinkedActionProcessor(projectAnswer, null)

    // The creator's answer is asked first, then the project's.
    private val creatorProcessor: ProceedCallback<PostAction> = LinkedActionProcessor(creatorAnswer, projectProcessor)

    /**
     * The status check runs first, and when it fails the chain is never consulted.
     */
    fun checkAction(postAction: PostAction): Boolean =
        statusChecker.isStatusAllowed(postAction) && creatorProcessor.proceed(postAction)

    fun setPost(post: Post?) {
        creatorAnswer.setPost(post)
        statusChecker.setPost(post)
    }

    fun setProject(project: Project?) {
        projectAnswer.setProject(project)
        statusChecker.setProject(project)
    }
}
