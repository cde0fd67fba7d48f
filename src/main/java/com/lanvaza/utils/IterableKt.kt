/*
 * Collection operations with kotlin.collections names, written as loops or as calls into the
 * standard *To functions with a new ArrayList. The aliased import lets toList reach the standard
 * function instead of calling itself.
 */
@file:JvmName("IterableKt")

package com.lanvaza.utils

import kotlin.collections.toList as toStdlibList

inline fun <T> Iterable<T>.all(predicate: (T) -> Boolean): Boolean {
    // An empty collection skips the loop and returns true.
    if (this is Collection && isEmpty()) return true
    for (element in this) if (!predicate(element)) return false
    return true
}

/**
 * True when some element matches the predicate; an empty iterable gives false.
 */
inline fun <T> Iterable<T>.any(predicate: (T) -> Boolean): Boolean = !all { !predicate(it) }

fun <T> Iterable<T>.toList(): List<T> {
    return this.toStdlibList()
}

inline fun <T> Iterable<T>.filterNot(predicate: (T) -> Boolean): List<T> {
    return filterNotTo(ArrayList<T>(), predicate)
}

inline fun <T> Iterable<T>.filter(predicate: (T) -> Boolean): List<T> {
    return filterTo(ArrayList<T>(), predicate)
}

inline fun <T> Iterable<T>.findFirst(predicate: (T) -> Boolean): T? {
    for (element in this) if (predicate(element)) return element
    return null
}

inline fun <T, R> Iterable<T>.map(transform: (T) -> R): List<R> {
    // A Collection sizes the list exactly; other iterables start with capacity 10.
    return mapTo(ArrayList<R>(if (this is Collection<*>) size else 10), transform)
}

/**
 * page is 1-based. With size 15 and pageSize 10, page 2 gives indices 10 to 15 (5 items), and page
 * 3 gives 20 > 15, so the result is empty. A non-empty result is a subList view backed by this
 * list.
 */
fun <T> List<T>.paginate(page: Int, pageSize: Int): List<T> {
    val fromIndex = maxOf(0, (page - 1) * pageSize)
    val toIndex = minOf(size, page * pageSize)
    return if (fromIndex > toIndex) emptyList() else subList(fromIndex, toIndex)
}
