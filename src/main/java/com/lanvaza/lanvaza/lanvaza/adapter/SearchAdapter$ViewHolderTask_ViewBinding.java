/*
 * Wires a ViewHolderTask to its row: the status icon, project title, task title, due date,
 * executor avatar and divider are found by resource ID in the source view and stored in the
 * holder. unbind nulls all six fields and the holder reference, after which unbind cannot be
 * called again.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchAdapter$ViewHolderTask_ViewBinding<T extends SearchAdapter.ViewHolderTask> implements Unbinder {
    protected T target;

    @UiThread
    public SearchAdapter$ViewHolderTask_ViewBinding(T target, View source) {
        this.target = target;

        // Typed lookups check each view against ImageView or TextView and fail, naming the field,
        // on a mismatch or a missing ID, instead of failing later in onBindViewHolder.
        target.taskStatusIv = Utils.findRequiredViewAsType(source, R.id.iv_task_status, "field 'taskStatusIv'", ImageView.class);
        target.projectTitle = Utils.findRequiredViewAsType(source, R.id.project_title, "field 'projectTitle'", TextView.class);
        target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", TextView.class);
        target.task_DueDate = Utils.findRequiredViewAsType(source, R.id.task_due_date, "field 'task_DueDate'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.task_executor_avatar, "field 'avatar'", ImageView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.taskStatusIv = null;
        target.projectTitle = null;
        target.taskTitle = null;
        target.task_DueDate = null;
        target.avatar = null;
        target.divider = null;

        this.target = null;
    }
}
