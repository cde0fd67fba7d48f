/*
 * Binds the six views of a status task card holder, finding each one by id under the given root in
 * the constructor and nulling every field in unbind. Unlike the stage card binding, the done
 * control is looked up as an ImageView, so the layout must provide one at is_done.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.FlowLayout;

public class TaskStatusDragItemAdapter$TaskViewHolder_ViewBinding implements Unbinder {
    private TaskStatusDragItemAdapter.TaskViewHolder target;

    public TaskStatusDragItemAdapter$TaskViewHolder_ViewBinding(TaskStatusDragItemAdapter.TaskViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws when its id is missing from the inflated card or the view
        // has the wrong type.
        target.name = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'name'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar_executor, "field 'avatar'", ImageView.class);
        target.priority = Utils.findRequiredView(source, R.id.view_priority, "field 'priority'");
        target.isDone = Utils.findRequiredViewAsType(source, R.id.is_done, "field 'isDone'", ImageView.class);
        target.infoLayout = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'infoLayout'", FlowLayout.class);
        target.mask = Utils.findRequiredView(source, R.id.view_mask, "field 'mask'");
    }

    @Override
    public void unbind() {
        TaskStatusDragItemAdapter.TaskViewHolder target = this.target;
        // Clearing target first makes any later unbind call throw here, so each binding is
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.avatar = null;
        target.priority = null;
        target.isDone = null;
        target.infoLayout = null;
        target.mask = null;
    }
}
