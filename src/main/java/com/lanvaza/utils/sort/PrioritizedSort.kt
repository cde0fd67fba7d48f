/*
 * Builds a multi-key Comparator. thenBy and thenByDescending append key comparators to one mutable
 * list in call order, and comparator() returns a comparator that consults them in that order, so
 * the first key added has top priority.
 */
package com.lanvaza.utils.sort

import comparing.AscendingKeyComparator
import comparing.DescendingKeyComparator

class PrioritizedSort<T> {
    private val items: MutableList<Comparator<T>>

    private constructor(item: MutableList<Comparator<T>>){
        this.items = item
    }
    companion object {
        @JvmStatic
        fun <T> create(): PrioritizedSort<T> {
            return PrioritizedSort(ArrayList())
        }
        @JvmStatic
        fun <T> createFor (tClass:Class<T>):PrioritizedSort<T>{
            return PrioritizedSort(ArrayList())
        }
    }

    // Every key is compared; the first non-zero result decides the order.
    fun comparator(): Comparator<T>{
        return object: Comparator<T>{
            override fun compare(p0: T, p1: T): Int {
                // Every key is mapped before filtering, so all keys run even after an earlier one
                // decides. With no keys added, every pair compares as 0.
                return items
                    .map { x ->
                        x.compare(p0, p1)
                    }.filterNot { x ->
                        x == 0
                    }.firstOrNull() ?: 0
            }
        }
    }


    fun thenBy(selector: (T) -> Comparable<*>): PrioritizedSort<T> {
        return addSelector(selector, true)
    }

    fun thenByDescending(selector: (T) -> Comparable<*>): PrioritizedSort<T> {
        return addSelector(selector, false)
    }

    fun addSelector(selector: (T) -> Comparable<*>, ascending: Boolean): PrioritizedSort<T> {
        val key: Comparator<T> = if (ascending) AscendingKeyComparator(selector) else DescendingKeyComparator(selector)
        // A key added later only breaks ties left by earlier keys. Since the returned comparator
        // reads this same list, comparators built earlier also see the new key.
        items.add(key)
        return this
    }

}
