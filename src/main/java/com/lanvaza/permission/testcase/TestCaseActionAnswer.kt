/*
 * Every check here is abstract with no default, so each implementation must answer all seven.
 */
package com.lanvaza.permission.testcase

/**
 * Test case field checks that TestCaseActionChecker asks.
 */
interface TestCaseActionAnswer {

    fun canUpdate(): Boolean

    fun canEditTestCase(): Boolean

    fun canPutTestCase(): Boolean

    fun canUpdateStatus(): Boolean

    fun canUpdateExecutor(): Boolean

    fun canArchiveTestCase(): Boolean

    fun canDeleteTestCase(): Boolean
}
