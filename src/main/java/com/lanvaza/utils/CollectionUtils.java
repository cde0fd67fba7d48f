package com.lanvaza.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-tolerant list helpers: a null collection reads as empty.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public interface Predicate<T> {
        boolean test(T item);
    }

    public interface Function<T, R> {
        R apply(T item);
    }

    /** The first item that passes, or null. */
    public static <T> T find(Iterable<T> items, Predicate<? super T> predicate) {
        if (items != null) {
            for (T item : items) {
                if (predicate.test(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    public static <T> T findFirst(Iterable<T> items, Predicate<? super T> predicate) {
        return find(items, predicate);
    }

    public static <T> boolean any(Iterable<T> items, Predicate<? super T> predicate) {
        if (items != null) {
            for (T item : items) {
                if (predicate.test(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static <T> boolean anyMatch(Iterable<T> items, Predicate<? super T> predicate) {
        return any(items, predicate);
    }

    /** The items that pass, in order, in a new list. */
    public static <T> List<T> filter(Iterable<T> items, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (predicate.test(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public static <T, R> List<R> map(Iterable<T> items, Function<? super T, ? extends R> mapper) {
        List<R> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                result.add(mapper.apply(item));
            }
        }
        return result;
    }

    /** A copy of the list from index from (inclusive) to to (exclusive), clipped to its size. */
    public static <T> List<T> subList(List<T> items, int from, int to) {
        if (items == null) {
            return new ArrayList<>();
        }
        int end = Math.min(to, items.size());
        int start = Math.max(0, Math.min(from, end));
        return new ArrayList<>(items.subList(start, end));
    }

    /** A new list holding the items, or an empty one for null. */
    public static <T> List<T> toList(Iterable<T> items) {
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                result.add(item);
            }
        }
        return result;
    }
}
