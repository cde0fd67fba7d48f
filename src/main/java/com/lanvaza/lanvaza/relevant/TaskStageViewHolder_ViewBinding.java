/*
 * Assigns the four view fields of a TaskStageViewHolder from its row view when ButterKnife.bind
 * constructs it, and nulls them again on unbind.
 */
package com.lanvaza.lanvaza.relevant;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class TaskStageViewHolder_ViewBinding implements Unbinder {
    private TaskStageViewHolder holder;

    public TaskStageViewHolder_ViewBinding(TaskStageViewHolder target, View source) {
        this.holder = target;
        // Each lookup throws IllegalStateException naming the field if the id is absent, so a
        // mismatched layout fails when the holder is created.
        target.main_divider = Utils.findRequiredView(source, R.id.main_divider, "field 'main_divider'");
        target.sub_divider = Utils.findRequiredView(source, R.id.sub_divider, "field 'sub_divider'");
        target.stage_divider = Utils.findRequiredView(source, R.id.stage_divider, "field 'stage_divider'");
        target.title = (TextView) Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        // The holder reference is nulled at the end, so only the first unbind succeeds.
        if (this.holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder.main_divider = null;
        this.holder.sub_divider = null;
        this.holder.stage_divider = null;
        this.holder.title = null;
        this.holder = null;
    }
}
