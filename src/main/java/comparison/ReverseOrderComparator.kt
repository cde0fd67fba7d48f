/*
 * Orders values from largest to smallest by swapping the arguments. Reversing it gives the
 * natural-order singleton.
 */
package comparison

import java.util.Comparator

internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator

}
