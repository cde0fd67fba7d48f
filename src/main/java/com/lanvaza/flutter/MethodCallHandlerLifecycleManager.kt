/*
 * Ties a method call handler's membership in a shared set to a lifecycle owner. register builds an
 * observer that adds the handler on ON_CREATE and, on ON_DESTROY, removes both the handler and
 * itself. The caller keeps no reference, so the observer lives only through the lifecycle's
 * observer list.
 */
package com.lanvaza.flutter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.flutter.plugin.common.MethodChannel

class MethodCallHandlerLifecycleManager private constructor(private val lifecycleOwner: LifecycleOwner, private val handler: MethodChannel.MethodCallHandler, private val activeHandlers: MutableSet<MethodChannel.MethodCallHandler>) : LifecycleObserver {
    companion object {
        fun register(lifecycleOwner: LifecycleOwner, originalCallHandler: MethodChannel.MethodCallHandler, currentlyActiveCallHandlers: MutableSet<MethodChannel.MethodCallHandler>) {
            MethodCallHandlerLifecycleManager(lifecycleOwner, originalCallHandler, currentlyActiveCallHandlers)
        }
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        activeHandlers.add(handler)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        lifecycleOwner.lifecycle.removeObserver(this)
        // Because the set holds each handler once, this removal drops it even if another owner
        // registered the same handler.
        activeHandlers.remove(handler)
    }
}
