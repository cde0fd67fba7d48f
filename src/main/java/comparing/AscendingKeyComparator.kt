/*
 * Orders two items by a key taken from each, in the key's natural order, with a null key placed
 * after any non-null key.
 */
package comparing

class AscendingKeyComparator<T>(private val keySelector: (T) -> Comparable<*>?) : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        val o1val = keySelector.invoke(o)
        val o2val = keySelector.invoke(o1)
        if (o1val != null && o2val != null) {
            @Suppress("UNCHECKED_CAST")
            return (o1val as Comparable<Any>).compareTo(o2val)
        } else if (o1val == o2val) {
            // Reached only when both keys are null, which count as equal.
            return 0
        } else if (o1val == null) {
            // null keys sort last
            return 1
        }else {
            return -1
        }
    }
}
