/*
 * Binds the stage name text and the selected-mark image of a stage-choice row holder via
 * ButterKnife, and clears both on unbind.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskStageChooseAdapter$StageViewHolder_ViewBinding implements Unbinder {
    private TaskStageChooseAdapter.StageViewHolder target;

    /**
     * Both views must exist in the row with the listed widget types, otherwise
     * findRequiredViewAsType throws.
     */
    public TaskStageChooseAdapter$StageViewHolder_ViewBinding(TaskStageChooseAdapter.StageViewHolder target, View source) {
        this.target = target;
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.selected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'selected'", ImageView.class);
    }

    @Override
    public void unbind() {
        TaskStageChooseAdapter.StageViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping target first makes a repeated unbind throw IllegalStateException.
        this.target = null;
        target.name = null;
        target.selected = null;
    }
}
