/*
 * Used as a doOnNext step to sort the emitted project list in place with
 * OrganizationNameComparator, so later stages see projects grouped by organization name.
 */
package com.lanvaza.lanvaza.relevant;

import com.lanvaza.model.Project;

import io.reactivex.functions.Consumer;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

final class SortProjectsConsumer<T> implements Consumer<List<Project>> {
    public static final SortProjectsConsumer INSTANCE = new SortProjectsConsumer();

    @Override
    public void accept(List<Project> o) {
        sortByOrganization(o);
    }

    public final void sortByOrganization(List<Project> it) {
        // Lists with zero or one element are skipped. Larger lists must be mutable, and Kotlin's
        // sortWith keeps the relative order of projects whose names compare equal.
        if (it.size() > 1) {
            CollectionsKt.sortWith(it, (Comparator) (new OrganizationNameComparator()));
        }
    }
}
