/*
 * Answers test case action permissions from the permission list of the assigned project. Setting
 * project refreshes the cached list at once, so the can methods always reflect the current
 * project, and hasPermission passes each action to a TestCaseActionChecker holding this instance.
 * A null project or binding leaves the list null, which makes canHandle and every check false.
 */
package com.lanvaza.permission.testcase

import com.lanvaza.model.Project
import com.lanvaza.permission.ActionPermissionChecker
import com.lanvaza.permission.TaskPermission

class TestCaseActionAnswerByProjectRole :
    ActionPermissionChecker<TestCaseAction>,
    TestCaseActionAnswer,
    TaskPermission {

    private var permissions: List<String>? = null

    var project: Project? = null
        set(value) {
            field = value
            permissions = value?.permissionBinding?.permissions
        }

    private val permissionChecker = TestCaseActionChecker(this, this)

    override fun hasPermission(action: TestCaseAction): Boolean {
        return permissionChecker.check(action)
    }

    override fun canEditTestCase() = permissions?.contains("testcase.put") ?: false

    override fun canArchiveTestCase() = permissions?.contains("testcase.put.archive") ?: false

    override fun canDeleteTestCase() = permissions?.contains("testcase.del") ?: false

    override fun canHandle() = permissions != null

    /**
     * The edit, status, put, update and executor rights all hinge on the single "testcase.put"
     * string, so granting it enables all five at once.
     */
    override fun canUpdateStatus() = permissions?.contains("testcase.put") ?: false

    override fun canPutTestCase() = permissions?.contains("testcase.put") ?: false

    override fun canUpdate() = permissions?.contains("testcase.put") ?: false

    override fun canUpdateExecutor() = permissions?.contains("testcase.put") ?: false

    override fun canAddFollower() = permissions?.contains("object.put.involvers") ?: false

    override fun canRemoveFollower() = permissions?.contains("object.del.involvers") ?: false

    override fun canUpdateTag() = permissions?.contains("object.put.tag") ?: false

}
