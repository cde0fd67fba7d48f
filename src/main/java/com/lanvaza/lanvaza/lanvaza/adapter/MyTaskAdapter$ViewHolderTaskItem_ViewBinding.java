/*
 * Fills the seven view fields of a task-row holder from its row layout and clears them again. The
 * constructor looks each view up by id in the source view and casts it to the field's type. Unbind
 * nulls every field and then drops the holder, so calling it twice throws.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

public class MyTaskAdapter$ViewHolderTaskItem_ViewBinding<T extends MyTaskAdapter.ViewHolderTaskItem> implements Unbinder {
    protected T target;

    public MyTaskAdapter$ViewHolderTaskItem_ViewBinding(T target, View source) {
        this.target = target;

        target.taskContent = (TextView) Utils.findRequiredViewAsType(source, R.id.mytask_content, "field 'taskContent'", TextView.class);
        target.taskDate = (TaskBoardDateView) Utils.findRequiredViewAsType(source, R.id.task_date, "field 'taskDate'", TaskBoardDateView.class);
        target.checkBox = (CheckBox) Utils.findRequiredViewAsType(source, R.id.mytask_checkBox, "field 'checkBox'", CheckBox.class);
        // divideLine and priorityView are plain View fields, so these two lookups need no type
        // cast.
        target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
        target.priorityView = Utils.findRequiredView(source, R.id.priority_layout, "field 'priorityView'");
        target.subTaskTv = (TextView) Utils.findRequiredViewAsType(source, R.id.subtask_des, "field 'subTaskTv'", TextView.class);
        target.avatar = (ImageView) Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.taskContent = null;
        target.taskDate = null;
        target.checkBox = null;
        target.divideLine = null;
        target.priorityView = null;
        target.subTaskTv = null;
        target.avatar = null;

        // Clearing target last is what makes the null check above reject a repeated unbind.
        this.target = null;
    }
}
