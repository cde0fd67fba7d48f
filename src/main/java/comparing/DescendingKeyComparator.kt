/*
 * Orders two items by a key taken from each, in reverse natural order; null keys still go after
 * non-null ones, since only the non-null result is negated.
 */
package comparing

class DescendingKeyComparator<T>(private val keySelector: (T) -> Comparable<*>?) : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        val o1val = keySelector.invoke(p0)
        val o2val = keySelector.invoke(p1)
        if (o1val != null && o2val != null) {
            @Suppress("UNCHECKED_CAST")
            return (o1val as Comparable<Any>).compareTo(o2val) * -1
        } else if (o1val == o2val) {
            return 0
        } else if (o1val == null) {
            // null keys sort last
            return 1
        }
        return -1
    }
}
