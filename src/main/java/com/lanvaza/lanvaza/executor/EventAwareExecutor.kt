/*
 * Defers every submitted task into a queue and runs them all, until the queue is empty, only when
 * the observed lifecycle emits the event held in targetEvent; any other event leaves the queue
 * untouched.
 */
package com.lanvaza.lanvaza.executor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import java.util.Queue

private class EventAwareExecutor : LifecycleAwareExecutor, LifecycleEventObserver {
    private lateinit var queue: Queue<Runnable>
    private lateinit var targetEvent: Lifecycle.Event

    override fun execute(task: Runnable) {
        queue.add(task)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != targetEvent) {
            return
        }
        while (queue.size > 0) {
            queue.poll().run()
        }
    }
}
