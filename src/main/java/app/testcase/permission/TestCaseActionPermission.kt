package app.testcase.permission

/**
 * Test-case field questions that [TestCaseActionMapper] asks; answered by the creator/executor
 * rules and by the project's permission keys.
 */
interface TestCaseActionPermission {

    val isCreate: Boolean

    val isDelete: Boolean

    val isRename: Boolean

    val isMove: Boolean

    fun canUpdate(): Boolean

    fun canUpdateExecutor(): Boolean

    fun canUpdateStatus(): Boolean
}
