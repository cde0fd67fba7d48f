/*
 * Shared mapping function that returns the given list unchanged, only recasting it from a wildcard
 * list of DisplayableItem to a plain List<DisplayableItem>.
 */
package com.lanvaza.lanvaza.project;

import androidx.arch.core.util.Function;

import com.lanvaza.model.DisplayableItem;

import java.util.List;

final class ListIdentityMapper<I, O> implements Function<List<? extends DisplayableItem>, List<? extends DisplayableItem>> {
    public static final ListIdentityMapper INSTANCE = new ListIdentityMapper();

    ListIdentityMapper() {
    }

    @Override
    public final List<DisplayableItem> apply(List<? extends DisplayableItem> list) {
        return (List<DisplayableItem>) list;
    }
}
