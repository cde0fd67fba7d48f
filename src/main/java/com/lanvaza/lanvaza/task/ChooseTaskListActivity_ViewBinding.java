/*
 * Connects ChooseTaskListActivity's toolbar field to the Toolbar in the given view, and releases
 * it on unbind.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

/**
 * Binds the toolbar from the com.lanvaza.util R class. A missing or mistyped view fails while
 * binding.
 */
public class ChooseTaskListActivity_ViewBinding implements Unbinder {
    private ChooseTaskListActivity target;

    public ChooseTaskListActivity_ViewBinding(ChooseTaskListActivity chooseTaskListActivity, View view) {
        this.target = chooseTaskListActivity;
        chooseTaskListActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ChooseTaskListActivity chooseTaskListActivity = this.target;
        // Nulling target marks the binding as cleared, so a repeated unbind throws instead of
        // silently nulling the toolbar again.
        if (chooseTaskListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        chooseTaskListActivity.toolbar = null;
    }
}
