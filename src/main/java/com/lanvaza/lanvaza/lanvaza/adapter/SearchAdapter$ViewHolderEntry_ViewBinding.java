/*
 * Wires a ViewHolderEntry to its row. The constructor finds the project label, title, amount text
 * and divider by resource ID in the source view and stores them in the holder's fields. unbind
 * nulls those fields and drops the holder reference. Binding must come before unbinding, and a
 * holder can be unbound only once.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchAdapter$ViewHolderEntry_ViewBinding<T extends SearchAdapter.ViewHolderEntry> implements Unbinder {
    protected T target;

    @UiThread
    public SearchAdapter$ViewHolderEntry_ViewBinding(T target, View source) {
        this.target = target;

        target.entryProjectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'entryProjectName'", TextView.class);
        target.entryTitle = Utils.findRequiredViewAsType(source, R.id.entry_title, "field 'entryTitle'", TextView.class);
        target.entryamount = Utils.findRequiredViewAsType(source, R.id.entry_amount, "field 'entryamount'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.entryProjectName = null;
        target.entryTitle = null;
        target.entryamount = null;
        target.divider = null;

        this.target = null;
    }
}
