/*
 * Works as an RxJava reducer: it takes two lists of works and returns a new list holding the first
 * list's items followed by the second's, leaving both inputs unchanged.
 */
package com.lanvaza.lanvaza.relevant;

import com.lanvaza.model.WorkShowInfo;

import io.reactivex.functions.BiFunction;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

final class ConcatWorkListsFunction<T1, T2, R> implements BiFunction<List<? extends WorkShowInfo>, List<? extends WorkShowInfo>, List<? extends WorkShowInfo>> {

    public static final ConcatWorkListsFunction INSTANCE = new ConcatWorkListsFunction();

    @Override
    public final List<WorkShowInfo> apply(List<? extends WorkShowInfo> t1, List<? extends WorkShowInfo> t2) {
        return CollectionsKt.plus((Collection) t1, (Iterable) t2);
    }

}
