/*
 * Assigns the five view fields of a TaskGroupViewHolder from its row view and later clears them.
 * This is the object that ButterKnife.bind builds in the holder's constructor.
 */
package com.lanvaza.lanvaza.relevant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class TaskGroupViewHolder_ViewBinding implements Unbinder {
    private TaskGroupViewHolder holder;

    public TaskGroupViewHolder_ViewBinding(TaskGroupViewHolder target, View source) {
        this.holder = target;
        target.main_divider = Utils.findRequiredView(source, R.id.main_divider, "field 'main_divider'");
        target.sub_divider = Utils.findRequiredView(source, R.id.sub_divider, "field 'sub_divider'");
        target.stage_divider = Utils.findRequiredView(source, R.id.stage_divider, "field 'stage_divider'");
        // The AsType variant also checks the class of the found view. It throws if the title is
        // not a TextView or the icon is not an ImageView.
        target.title = (TextView) Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.icon = (ImageView) Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (this.holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder.main_divider = null;
        this.holder.sub_divider = null;
        this.holder.stage_divider = null;
        this.holder.title = null;
        this.holder.icon = null;
        // Dropping the holder reference makes any later unbind throw the "already cleared"
        // exception.
        this.holder = null;
    }
}
