/*
 * Routes each test case action to one question on one of the two answers it was built with, and
 * returns that answer's result unchanged; since the when has no else branch, any new
 * TestCaseAction value needs a branch here.
 */
package com.lanvaza.permission.testcase

import com.lanvaza.permission.TaskPermission
import java.io.Serializable

/**
 * Maps each test case action onto one question. Only UPDATE_FOLLOWER asks the object answer; tags
 * follow the general update check. The answer class passes itself for both.
 */
class TestCaseActionChecker(private val testCaseFieldActionAnswer: TestCaseActionAnswer,
                            private val objectFieldActionAnswer: TaskPermission) : Serializable {

    fun check(action: TestCaseAction): Boolean {
        return when (action) {
            TestCaseAction.UPDATE_FOLLOWER -> objectFieldActionAnswer.canAddFollower()
            // Title, priority and tag changes share canUpdate, so denying it blocks all three
            // together.
            TestCaseAction.UPDATE_TITLE -> testCaseFieldActionAnswer.canUpdate()
            TestCaseAction.UPDATE_PRIORITY -> testCaseFieldActionAnswer.canUpdate()
            TestCaseAction.UPDATE_TAG -> testCaseFieldActionAnswer.canUpdate()
            // Precondition and type ask different checks, so one can be allowed while the other is
            // denied.
            TestCaseAction.UPDATE_PRECONDITION -> testCaseFieldActionAnswer.canEditTestCase()
            TestCaseAction.UPDATE_TYPE -> testCaseFieldActionAnswer.canPutTestCase()
            TestCaseAction.UPDATE_EXECUTOR -> testCaseFieldActionAnswer.canUpdateExecutor()
            TestCaseAction.UPDATE_STATUS -> testCaseFieldActionAnswer.canUpdateStatus()
            // Moving to and restoring from the recycler bin share one check, so granting either
            // grants both.
            TestCaseAction.MOVE_TO_RECYCLER_BIN -> testCaseFieldActionAnswer.canArchiveTestCase()
            TestCaseAction.RESTORE_FROM_RECYCLER_BIN -> testCaseFieldActionAnswer.canArchiveTestCase()
            TestCaseAction.DEL -> testCaseFieldActionAnswer.canDeleteTestCase()
        }
    }
}
