/*
 * Attaches three divider views and a title TextView to a TaskStageViewHolder. Unlike the other
 * task bindings here, it has no icon. The constructor assigns all four fields, and unbind() nulls
 * them together with the stored holder, throwing if it is called again.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class TaskStageViewHolder_ViewBinding implements Unbinder {
    private TaskStageViewHolder target;

    public TaskStageViewHolder_ViewBinding(TaskStageViewHolder taskStageViewHolder, View view) {
        this.target = taskStageViewHolder;
        // The dividers only have to exist. findRequiredView applies no type check.
        taskStageViewHolder.main_divider = Utils.findRequiredView(view, R.id.main_divider, "field 'main_divider'");
        taskStageViewHolder.sub_divider = Utils.findRequiredView(view, R.id.sub_divider, "field 'sub_divider'");
        taskStageViewHolder.stage_divider = Utils.findRequiredView(view, R.id.stage_divider, "field 'stage_divider'");
        taskStageViewHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TaskStageViewHolder taskStageViewHolder = this.target;
        if (taskStageViewHolder != null) {
            // Clearing target first makes a later unbind() call throw below.
            this.target = null;
            taskStageViewHolder.main_divider = null;
            taskStageViewHolder.sub_divider = null;
            taskStageViewHolder.stage_divider = null;
            taskStageViewHolder.title = null;
            return;
        }
        // Thrown when unbind() has already run.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
