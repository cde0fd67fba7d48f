/*
 * Keeps a list of observers and, when a subclass dispatches an event, passes each observer the
 * owner and the event, while holding the owner only weakly.
 */
package com.lanvaza.lanvaza.common

import java.lang.ref.WeakReference

open class CustomLifecycle(customLifecycleOwner: CustomLifecycleOwner) {
    private val observers = ArrayList<LifecycleObserver>()
    /**
     * Because the owner is held by a weak reference, observers can be handed a null owner once it
     * has been collected.
     */
    private val owner = WeakReference(customLifecycleOwner)

    fun addObserver(observer: LifecycleObserver) {
        observers.add(observer)
    }

    protected fun dispatchEvent(event: Event) {
        for (observer in observers) {
            observer.onStateChanged(owner.get(), event)
        }

        // Clearing after the loop lets every observer see ON_DESTROY first, and later events reach
        // only observers added after that.
        if (event == Event.ON_DESTROY) {
            observers.clear()
        }
    }

    interface LifecycleObserver {
        fun onStateChanged(owner: CustomLifecycleOwner?, event: Event)
    }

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
}
