/*
 * Fills the five view fields of an org-member task holder from its row layout by id and clears
 * them on unbind, after which a second unbind throws.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

public class OrgMemberTaskAdapter$TaskHolder_ViewBinding<T extends OrgMemberTaskAdapter.TaskHolder> implements Unbinder {
    protected T target;

    public OrgMemberTaskAdapter$TaskHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The checkbox view is stored in the field named isDone, which holds a view reference, not
        // a flag.
        target.isDone = (CheckBox) Utils.findRequiredViewAsType(source, R.id.task_checkBox, "field 'isDone'", CheckBox.class);
        target.content = (TextView) Utils.findRequiredViewAsType(source, R.id.task_content, "field 'content'", TextView.class);
        target.taskDate = (TaskBoardDateView) Utils.findRequiredViewAsType(source, R.id.task_date, "field 'taskDate'", TaskBoardDateView.class);
        // priorityView is a plain View, so its lookup needs no cast.
        target.priorityView = Utils.findRequiredView(source, R.id.priority_layout, "field 'priorityView'");
        target.subTaskTv = (TextView) Utils.findRequiredViewAsType(source, R.id.subtask_des, "field 'subTaskTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.isDone = null;
        target.content = null;
        target.taskDate = null;
        target.priorityView = null;
        target.subTaskTv = null;

        // Dropping target last makes the null check above reject a repeated unbind.
        this.target = null;
    }
}
