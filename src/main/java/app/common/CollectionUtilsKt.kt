/*
 * Returns the collection itself when it is already an ArrayList, otherwise a new ArrayList copy.
 */
package app.common

fun <T> Collection<T>.toArrayList(): ArrayList<T> {
    return this as? ArrayList<T> ?: ArrayList(this)
}
