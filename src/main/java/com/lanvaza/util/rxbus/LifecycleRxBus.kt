/*
 * Keeps one app-wide event bus: post pushes any object into a thread-safe processor, and the
 * observe calls hand back streams filtered by class. observeUntil ties each stream to one
 * CompositeDisposable per owner and lifecycle event, keyed by the owner's hash code plus the event
 * name. The first call for an owner adds one lifecycle observer, and every event it reports
 * disposes the matching composite. ON_DESTROY also clears the owner's entry, so the next
 * observeUntil call adds a fresh observer.
 */
package com.lanvaza.util.rxbus

import com.lanvaza.util.lifecycle.CustomLifecycle
import app.lifecycle.LifecycleProvider
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.ConcurrentHashMap

object LifecycleRxBus {
    private val disposables = ConcurrentHashMap<String, CompositeDisposable>()
    private val registeredOwners = ConcurrentHashMap<String, Boolean>()
    private val bus: FlowableProcessor<Any> = PublishProcessor.create<Any>().toSerialized()

    private fun lifecycleKey(owner: LifecycleProvider, event: CustomLifecycle.Event): String {
        // A hash code of 1234 with ON_PAUSE gives the key "1234ON_PAUSE".
        return owner.hashCode().toString() + event.name
    }

    private fun ownerKey(owner: LifecycleProvider): String {
        return owner.hashCode().toString()
    }

    @JvmStatic
    fun <T : Any> observe(owner: LifecycleProvider, eventType: Class<T>): Flowable<T> {
        return observeUntil(owner, eventType, CustomLifecycle.Event.ON_DESTROY_VIEW)
    }

    @JvmStatic
    fun <T : Any> observeUntil(
        owner: LifecycleProvider,
        eventType: Class<T>,
        inactiveLifecycle: CustomLifecycle.Event
    ): Flowable<T> {
        val key = lifecycleKey(owner, inactiveLifecycle)
        // Every stream an owner ends on the same event shares this composite; after it is disposed
        // and removed, the next call builds a new one.
        val disposable = disposables[key] ?: CompositeDisposable().also { disposables[key] = it }
        val ownerKey = ownerKey(owner)
        // Owners already marked get no second observer, so one lifecycle event never triggers two
        // disposals.
        if (registeredOwners[ownerKey] != true) {
            owner.customLifecycle.addObserver(object : CustomLifecycle.LifecycleObserver2 {
                override fun onStateChanged(lifecycleOwner: LifecycleProvider?, lifecycleEvent: CustomLifecycle.Event) {
                    if (lifecycleOwner == null) return
                    disposeOnLifecycle(lifecycleOwner, lifecycleEvent)
                }
            })
            registeredOwners[ownerKey] = true
        }
        // Each subscriber gets its own bus subscription, made when it subscribes and held in the
        // owner's composite.
        return Flowable.create({ emitter ->
            val inner = bus.ofType(eventType).subscribe { emitter.onNext(it) }
            disposable.add(inner)
            // CompositeDisposable.remove also disposes the removed item, so cancelling downstream
            // ends the bus subscription.
            emitter.setCancellable { disposable.remove(inner) }
        }, BackpressureStrategy.BUFFER)
    }

    @JvmStatic
    fun <T : Any> observeEvents(eventType: Class<T>): Flowable<T> {
        // Not tied to any lifecycle; the caller must dispose it.
        return bus.ofType(eventType)
    }

    @JvmStatic
    fun post(event: Any) {
        // Events posted while nobody is subscribed are dropped.
        bus.onNext(event)
    }

    private fun disposeOnLifecycle(owner: LifecycleProvider, event: CustomLifecycle.Event) {
        val key = lifecycleKey(owner, event)
        // Subscriptions end without completing their downstream emitters.
        disposables.remove(key)?.dispose()
        if (event == CustomLifecycle.Event.ON_DESTROY) {
            registeredOwners.remove(ownerKey(owner))
        }
    }
}
