/*
 * Shared RxJava BiFunction passed to combineLatest that pairs the latest project-tag page with the
 * latest project counts into a kotlin.Pair, with the tags first and the counts second.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.model.OrgProjectCount;
import com.lanvaza.model.PagedProjectTags;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.internal.Intrinsics;

final class TagsAndCountCombiner<T1, T2, R> implements BiFunction<PagedProjectTags, OrgProjectCount, kotlin.Pair<? extends PagedProjectTags, ? extends OrgProjectCount>> {
    public static final TagsAndCountCombiner INSTANCE = new TagsAndCountCombiner();

    TagsAndCountCombiner() {
    }

    @Override
    public final kotlin.Pair<PagedProjectTags, OrgProjectCount> apply(PagedProjectTags pagedProjectTags, OrgProjectCount orgProjectCount) {
        // Either argument being null throws through the Intrinsics check, which fails the stream
        // rather than building a pair with a missing half.
        Intrinsics.checkParameterIsNotNull(pagedProjectTags, "t1");
        Intrinsics.checkParameterIsNotNull(orgProjectCount, "t2");
        return new kotlin.Pair(pagedProjectTags, orgProjectCount);
    }
}
