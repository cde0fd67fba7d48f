/*
 * Fills a StoryAdapter.StoryItemViewHolder from one task row. It finds the task name, id, due
 * date, story point, sub-task line and avatar views by id and assigns them to the holder's fields.
 * unbind later releases those references and can run only once per binding.
 */
package com.lanvaza.lanvaza.scrum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class StoryAdapter$StoryItemViewHolder_ViewBinding implements Unbinder {
    private StoryAdapter.StoryItemViewHolder target;

    public StoryAdapter$StoryItemViewHolder_ViewBinding(StoryAdapter.StoryItemViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of the wrong type, stops binding with
        // an error naming the field, so the layout must contain all six views.
        target.taskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
        target.uniqueId = Utils.findRequiredViewAsType(source, R.id.unique_id, "field 'uniqueId'", TextView.class);
        target.dueDate = Utils.findRequiredViewAsType(source, R.id.due_date, "field 'dueDate'", TextView.class);
        target.storyPoint = Utils.findRequiredViewAsType(source, R.id.story_point, "field 'storyPoint'", TextView.class);
        target.subTaskTv = Utils.findRequiredViewAsType(source, R.id.subtask_des, "field 'subTaskTv'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.ic_avatar, "field 'avatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        StoryAdapter.StoryItemViewHolder target = this.target;
        // The target doubles as the bound flag: a null target means unbind has already run, so a
        // repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.taskName = null;
        target.uniqueId = null;
        target.dueDate = null;
        target.storyPoint = null;
        target.subTaskTv = null;
        target.avatar = null;
    }
}
