/*
 * Looks up the six task card views inside the given root view by id and assigns them to the
 * matching fields of a TaskDragItemAdapter.TaskViewHolder, checking each against its declared
 * type. unbind nulls those fields and drops the holder reference.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.FlowLayout;

public class TaskDragItemAdapter$TaskViewHolder_ViewBinding<T extends TaskDragItemAdapter.TaskViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * Each required lookup throws if its id is absent from source, so the card layout must contain
     * all six ids. The quoted field names appear in that error message.
     */
    public TaskDragItemAdapter$TaskViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'name'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar_executor, "field 'avatar'", ImageView.class);
        // priority and mask are plain View fields, so they need no type check.
        target.priority = Utils.findRequiredView(source, R.id.view_priority, "field 'priority'");
        target.isDone = Utils.findRequiredViewAsType(source, R.id.is_done, "field 'isDone'", CheckBox.class);
        target.infoLayout = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'infoLayout'", FlowLayout.class);
        target.mask = Utils.findRequiredView(source, R.id.view_mask, "field 'mask'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.name = null;
        target.avatar = null;
        target.priority = null;
        target.isDone = null;
        target.infoLayout = null;
        target.mask = null;

        this.target = null;
    }
}
