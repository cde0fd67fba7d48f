/*
 * Binds a task row's name, due date, story point and avatar views into a StoryItemViewHolder, and
 * releases them in unbind. Each lookup must find its id in the source view when the binding is
 * built. Unbind nulls the four fields and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.task.scrum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

    public class StoryAdapter$StoryItemViewHolder_ViewBinding<T extends StoryAdapter.StoryItemViewHolder> implements Unbinder {
    protected T target;

    public StoryAdapter$StoryItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.taskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
        target.dueDate = Utils.findRequiredViewAsType(source, R.id.due_date, "field 'dueDate'", TextView.class);
        target.storyPoint = Utils.findRequiredViewAsType(source, R.id.story_point, "field 'storyPoint'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.ic_avatar, "field 'avatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means an earlier unbind has already released these bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.taskName = null;
        target.dueDate = null;
        target.storyPoint = null;
        target.avatar = null;

        this.target = null;
    }
}
