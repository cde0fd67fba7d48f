package unnamed

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 * <p>
 * This LiveData only calls the observable if there's an explicit call to setValue() or call().
 */
class SingleLiveEvent2<T> : MutableLiveData<T>() {

    /**
     * Set by setValue and cleared by the first wrapped observer that consumes the value.
     */
    private val pending = AtomicBoolean(false)

    /**
     * A value set before registration and not yet consumed is still delivered once to a new
     * observer.
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // compareAndSet lets only the first wrapper through, so any further observer never
        // receives the value.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> { t ->
            // If we haven't been dispatched pending event, bail.
            if (!pending.compareAndSet(true, false)) return@Observer

            // good we have been dispatched pending event, it's time to satisfy that with our observer
            observer.onChanged(t)
        })
    }

    @MainThread
    public override fun setValue(value: T?) {
        // Set before super.setValue because the synchronous dispatch inside that call must already
        // see the flag.
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Sets a null value.
     */
    @MainThread
    fun call() {
        // Goes through setValue, so a null still counts as an event.
        value = null
    }

    companion object SingleLiveEventCompanion {

        private val TAG = "SingleLiveEvent"
    }
}
