/*
 * Answers test-case permissions from whether the given user is the creator or the executor of the
 * current test case. The test case is supplied through setTestCase. hasPermission turns an action
 * into one of these answers through TestCaseActionMapper. With no test case set, every check
 * returns false.
 */
package app.testcase.permission

import com.lanvaza.model.TestCase
import com.lanvaza.permission.PermissionChecker
import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.testcase.TestCaseAction

/**
 * 用于侦测对测试用例的操作
 */

class CreatorExecutorTestCasePermission constructor(private val userId: String) :
        PermissionChecker<TestCaseAction>, TestCaseActionPermission, TaskPermission {
    /**
     * Passes this object as both answer sources, so every action resolves against creator and
     * executor status.
     */
    private val mapper = TestCaseActionMapper(this, this)

    private var testCase: TestCase? = null

    /**
     * With no test case, the safe call yields null, which never equals the non-null userId, so the
     * result is false.
     */
    private val isCreator
        get() = userId == testCase?._creatorId

    private val isExecutor
        get() = userId == testCase?._executorId

    override val isCreate
        get() = isCreator || isExecutor
    override val isDelete
        get() = isExecutor || isCreator
    /**
     * Only the creator gets this; the mapper uses it for DEL.
     */
    override val isRename
        get() = isCreator
    override val isMove
        get() = isCreator || isExecutor

    override fun canAddFollower(): Boolean = isCreator

    /**
     * True only when a test case is set and the user is its creator or executor.
     */
    override fun canHandle(): Boolean = testCase != null && (isExecutor || isCreator)

    override fun canRemoveFollower(): Boolean = isCreator

    override fun canUpdate(): Boolean = isExecutor || isCreator

    override fun canUpdateExecutor(): Boolean = isCreator || isExecutor

    override fun canUpdateStatus(): Boolean = isCreator || isExecutor

    /**
     * Always false, whatever the user's role.
     */
    override fun canUpdateTag(): Boolean = false

    fun getTestCase(): TestCase? = testCase

    override fun hasPermission(action: TestCaseAction): Boolean {
        return mapper.canPerform(action)
    }

    fun setTestCase(testCase: TestCase?) {
        this.testCase = testCase
    }
}
