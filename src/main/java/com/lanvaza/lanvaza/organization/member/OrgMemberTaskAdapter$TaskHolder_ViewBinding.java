/*
 * Fills a task row holder's five fields from its item view and nulls them again on unbind. It
 * handles no clicks; the holder sets its own click listener.
 */
package com.lanvaza.lanvaza.organization.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

public class OrgMemberTaskAdapter$TaskHolder_ViewBinding implements Unbinder {
    private OrgMemberTaskAdapter.TaskHolder target;

    public OrgMemberTaskAdapter$TaskHolder_ViewBinding(OrgMemberTaskAdapter.TaskHolder target, View source) {
        this.target = target;

        target.isDone = Utils.findRequiredViewAsType(source, R.id.task_checkBox, "field 'isDone'", CheckBox.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.task_content, "field 'content'", TextView.class);
        target.taskDate = Utils.findRequiredViewAsType(source, R.id.task_date, "field 'taskDate'", TaskBoardDateView.class);
        // Bound as a plain View with no type check, because the adapter only changes its
        // background color.
        target.priorityView = Utils.findRequiredView(source, R.id.priority_layout, "field 'priorityView'");
        target.subTaskTv = Utils.findRequiredViewAsType(source, R.id.subtask_des, "field 'subTaskTv'", TextView.class);
    }

    @Override
    public void unbind() {
        OrgMemberTaskAdapter.TaskHolder target = this.target;
        // A repeat unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.isDone = null;
        target.content = null;
        target.taskDate = null;
        target.priorityView = null;
        target.subTaskTv = null;
    }
}
