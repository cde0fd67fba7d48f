/*
 * Sends custom lifecycle events to observers in the order they were added, passing along an owner
 * that is held weakly. Because of that, observers may receive null once the owner is collected.
 * Dispatching ON_DESTROY notifies every observer first and then drops them all.
 */
package com.lanvaza.util.lifecycle

import androidx.annotation.MainThread

import app.lifecycle.LifecycleProvider

import java.lang.ref.WeakReference

open class CustomLifecycle(customLifecycleOwner: LifecycleProvider) {

    enum class Event {
        ON_CREATE,
        ON_VIEW_CREATED,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY_VIEW,
        ON_DESTROY
    }

    private val observers = ArrayList<LifecycleObserver2>()
    private val lifecycleOwner = WeakReference(customLifecycleOwner)

    @MainThread
    fun addObserver(observer: LifecycleObserver2) {
        observers.add(observer)
    }

    @MainThread
    fun dispatchEvent(event: Event) {
        observers.forEach { it.onStateChanged(lifecycleOwner.get(), event) }
        // Observers are cleared only after being told, so each still receives ON_DESTROY.
        if (event == Event.ON_DESTROY) observers.clear()
    }

    interface LifecycleObserver2 {
        fun onStateChanged(owner: LifecycleProvider?, event: Event)
    }
}
