/*
 * Exposes a test case's precondition text as LiveData and sends edits to the test case logic.
 */
package com.lanvaza.lanvaza.testcase

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.FaultTolerance
import com.lanvaza.LiveDataConverter
import com.lanvaza.State
import com.lanvaza.lanvaza.client.rx.APIErrorAction
import com.lanvaza.account.mapIfChange
import com.lanvaza.domain.testcase.TestCaseLogic

class PreconditionViewModel(private val testCaseLogic: TestCaseLogic) : ViewModel() {

    val precondition: LiveData<String?>
        get() {
            // Each read of the property calls loadTest() again and builds a new LiveData. Only
            // states equal to SUCCESS reach it.
            val source = FaultTolerance.wrap(testCaseLogic.loadTest()).filter { it.state == State.SUCCESS }
            val live = LiveDataConverter.toLiveData(source)
            return live.mapIfChange(Function { it.data?.precondition })
        }

    fun updatePrecondition(content: String?) {
        // Errors are handed to APIErrorAction, and subscribing starts the update.
        testCaseLogic.updatePrecondition(content).doOnError { APIErrorAction().accept(it) }.subscribe()
    }
}
