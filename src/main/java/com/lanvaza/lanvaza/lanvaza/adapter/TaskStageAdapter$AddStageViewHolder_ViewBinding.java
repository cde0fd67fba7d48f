/*
 * Finds the add-task text view in the add-stage row and stores it in
 * TaskStageAdapter.AddStageViewHolder.addTask, where the holder attaches its click listener.
 * Unbind clears the field and the target, and throws if called again.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskStageAdapter$AddStageViewHolder_ViewBinding<T extends TaskStageAdapter.AddStageViewHolder>
        implements Unbinder {
    protected T target;

    public TaskStageAdapter$AddStageViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.addTask = (TextView) Utils.findRequiredViewAsType(source, R.id.add_task_et, "field 'addTask'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.addTask = null;
        this.target = null;
    }
}
