/*
 * Lets the current user update or delete an activity only when their id equals that activity's
 * creator id. canHandle reports the same result but first requires an activity to be set. This is
 * the first checker in the chain built by ActivityPermissionChecker.
 */
package activity.permission

import com.lanvaza.model.Activity
import com.lanvaza.permission.PermissionChecker
import com.lanvaza.permission.activity.ActivityAction

class ActivityCreatorPermission(private val userId: String) :
    PermissionChecker<ActivityAction>, FeatureGate {

    private var activity: Activity? = null

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    override fun hasPermission(action: ActivityAction): Boolean {
        return when (action) {
            ActivityAction.UPDATE -> canUpdate()
            ActivityAction.DELETE -> canDelete()
        }
    }

    override fun canDelete(): Boolean {
        return isCreator()
    }

    override fun canUpdate(): Boolean {
        return isCreator()
    }

    private fun isCreator(): Boolean {
        // userId is a non-null String, so with no activity or no creator id this is false.
        return userId == activity?._creatorId
    }

    override fun canHandle(): Boolean {
        return activity != null && isCreator()
    }
}
