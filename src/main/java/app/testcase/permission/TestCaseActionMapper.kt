/*
 * Maps each test-case action to one answer from one of two sources. Only UPDATE_FOLLOWER asks the
 * TaskPermission source. All other actions ask the TestCaseActionPermission source. Both checkers
 * pass themselves as both sources.
 */
package app.testcase.permission

import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.testcase.TestCaseAction

class TestCaseActionMapper(private val testCaseFieldActionAnswer: TestCaseActionPermission,
                           private val projectFieldActionAnswer: TaskPermission) {

    fun canPerform(action: TestCaseAction): Boolean {
        // The when has no else branch, so it must cover every TestCaseAction constant. Adding a
        // constant stops compiling until a branch is added here.
        return when (action) {
            TestCaseAction.UPDATE_PRECONDITION -> testCaseFieldActionAnswer.isMove
            TestCaseAction.UPDATE_TYPE -> testCaseFieldActionAnswer.isDelete
            TestCaseAction.UPDATE_PRIORITY -> testCaseFieldActionAnswer.canUpdate()
            // For the creator/executor checker this means creator only; for the project checker it
            // requires "testcase.del".
            TestCaseAction.DEL -> testCaseFieldActionAnswer.isRename
            TestCaseAction.RESTORE_FROM_RECYCLER_BIN -> testCaseFieldActionAnswer.isCreate
            TestCaseAction.UPDATE_EXECUTOR -> testCaseFieldActionAnswer.canUpdateExecutor()
            TestCaseAction.MOVE_TO_RECYCLER_BIN -> testCaseFieldActionAnswer.isCreate
            TestCaseAction.UPDATE_TITLE -> testCaseFieldActionAnswer.canUpdate()
            TestCaseAction.UPDATE_FOLLOWER -> projectFieldActionAnswer.canAddFollower()
            TestCaseAction.UPDATE_STATUS -> testCaseFieldActionAnswer.canUpdateStatus()
            // Uses canUpdate, not canUpdateTag, so tag edits follow the general update rule.
            TestCaseAction.UPDATE_TAG -> testCaseFieldActionAnswer.canUpdate()
        }
    }
}
