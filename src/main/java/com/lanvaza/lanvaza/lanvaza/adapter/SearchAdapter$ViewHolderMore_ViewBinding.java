/*
 * Wires a ViewHolderMore to its row by finding load_more_layout in the source view and storing it
 * in the holder, which then attaches its click listener to it. unbind nulls that field and the
 * holder reference, and a second unbind throws.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchAdapter$ViewHolderMore_ViewBinding<T extends SearchAdapter.ViewHolderMore> implements Unbinder {
    protected T target;

    @UiThread
    public SearchAdapter$ViewHolderMore_ViewBinding(T target, View source) {
        this.target = target;

        target.loadMoreLayout = Utils.findRequiredView(source, R.id.load_more_layout, "field 'loadMoreLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loadMoreLayout = null;

        this.target = null;
    }
}
