/*
 * Decides whether an activity may be updated or deleted from the activity alone. Update is allowed
 * unless ActivityRepository reports the activity expired. Delete also requires that the activity's
 * action is not the skitch-creation type.
 */
package activity.permission

import app.core.ActivityRepository
import com.lanvaza.model.Activity
import com.lanvaza.model.Project
import com.lanvaza.permission.activity.ActivityAction

class ActivityActionPermission(private val userId: String) {

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setProject(project: Project?) {
        this.project = project
    }

    private var project: Project? = null
    private var activity: Activity? = null

    fun canPerform(action: ActivityAction): Boolean {
        return when (action) {
            ActivityAction.UPDATE -> canUpdate()
            ActivityAction.DELETE -> canDelete()
        }
    }

    private fun canUpdate(): Boolean {
        return !ActivityRepository.isExpiredActivity(activity)
    }

    private fun canDelete(): Boolean {
        // With no activity, the comparison is against null and never matches, so delete then
        // depends on canUpdate alone.
        return canUpdate() && Activity.ActionType.activity_work_create_skitch.toString() != activity?.action
    }
}
