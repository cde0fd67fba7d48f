/*
 * Finds the title and description inputs, the delete area and the toolbar in the activity's root
 * view and writes them directly into its fields. unbind nulls them again so the activity stops
 * holding those views. Each binding object is single-use: one constructor call, then at most one
 * unbind.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AddTaskGroupActivity_ViewBinding implements Unbinder {
    private AddTaskGroupActivity target;

    public AddTaskGroupActivity_ViewBinding(AddTaskGroupActivity addTaskGroupActivity, View view) {
        this.target = addTaskGroupActivity;
        addTaskGroupActivity.taskGroupTitleInput = Utils.findRequiredViewAsType(view, R.id.edit_title, "field 'taskGroupTitleInput'", EditText.class);
        addTaskGroupActivity.taskGroupDesInput = Utils.findRequiredViewAsType(view, R.id.edit_description, "field 'taskGroupDesInput'", EditText.class);
        // Bound as a plain View with no type check, but the lookup still fails if the id is
        // missing.
        addTaskGroupActivity.deleteLayout = Utils.findRequiredView(view, R.id.delete_layout, "field 'deleteLayout'");
        // This toolbar id comes from com.lanvaza.util's R, not the app's R.
        addTaskGroupActivity.toolbar = Utils.findRequiredViewAsType(view, com.lanvaza.util.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        AddTaskGroupActivity addTaskGroupActivity = this.target;
        if (addTaskGroupActivity != null) {
            this.target = null;
            addTaskGroupActivity.taskGroupTitleInput = null;
            addTaskGroupActivity.taskGroupDesInput = null;
            addTaskGroupActivity.deleteLayout = null;
            addTaskGroupActivity.toolbar = null;
            return;
        }
        // A second unbind ends up here because the first call already nulled target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
