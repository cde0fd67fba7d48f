/*
 * Returns the given list of display rows unchanged and only narrows its wildcard type with an
 * unchecked cast; no copy is made, so observers get the very instance posted.
 */
package com.lanvaza.lanvaza.project;

import androidx.arch.core.util.Function;

import com.lanvaza.model.DisplayableItem;

import java.util.List;

final class IdentityListMapper<I, O> implements Function<List<? extends DisplayableItem>, List<? extends DisplayableItem>> {
    public static final IdentityListMapper INSTANCE;

    @Override
    public final List<DisplayableItem> apply(List<? extends DisplayableItem> list) {
        return (List<DisplayableItem>) list;
    }

    static {
        IdentityListMapper instance = new IdentityListMapper();
        INSTANCE = instance;
    }
}
