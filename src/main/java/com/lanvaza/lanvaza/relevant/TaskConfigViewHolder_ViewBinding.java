/*
 * Fills the five view fields of a TaskConfigViewHolder from its row view and can clear them once.
 * ButterKnife.bind in the holder's constructor creates it.
 */
package com.lanvaza.lanvaza.relevant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class TaskConfigViewHolder_ViewBinding implements Unbinder {
    private TaskConfigViewHolder holder;

    public TaskConfigViewHolder_ViewBinding(TaskConfigViewHolder target, View source) {
        this.holder = target;
        // findRequiredView throws IllegalStateException with the quoted field description if the
        // id is absent. A layout missing any of these views therefore fails at bind time rather
        // than later.
        target.main_divider = Utils.findRequiredView(source, R.id.main_divider, "field 'main_divider'");
        target.sub_divider = Utils.findRequiredView(source, R.id.sub_divider, "field 'sub_divider'");
        target.stage_divider = Utils.findRequiredView(source, R.id.stage_divider, "field 'stage_divider'");
        target.title = (TextView) Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.icon = (ImageView) Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second unbind call lands here, because the holder reference is nulled at the end of
        // the first.
        if (this.holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder.main_divider = null;
        this.holder.sub_divider = null;
        this.holder.stage_divider = null;
        this.holder.title = null;
        this.holder.icon = null;
        this.holder = null;
    }
}
