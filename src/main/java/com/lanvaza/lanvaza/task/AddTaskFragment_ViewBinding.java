package com.lanvaza.lanvaza.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.thoughts.R;

/**
 * Binds the fragment's list. The id comes from the com.lanvaza.thoughts R class, so that id
 * must also exist in the layout used here.
 */
public class AddTaskFragment_ViewBinding implements Unbinder {
    private AddTaskFragment target;

    public AddTaskFragment_ViewBinding(AddTaskFragment addTaskFragment, View view) {
        this.target = addTaskFragment;
        addTaskFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AddTaskFragment addTaskFragment = this.target;
        if (addTaskFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        addTaskFragment.recyclerView = null;
    }
}
