/*
 * Binds the activity's toolbar view into its toolbar field on construction and clears that field
 * on unbind. Unbinding twice throws, because the first call nulls the target.
 */
package com.lanvaza.lanvaza.home;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
    protected T target;

    public HistoryActivity_ViewBinding(T t, View view) {
        this.target = t;
        // The lookup is required, so a layout without this id makes binding fail instead of
        // leaving the field null.
        t.toolbar = (Toolbar) Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.toolbar = null;
        this.target = null;
    }
}
