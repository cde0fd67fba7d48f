/*
 * Binds AddTaskActivity's toolbar field to the Toolbar found in the given view by an id from the
 * com.lanvaza.util R class, and clears that field on unbind.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class AddTaskActivity_ViewBinding implements Unbinder {
    private AddTaskActivity target;

    public AddTaskActivity_ViewBinding(AddTaskActivity addTaskActivity, View view) {
        this.target = addTaskActivity;
        addTaskActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AddTaskActivity addTaskActivity = this.target;
        // target doubles as the bound marker, so a second unbind finds it null and throws; each
        // binding can be cleared only once.
        if (addTaskActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        addTaskActivity.toolbar = null;
    }
}
