/*
 * Runs tasks at once while the owner's lifecycle state matches focusState under filterMethod, and
 * otherwise queues them until a later state change matches. Matching compares Lifecycle.State
 * values by their ordering, and queued tasks run on whichever thread delivers the lifecycle
 * callback.
 */
package com.lanvaza.lanvaza.executor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import java.util.LinkedList
import java.util.Queue

internal class StateAwareExecutor(
    private var lifecycleOwner: LifecycleOwner,
    private val focusState: Lifecycle.State,
    private val filterMethod: LifecycleAwareExecutor.FilterMethod
) : LifecycleAwareExecutor, LifecycleEventObserver {

    private var pendingTasks: Queue<Runnable> = LinkedList<Runnable>()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun isMatch(
        source: Lifecycle.State,
        method: LifecycleAwareExecutor.FilterMethod,
        target: Lifecycle.State
    ): Boolean {
        return when (method) {
            // States are ordered DESTROYED < INITIALIZED < CREATED < STARTED < RESUMED, so with
            // target STARTED this accepts CREATED and STARTED but not RESUMED.
            LifecycleAwareExecutor.FilterMethod.NO_LATER_THAN -> {
                source <= target
            }
            LifecycleAwareExecutor.FilterMethod.NO_EARLIER_THAN -> {
                source >= target
            }
            LifecycleAwareExecutor.FilterMethod.EQUALS -> {
                source == target
            }
            LifecycleAwareExecutor.FilterMethod.EXCEPT -> {
                source != target
            }
        }
    }

    override fun execute(task: Runnable) {
        if (isMatch(lifecycleOwner.lifecycle.currentState, filterMethod, focusState)) {
            // Runs synchronously on the caller's thread when the state already matches.
            task.run()
        } else {
            pendingTasks.add(task)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Except with EXCEPT, pending tasks are flushed only when the new state is focusState
        // itself; other state changes leave them queued.
        if (filterMethod != LifecycleAwareExecutor.FilterMethod.EXCEPT &&
            source.lifecycle.currentState != focusState
        ) {
            return
        }
        // With EXCEPT this flushes on any change into a state other than focusState.
        if (isMatch(lifecycleOwner.lifecycle.currentState, filterMethod, focusState)) {
            while (pendingTasks.size > 0) {
                pendingTasks.poll().run()
            }
        }
    }
}
