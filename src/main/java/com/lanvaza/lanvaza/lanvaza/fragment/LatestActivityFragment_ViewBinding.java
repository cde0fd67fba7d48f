/*
 * Connects LatestActivityFragment's recyclerView field to the view with id recyclerView, and
 * clears it again on unbind. findRequiredViewAsType fails if that view is missing or has another
 * type.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LatestActivityFragment_ViewBinding<T extends LatestActivityFragment> implements Unbinder {
    protected T target;

    public LatestActivityFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.recyclerView = null;
        this.target = null;
    }
}
