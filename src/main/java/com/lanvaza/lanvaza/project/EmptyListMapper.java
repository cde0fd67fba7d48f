/*
 * Maps a list of display rows to true exactly when it has no elements, which feeds the view
 * model's empty-state LiveData; a null list would throw NullPointerException.
 */
package com.lanvaza.lanvaza.project;

import androidx.arch.core.util.Function;

import com.lanvaza.model.DisplayableItem;

import java.util.List;

final class EmptyListMapper<I, O> implements Function<List<? extends DisplayableItem>, Boolean> {
    public static final EmptyListMapper INSTANCE;

    @Override
    public final Boolean apply(List<? extends DisplayableItem> list) {
        return list.isEmpty();
    }

    static {
        EmptyListMapper instance = new EmptyListMapper();
        INSTANCE = instance;
    }
}
