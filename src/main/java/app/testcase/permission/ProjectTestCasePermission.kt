/*
 * Answers test-case permissions by exact string membership in the permission list of the current
 * project's permission binding. Each permission is tied to one literal string, and several checks
 * share "testcase.put". If setProject gets null or a project with no permissions, every check,
 * including canHandle, returns false. hasPermission resolves actions through TestCaseActionMapper.
 */
package app.testcase.permission

import com.lanvaza.model.Project
import com.lanvaza.permission.PermissionChecker
import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.testcase.TestCaseAction

class ProjectTestCasePermission : PermissionChecker<TestCaseAction>, TestCaseActionPermission,
        TaskPermission {

    private val mapper = TestCaseActionMapper(this, this)

    /**
     * Stays null until setProject receives a project whose binding has a permission list.
     */
    private var permissions: List<String>? = null
    private var project: Project? = null

    /**
     * For example, the list ["testcase.put"] grants isDelete, isMove, canUpdate, canUpdateExecutor
     * and canUpdateStatus, but not isCreate or isRename.
     */
    override val isCreate: Boolean
        get() = permissions?.contains("testcase.put.archive") ?: false
    override val isDelete: Boolean
        get() = permissions?.contains("testcase.put") ?: false
    override val isRename: Boolean
        get() = permissions?.contains("testcase.del") ?: false

    override fun canAddFollower(): Boolean = permissions?.contains("object.put.involvers") ?: false

    /**
     * True for any non-null list, even an empty one.
     */
    override fun canHandle(): Boolean = permissions != null

    override fun canRemoveFollower(): Boolean = permissions?.contains("object.del.involvers") ?: false

    override fun canUpdate(): Boolean = permissions?.contains("testcase.put") ?: false

    override fun canUpdateExecutor(): Boolean = permissions?.contains("testcase.put") ?: false

    override fun canUpdateStatus(): Boolean = permissions?.contains("testcase.put") ?: false

    override fun canUpdateTag(): Boolean = permissions?.contains("object.put.tag") ?: false

    override val isMove: Boolean
        get() = permissions?.contains("testcase.put") ?: false

    fun getProject(): Project? = project

    override fun hasPermission(action: TestCaseAction): Boolean {
        return mapper.canPerform(action)
    }


    /**
     * Replaces both fields together, so passing null clears the project and every permission.
     */
    fun setProject(project: Project?) {
        this.project = project
        permissions = project?.permissionBinding?.permissions
    }
}
