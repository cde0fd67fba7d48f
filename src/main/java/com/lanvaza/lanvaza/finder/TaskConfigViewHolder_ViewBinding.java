/*
 * Binds three dividers, a title and an icon from a row view onto a TaskConfigViewHolder, using the
 * same ids as the task group bindings in this package. The constructor looks them up in order and
 * assigns them. unbind() clears each field and the held holder, and it can succeed only once.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class TaskConfigViewHolder_ViewBinding implements Unbinder {
    private TaskConfigViewHolder target;

    public TaskConfigViewHolder_ViewBinding(TaskConfigViewHolder taskConfigViewHolder, View view) {
        this.target = taskConfigViewHolder;
        // The dividers are untyped Views, so these lookups only check that the id is present.
        taskConfigViewHolder.main_divider = Utils.findRequiredView(view, R.id.main_divider, "field 'main_divider'");
        taskConfigViewHolder.sub_divider = Utils.findRequiredView(view, R.id.sub_divider, "field 'sub_divider'");
        taskConfigViewHolder.stage_divider = Utils.findRequiredView(view, R.id.stage_divider, "field 'stage_divider'");
        taskConfigViewHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        // icon uses com.lanvaza.R, not this package's R.
        taskConfigViewHolder.icon = Utils.findRequiredViewAsType(view, com.lanvaza.R.id.icon, "field 'icon'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TaskConfigViewHolder taskConfigViewHolder = this.target;
        if (taskConfigViewHolder != null) {
            // After this assignment, any further unbind() call reaches the exception below.
            this.target = null;
            taskConfigViewHolder.main_divider = null;
            taskConfigViewHolder.sub_divider = null;
            taskConfigViewHolder.stage_divider = null;
            taskConfigViewHolder.title = null;
            taskConfigViewHolder.icon = null;
            return;
        }
        // A second unbind() throws here rather than clearing fields twice.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
