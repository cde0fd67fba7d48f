/*
 * Looks up the task name, due date, story point and avatar views of one issue row by id under the
 * source view and stores them on the IssueItemViewHolder. unbind nulls them, so the holder no
 * longer points at those views.
 */
package com.lanvaza.lanvaza.task.scrum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class IssueListAdapter$IssueItemViewHolder_ViewBinding<T extends IssueListAdapter.IssueItemViewHolder> implements Unbinder {
    protected T target;

    public IssueListAdapter$IssueItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.taskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
        target.dueDate = Utils.findRequiredViewAsType(source, R.id.due_date, "field 'dueDate'", TextView.class);
        target.storyPoint = Utils.findRequiredViewAsType(source, R.id.story_point, "field 'storyPoint'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.ic_avatar, "field 'avatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.taskName = null;
        target.dueDate = null;
        target.storyPoint = null;
        target.avatar = null;

        // Clearing target last is what makes a repeated unbind reach the IllegalStateException
        // above.
        this.target = null;
    }
}
