/*
 * Binds the six views of a task row (done toggle, title, date view, unique id, parent-task line
 * and priority block) into ViewHolderItemTask fields, then releases them on unbind. The holder's
 * constructor depends on this finishing first, because it attaches a click listener to isDone
 * right after binding.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

public class MeAdapter$ViewHolderItemTask_ViewBinding<T extends MeAdapter.ViewHolderItemTask> implements Unbinder {
    protected T target;

    public MeAdapter$ViewHolderItemTask_ViewBinding(T target, View source) {
        this.target = target;

        target.isDone = Utils.findRequiredViewAsType(source, R.id.me_task_done, "field 'isDone'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.me_task_title, "field 'title'", TextView.class);
        target.taskDate = Utils.findRequiredViewAsType(source, R.id.me_task_date, "field 'taskDate'", TaskBoardDateView.class);
        target.uniqueId = Utils.findRequiredViewAsType(source, R.id.unique_id, "field 'uniqueId'", TextView.class);
        target.belongTv = Utils.findRequiredViewAsType(source, R.id.subtask_des, "field 'belongTv'", TextView.class);
        // priorityView is fetched as a plain View because the adapter only uses its visibility and
        // background drawable.
        target.priorityView = Utils.findRequiredView(source, R.id.priority_layout, "field 'priorityView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, since target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.isDone = null;
        target.title = null;
        target.taskDate = null;
        target.uniqueId = null;
        target.belongTv = null;
        target.priorityView = null;

        this.target = null;
    }
}
