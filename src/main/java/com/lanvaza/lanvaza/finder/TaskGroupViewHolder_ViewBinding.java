/*
 * Connects a TaskGroupViewHolder to its row's three dividers, title TextView and icon ImageView.
 * All lookups happen in the constructor, which throws if an id is missing or a view has the wrong
 * type. unbind() nulls the five fields and the held reference, and a repeated call throws.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class TaskGroupViewHolder_ViewBinding implements Unbinder {
    private TaskGroupViewHolder target;

    public TaskGroupViewHolder_ViewBinding(TaskGroupViewHolder taskGroupViewHolder, View view) {
        this.target = taskGroupViewHolder;
        // main_divider, sub_divider and stage_divider are kept as plain Views without a type
        // check.
        taskGroupViewHolder.main_divider = Utils.findRequiredView(view, R.id.main_divider, "field 'main_divider'");
        taskGroupViewHolder.sub_divider = Utils.findRequiredView(view, R.id.sub_divider, "field 'sub_divider'");
        taskGroupViewHolder.stage_divider = Utils.findRequiredView(view, R.id.stage_divider, "field 'stage_divider'");
        taskGroupViewHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        // icon's id is read from com.lanvaza.R.
        taskGroupViewHolder.icon = Utils.findRequiredViewAsType(view, com.lanvaza.R.id.icon, "field 'icon'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TaskGroupViewHolder taskGroupViewHolder = this.target;
        if (taskGroupViewHolder != null) {
            // target is cleared before the fields so the binding counts as released.
            this.target = null;
            taskGroupViewHolder.main_divider = null;
            taskGroupViewHolder.sub_divider = null;
            taskGroupViewHolder.stage_divider = null;
            taskGroupViewHolder.title = null;
            taskGroupViewHolder.icon = null;
            return;
        }
        // Reached only when unbind() runs on an already released binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
