/*
 * Builds comparators that order values by a list of selector functions. It tries each selector in
 * turn until one gives a difference, and nulls sort before non-null values.
 */
package comparison

private fun <T> compareBySelectors(a: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
    for (fn in selectors) {
        // The first nonzero result wins. For example, with selectors (age, name), two entries with
        // equal age are then ordered by name, and if every selector ties the result is 0.
        val result = compareValues(fn(a), fn(b))
        if (result != 0) return result
    }
    return 0
}

@PublishedApi
internal fun <T> compareWithSelectors(a: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
    return compareBySelectors(a, b, selectors)
}

public fun <T : Comparable<*>> naturalOrder(): Comparator<T> {
    return NaturalOrderComparator as Comparator<T>
}

public fun <T> compareByApi24(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
    // At least one selector is required. Calling this with none throws IllegalArgumentException.
    require(selectors.isNotEmpty())

    return object : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareWithSelectors(a, b, selectors)
        }
    }
}

public fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    return (a as Comparable<Any?>).compareTo(b)
}
