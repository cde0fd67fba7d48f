/*
 * Combines activity-level rules with a chain of two checkers: creator first, then project.
 * setActivity and setProject pass the same objects to every checker that needs them, so call them
 * before checkPermission. creatorChain is built with projectChain as its second argument, while
 * projectChain gets null there.
 */
package activity.permission

import com.lanvaza.model.Activity
import com.lanvaza.model.Project
import com.lanvaza.permission.LinkedActionProcessor
import com.lanvaza.permission.ProceedCallback
import com.lanvaza.permission.activity.ActivityAction

class ActivityPermissionChecker(private val userId: String) {

    /**
     * Each checker is owned by this instance and holds the activity or project that the setters
     * gave it.
     */
    private val creatorPermission = ActivityCreatorPermission(userId)
    private val projectPermission = ProjectActivityPermission()
    private val projectChain: ProceedCallback<ActivityAction> =
        LinkedActionProcessor(projectPermission, null)
    private val creatorChain: ProceedCallback<ActivityAction> =
        LinkedActionProcessor(creatorPermission, projectChain)

    private val activityRules = ActivityActionPermission(userId)

    fun setActivity(activity: Activity?) {
        this.creatorPermission.setActivity(activity)
        this.activityRules.setActivity(activity)
    }

    fun setProject(project: Project?) {
        this.projectPermission.setProject(project)
        this.activityRules.setProject(project)
    }

    fun checkPermission(action: ActivityAction): Boolean {
        // activityRules runs first, so an expired activity makes this false before the chain is
        // consulted.
        return activityRules.canPerform(action) && creatorChain.proceed(action)
    }
}
