/*
 * Binds the fragment's list and empty-state placeholder to views in its inflated layout and nulls
 * both on unbind. A second unbind throws because the target is cleared after the first.
 */
package com.lanvaza.lanvaza.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class HistoryFragment_ViewBinding<T extends HistoryFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HistoryFragment_ViewBinding(T t, View source) {
        this.target = t;
        t.rv = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
        // The placeholder is looked up untyped because the field is a plain View, so any view
        // class may carry this id.
        t.place_holder = Utils.findRequiredView(source, R.id.place_holder, "field 'place_holder'");
    }

    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.rv = null;
        t.place_holder = null;
        this.target = null;
    }
}
