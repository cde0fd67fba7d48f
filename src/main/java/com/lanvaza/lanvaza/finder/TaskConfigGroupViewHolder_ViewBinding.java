/*
 * Fills a TaskConfigGroupViewHolder from its row: three divider views, a title TextView and an
 * icon ImageView. The constructor runs every lookup, and any absent or mistyped view stops
 * construction with an exception. unbind() then nulls the same five fields and the stored holder,
 * and a second call throws.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class TaskConfigGroupViewHolder_ViewBinding implements Unbinder {
    private TaskConfigGroupViewHolder target;

    public TaskConfigGroupViewHolder_ViewBinding(TaskConfigGroupViewHolder taskConfigGroupViewHolder, View view) {
        this.target = taskConfigGroupViewHolder;
        // The three dividers are looked up with findRequiredView, so each only has to exist and
        // may be any View type.
        taskConfigGroupViewHolder.main_divider = Utils.findRequiredView(view, R.id.main_divider, "field 'main_divider'");
        taskConfigGroupViewHolder.sub_divider = Utils.findRequiredView(view, R.id.sub_divider, "field 'sub_divider'");
        taskConfigGroupViewHolder.stage_divider = Utils.findRequiredView(view, R.id.stage_divider, "field 'stage_divider'");
        // title must be a TextView. Its id is read from the imported R, like the dividers.
        taskConfigGroupViewHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        // icon is resolved through com.lanvaza.R rather than the imported R.
        taskConfigGroupViewHolder.icon = Utils.findRequiredViewAsType(view, com.lanvaza.R.id.icon, "field 'icon'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TaskConfigGroupViewHolder taskConfigGroupViewHolder = this.target;
        if (taskConfigGroupViewHolder != null) {
            // Nulling target first is what makes a later unbind() call detectable.
            this.target = null;
            taskConfigGroupViewHolder.main_divider = null;
            taskConfigGroupViewHolder.sub_divider = null;
            taskConfigGroupViewHolder.stage_divider = null;
            taskConfigGroupViewHolder.title = null;
            taskConfigGroupViewHolder.icon = null;
            return;
        }
        // Thrown only by a repeated unbind().
        throw new IllegalStateException("Bindings already cleared.");
    }
}
