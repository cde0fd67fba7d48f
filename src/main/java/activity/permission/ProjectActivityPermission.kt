/*
 * Answers activity permissions from the project's permission binding. setProject caches that
 * binding's permission strings. Delete needs "activity.del" in that list. Update uses
 * FeatureGate's default, and canHandle is true once any list, even an empty one, is cached.
 */
package activity.permission

import com.lanvaza.model.Project
import com.lanvaza.permission.PermissionChecker
import com.lanvaza.permission.activity.ActivityAction

class ProjectActivityPermission : PermissionChecker<ActivityAction>, FeatureGate {

    private var project: Project? = null
    private var permissions: List<String>? = null

    fun setProject(project: Project?) {
        this.project = project
        // Any null link in the chain leaves permissions null, which makes canDelete and canHandle
        // return false.
        this.permissions = project
                ?.permissionBinding
                ?.permissions
    }

    override fun hasPermission(action: ActivityAction): Boolean {
        return when (action) {
            ActivityAction.UPDATE -> canUpdate()
            ActivityAction.DELETE -> canDelete()
        }
    }

    override fun canUpdate(): Boolean {
        // The super<FeatureGate> qualifier picks FeatureGate's implementation of canUpdate.
        return super<FeatureGate>.canUpdate()
    }

    override fun canDelete(): Boolean {
        return permissions?.contains("activity.del") ?: false
    }

    override fun canHandle(): Boolean {
        return permissions != null
    }
}
