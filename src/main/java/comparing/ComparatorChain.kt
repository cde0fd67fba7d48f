/*
 * Builds a sort order from several key comparators added in sequence. Each add method appends to
 * one shared list and returns the same chain, and the comparator from asComparator reads that list
 * at compare time, so keys added later still take effect.
 */
package comparing

import java.util.Comparator

class ComparatorChain<T> private constructor(private val comparators: MutableList<Comparator<T>>) {

    companion object {
        @JvmStatic
        fun <T> empty(): ComparatorChain<T> {
            return ComparatorChain<T>(mutableListOf<Comparator<T>>())
        }

        @JvmStatic
        fun <T> emptyFor(tClass: Class<T>): ComparatorChain<T> {
            return ComparatorChain<T>(mutableListOf<Comparator<T>>())
        }
    }

    fun asComparator(): Comparator<T> {
        // the first non-zero result of the chained comparators decides
        return Comparator<T> { o1, o2 ->
            comparators.map { it.compare(o1, o2) }
                    .firstOrNull { it != 0 } ?: 0
        }
    }

    fun addAscending(selector: (T) -> Comparable<*>?): ComparatorChain<T> {
        comparators += AscendingKeyComparator<T>(selector)
        return this
    }

    fun addDescending(selector: (T) -> Comparable<*>?): ComparatorChain<T> {
        comparators += DescendingKeyComparator<T>(selector)
        return this
    }

    fun addOrdered(selector: (T) -> Comparable<*>?, ascending: Boolean) : ComparatorChain<T> {
        val comparator: Comparator<T>
        if (ascending)
            comparator = AscendingKeyComparator<T>(selector)
        else
            comparator = DescendingKeyComparator<T>(selector)
        comparators += comparator
        return this
    }
}
