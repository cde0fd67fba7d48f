package com.lanvaza.lanvaza.project;

import com.lanvaza.model.OrgProjectCount;
import com.lanvaza.model.PagedProjectTags;

import io.reactivex.c.c;

import kotlin.d.b.j;

final class TagsAndCountCombiner<T1, T2, R> implements c<PagedProjectTags, OrgProjectCount, kotlin.c<? extends PagedProjectTags, ? extends OrgProjectCount>> {
    public static final TagsAndCountCombiner INSTANCE = new TagsAndCountCombiner();

    TagsAndCountCombiner() {
    }

    @Override
    public final kotlin.c<PagedProjectTags, OrgProjectCount> a(PagedProjectTags pagedProjectTags, OrgProjectCount orgProjectCount) {
        j.b(pagedProjectTags, "t1");
        j.b(orgProjectCount, "t2");
        return new kotlin.c(pagedProjectTags, orgProjectCount);
    }
}
