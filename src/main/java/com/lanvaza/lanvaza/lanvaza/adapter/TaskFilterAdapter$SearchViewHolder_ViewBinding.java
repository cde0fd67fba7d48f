/*
 * Binds the search row's one input field, a ClearableEditText, to its holder and clears it on
 * unbind. A missing or differently typed view fails in the constructor.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ClearableEditText;

public class TaskFilterAdapter$SearchViewHolder_ViewBinding<T extends TaskFilterAdapter.SearchViewHolder> implements Unbinder {
    protected T target;

    public TaskFilterAdapter$SearchViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", ClearableEditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.searchInput = null;

        this.target = null;
    }
}
