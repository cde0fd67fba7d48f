/*
 * Combines four LiveData sources into one value of type R: when any source emits, the combiner
 * runs on that new value plus the values the other three currently hold, and the result becomes
 * this mediator's value. Sources that have not emitted yet reach the combiner as null.
 */
package com.lanvaza.lanvaza.task.field

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class QuadMediatorLiveData<T1, T2, T3, T4, R>(
        source1: LiveData<T1>,
        source2: LiveData<T2>,
        source3: LiveData<T3>,
        source4: LiveData<T4>,
        combiner: (T1?, T2?, T3?, T4?) -> R
) : MediatorLiveData<R>() {

    init {
        // Each source gets its own handler, which takes the emitted value as an argument and reads
        // the other three sources directly.
        addSource(source1) { onFirstChanged(combiner, source2, source3, source4, it) }
        addSource(source2) { onSecondChanged(combiner, source1, source3, source4, it) }
        addSource(source3) { onThirdChanged(combiner, source1, source2, source4, it) }
        addSource(source4) { onFourthChanged(combiner, source1, source2, source3, it) }
    }

    private fun onFirstChanged(
            combiner: (T1?, T2?, T3?, T4?) -> R,
            source2: LiveData<T2>,
            source3: LiveData<T3>,
            source4: LiveData<T4>,
            value: T1?
    ) {
        // The value is assigned through setValue, so the combiner runs on the thread that
        // dispatches the source change, normally the main thread.
        this.value = combiner.invoke(value, source2.value, source3.value, source4.value)
    }

    private fun onSecondChanged(
            combiner: (T1?, T2?, T3?, T4?) -> R,
            source1: LiveData<T1>,
            source3: LiveData<T3>,
            source4: LiveData<T4>,
            value: T2?
    ) {
        // The emitted value goes in the second position and the other three are read at call time,
        // so the combiner always gets the four arguments in the same order.
        this.value = combiner.invoke(source1.value, value, source3.value, source4.value)
    }

    private fun onThirdChanged(
            combiner: (T1?, T2?, T3?, T4?) -> R,
            source1: LiveData<T1>,
            source2: LiveData<T2>,
            source4: LiveData<T4>,
            value: T3?
    ) {
        this.value = combiner.invoke(source1.value, source2.value, value, source4.value)
    }

    private fun onFourthChanged(
            combiner: (T1?, T2?, T3?, T4?) -> R,
            source1: LiveData<T1>,
            source2: LiveData<T2>,
            source3: LiveData<T3>,
            value: T4?
    ) {
        this.value = combiner.invoke(source1.value, source2.value, source3.value, value)
    }

}
