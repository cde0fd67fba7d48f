/*
 * Merges two LiveData sources into one: whenever either emits, biFunction recomputes the result
 * from the new value and the other source's current value, which may still be null.
 */
package com.lanvaza.lanvaza.organization.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * 对两个 LiveData 的结果进行整合
 * */
class CombineLatestMediatorLiveData<T, U, R>(
    source1: LiveData<T>,
    source2: LiveData<U>,
    biFunction: (T?, U?) -> R
) : MediatorLiveData<R>() {
    init {
        addSource(source1) {
            this.value = biFunction(it, source2.value)
        }
        addSource(source2) {
            this.value = biFunction(source1.value, it)
        }
    }
}
