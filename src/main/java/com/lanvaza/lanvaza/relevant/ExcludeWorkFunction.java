/*
 * Filters a list of works, dropping each entry whose id equals the default collection id given at
 * construction, and returns the kept entries in their original order.
 */
package com.lanvaza.lanvaza.relevant;

import com.lanvaza.model.WorkShowInfo;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

final class ExcludeWorkFunction<T, R> implements Function<T, R> {

    final String defaultCollectionId;

    public final List<WorkShowInfo> excludeWork(List<WorkShowInfo> works) {
        List<WorkShowInfo> result = new ArrayList<>();

        for (WorkShowInfo work : works) {
            // Intrinsics.areEqual is a null-safe equals, so if defaultCollectionId is null, works
            // with a null id are dropped and all others are kept.
            if (!Intrinsics.areEqual(work.get_id(), defaultCollectionId)) {
                result.add(work);
            }
        }

        // A new list is returned, so the caller's list is not modified.
        return result;
    }

    @Override
    public Object apply(Object works) {
        return this.excludeWork((List<WorkShowInfo>) works);
    }

    ExcludeWorkFunction(String defaultCollectionId) {
        this.defaultCollectionId = defaultCollectionId;
    }
}
