/*
 * Looks up the four subtask row views in an inflated row and stores them on a
 * SubTaskAdapter.SubTaskHolder, then clears them again on unbind. The constructor must run first.
 * Unbind works only once: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SubTaskAdapter$SubTaskHolder_ViewBinding implements Unbinder {
    private SubTaskAdapter.SubTaskHolder target;

    public SubTaskAdapter$SubTaskHolder_ViewBinding(SubTaskAdapter.SubTaskHolder target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the row or its view is not of the
        // given class; the quoted string names the field in that error.
        target.dueDate = Utils.findRequiredViewAsType(source, R.id.subtask_due_date, "field 'dueDate'", TextView.class);
        target.isDone = Utils.findRequiredViewAsType(source, R.id.subtask_is_done, "field 'isDone'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.subtask_title, "field 'title'", TextView.class);
        target.executor = Utils.findRequiredViewAsType(source, R.id.img_subtask_executor, "field 'executor'", ImageView.class);
    }

    @Override
    public void unbind() {
        SubTaskAdapter.SubTaskHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a repeated unbind throws instead of clearing the
        // fields twice.
        this.target = null;

        target.dueDate = null;
        target.isDone = null;
        target.title = null;
        target.executor = null;
    }
}
