/*
 * Builds lifecycle-aware executors. createExecutor returns a StateAwareExecutor bound to the owner
 * and focus state, and the filter method defaults to EQUALS.
 */
package com.lanvaza.lanvaza.executor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class Executors {

    companion object {
        @JvmStatic
        fun createExecutor(
            lifecycleOwner: LifecycleOwner,
            focusState: Lifecycle.State,
            filterMethod : LifecycleAwareExecutor.FilterMethod = LifecycleAwareExecutor.FilterMethod.EQUALS
        ): LifecycleAwareExecutor {
             return StateAwareExecutor(lifecycleOwner, focusState, filterMethod)
        }
    }

}
