/*
 * Wires a ViewHolderTitle to its row by finding the search_type TextView, which the adapter later
 * sets to a section name. unbind clears it and the holder reference, and unbinding twice throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchAdapter$ViewHolderTitle_ViewBinding<T extends SearchAdapter.ViewHolderTitle> implements Unbinder {
    protected T target;

    @UiThread
    public SearchAdapter$ViewHolderTitle_ViewBinding(T target, View source) {
        this.target = target;

        // The text 'boundedType' passed here only appears in the error raised when the view is
        // missing.
        target.boundedType = Utils.findRequiredViewAsType(source, R.id.search_type, "field 'boundedType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.boundedType = null;

        this.target = null;
    }
}
