/*
 * Exposes a test case's precondition text to the UI and sends precondition updates through
 * TestCaseManager. Reads go from the manager's test case stream, through view states, to LiveData.
 * Writes report their errors through APIErrorAction.
 */
package com.lanvaza.lanvaza.testcase

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.testcase.TestCaseManager
import app.util.ViewState
import app.util.toLiveData
import com.lanvaza.lanvaza.client.rx.APIErrorAction
import com.lanvaza.account.mapIfChange
import com.lanvaza.model.TestCase
import com.lanvaza.toViewState
import com.lanvaza.State

class TestCasePreconditionViewModel(private val dmTestCaseLogic: TestCaseManager) : ViewModel() {
    /**
     * Calls updatePrecondition with only the id, and any error is handled by APIErrorAction.
     */
    fun deleteTestCase(testCaseId: String?) {
        dmTestCaseLogic.updatePrecondition(testCaseId)
            .doOnError { handleError(it) }
            .subscribe()
    }

    /**
     * Keeps only SUCCESS states, so loading or error states never reach the observer. Each one is
     * then mapped to the payload's precondition.
     */
    @MainThread
    fun getPrecondition(): LiveData<String?> {
        return dmTestCaseLogic.observeTestCase()
            .toViewState()
            .filter { isSuccess(it) }
            .toLiveData()
            .mapIfChange { extractPrecondition(it) }
    }

    private fun handleError(e: Throwable) {
        val action = APIErrorAction()
        action.accept(e)
    }

    private fun isSuccess(it: ViewState<*>) = it.state == State.SUCCESS

    /**
     * The cast throws if a non-null payload is not a TestCase; a null payload yields null.
     */
    private fun extractPrecondition(viewState: ViewState<*>): String? {
        val testCase = viewState.payload as TestCase?
        return testCase?.precondition
    }
}
