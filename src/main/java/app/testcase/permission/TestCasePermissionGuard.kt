/*
 * Decides whether a user may perform a test-case action. It checks archived state first and then
 * passes the action to a chain of two LinkedActionProcessor links. The creator/executor checker is
 * the first link and the project checker is its next link. Callers set the project and the test
 * case before calling isAllowed, since both checks read them.
 */
package app.testcase.permission

import com.lanvaza.model.Project
import com.lanvaza.model.TestCase
import com.lanvaza.permission.LinkedActionProcessor
import com.lanvaza.permission.ProceedCallback
import com.lanvaza.permission.testcase.TestCaseAction

class TestCasePermissionGuard(private val userId: String) {

    private val testCasePermission = CreatorExecutorTestCasePermission(userId)
    private val projectPermission = ProjectTestCasePermission()
    /**
     * Built with a null next link, so it ends the chain.
     */
    private val projectProcessor: ProceedCallback<TestCaseAction> =
            LinkedActionProcessor<TestCaseAction>(projectPermission, null)
    private val testCaseProcessor: ProceedCallback<TestCaseAction> =
            LinkedActionProcessor<TestCaseAction>(testCasePermission, projectProcessor)

    /**
     * 检测测试用例是否允许某个操作
     * @return true，允许
     */
    fun isAllowed(action: TestCaseAction): Boolean {
        return when (action) {
            // Deletion skips both archived checks and goes straight to the chain.
            TestCaseAction.DEL -> testCaseProcessor.proceed(action)
            TestCaseAction.RESTORE_FROM_RECYCLER_BIN -> {

                val project = projectPermission.getProject()
                // With no project set, restoring is refused outright.
                if (project == null || project.isArchived) {
                    false
                } else {
                    testCaseProcessor.proceed(action)
                }
            }
            else -> {
                val testCase = testCasePermission.getTestCase()
                // A null test case is not blocked here and still reaches the chain.
                if (testCase != null && testCase.isArchived) {
                    false
                } else {
                    testCaseProcessor.proceed(action)
                }
            }
        }

    }

    fun setProject(project: Project?) {
        // Also refreshes the permission list the project checker reads.
        projectPermission.setProject(project)
    }

    fun setTestCase(testCase: TestCase?) {
        testCasePermission.setTestCase(testCase)
    }


}
