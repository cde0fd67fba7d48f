/*
 * A process-wide event bus: post pushes any object into one serialized PublishProcessor, and
 * observers filter it by class. observeUntil ties subscriptions to a LifecycleProvider by
 * collecting them in a CompositeDisposable keyed by owner and lifecycle event. One lifecycle
 * observer per owner disposes that composite when the matching event fires. Only events posted
 * after subscribing are delivered.
 */
package app.rxbus

import app.lifecycle.LifecycleProvider
import com.lanvaza.util.lifecycle.CustomLifecycle
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.ConcurrentHashMap

/**
 * 存在的意义是解耦。
 * 做法是用一个 FlowableProcessor 来封装事件，
 * 然后能给它绑定消息了，谁想知道这个事件，就绑定个观察者就好了。
 * 注意，如果 Processor 以 Subject 结尾的类，还需要调用它的
 * toSerialize 方法将它变得线程安全
 */
object RxBus {

    /**
     * Owner hash strings that already have the lifecycle observer; an entry is removed only on
     * ON_DESTROY, so later calls attach a new observer.
     */
    private var subscribedOwners = ConcurrentHashMap<String, Boolean>()

    private val bus: FlowableProcessor<Any> = PublishProcessor.create<Any>().toSerialized()

    @JvmStatic
    fun <T> observeEvents(eventType: Class<T>): Flowable<T> {
        return bus.ofType(eventType)
    }

    @JvmStatic
    fun <T> observeOwner(
        owner: LifecycleProvider, eventType: Class<T>
    ): Flowable<T> {
        return observeUntil(owner, eventType, CustomLifecycle.Event.ON_DESTROY_VIEW)
    }

    private fun buildKey(owner: LifecycleProvider, event: CustomLifecycle.Event): String {
        // Example: hash 12345 with ON_DESTROY_VIEW gives "12345ON_DESTROY_VIEW"; owners with equal
        // hash codes share keys.
        return owner.hashCode().toString() + event.name
    }

    private fun ownerKey(owner: LifecycleProvider): String {
        return owner.hashCode().toString()
    }

    @JvmStatic
    fun <T> observeUntil(
        owner: LifecycleProvider, eventType: Class<T>, inactiveLifecycle: CustomLifecycle.Event
    ): Flowable<T> {

        val key: String = buildKey(owner, inactiveLifecycle)

        // Every flowable bound to the same owner and event shares this composite and is disposed
        // with it.
        val compositeMap: CompositeDisposable =
            compositeMaps[key] ?: CompositeDisposable().also { compositeMaps[key] = it }

        val ownerHash = ownerKey(owner)
        if (subscribedOwners[ownerHash] != true) {
            // 只注册一次对应owner的生命周期回调，避免重复add导致多次clear被触发
            owner.customLifecycle.addObserver(object : CustomLifecycle.LifecycleObserver2 {

                override fun onStateChanged(owner: LifecycleProvider?, event: CustomLifecycle.Event) {
                    if (owner != null) {
                        clearOwner(owner, event)
                    }
                }

            })
            subscribedOwners[ownerHash] = true
        }

        // The bus is subscribed only when the returned Flowable is subscribed; BUFFER queues
        // events for a slow downstream.
        return Flowable.create<T>({

            subscribeToBus(compositeMap, eventType, it)

        }, BackpressureStrategy.BUFFER)
    }

    private var compositeMaps = ConcurrentHashMap<String, CompositeDisposable>()

    private fun <T> subscribeToBus(
        compositeMap: CompositeDisposable,
        eventType: Class<T>,
        emitter: FlowableEmitter<T>
    ) {

        val disposable = bus.ofType(eventType).subscribe {

            emitEvent(emitter, it)
        }
        compositeMap.add(disposable)
        // Downstream cancellation removes the inner subscription, and CompositeDisposable.remove
        // also disposes it.
        emitter.setCancellable { compositeMap.remove(disposable) }
    }

    private fun <T> emitEvent(emitter: FlowableEmitter<T>, o: T) {
        emitter.onNext(o!!)
    }

    @JvmStatic
    fun post(event: Any) {
        bus.onNext(event)
    }

    private fun clearOwner(owner: LifecycleProvider, event: CustomLifecycle.Event) {
        val key = buildKey(owner, event)
        // Ends every bus subscription under this key; later calls for the same pair get a fresh
        // composite.
        compositeMaps.remove(key)?.dispose()
        if (event == CustomLifecycle.Event.ON_DESTROY) {
            subscribedOwners.remove(ownerKey(owner))
        }
    }

}
