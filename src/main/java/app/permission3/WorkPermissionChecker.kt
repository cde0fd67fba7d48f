/*
 * Combines a member check with a chain of creator, work, project and organization checkers to
 * decide whether the given user may perform a WorkAction. Each setter fans its model out to the
 * checkers that read it, so the setters must run before canPerform.
 */
package app.permission3

import com.lanvaza.model.AbsWork
import com.lanvaza.model.Organization
import com.lanvaza.model.Project
import com.lanvaza.permission.LinkedActionProcessor
import com.lanvaza.permission.work.WorkAction

class WorkPermissionChecker(userId: String) {

    private val creatorChecker = CreatorPermission(userId)
    private val workChecker = WorkPermission()
    private val projectChecker = ProjectPermission2()
    private val organizationChecker = OrganizationPermissions()
    private val memberChecker = PermissionChecker(userId)

    /**
     * The chain is built from its tail: organization comes last with null after it, and creator is
     * the head.
     */
    private val organizationProcessor = LinkedActionProcessor<WorkAction>(organizationChecker, null)
    private val projectProcessor = LinkedActionProcessor(projectChecker, organizationProcessor)
    private val workProcessor = LinkedActionProcessor(workChecker, projectProcessor)
    private val creatorProcessor = LinkedActionProcessor(creatorChecker, workProcessor)

    fun canPerform(action: WorkAction): Boolean {
        // Because && stops early, the chain is never consulted when the member check fails.
        return memberChecker.canPerform(action) && creatorProcessor.proceed(action)
    }

    fun setOrganization(organization: Organization?) {
        organizationChecker.setOrganization(organization)
    }

    fun setProject(project: Project?) {
        workChecker.setProject(project)
        projectChecker.setProject(project)
        memberChecker.setProject(project)
    }

    fun setWork(work: AbsWork?) {
        creatorChecker.setWork(work)
        workChecker.setWork(work)
        memberChecker.setWork(work)
    }
}
