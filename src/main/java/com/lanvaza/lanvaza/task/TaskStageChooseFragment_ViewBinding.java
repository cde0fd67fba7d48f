/*
 * Sets and clears the ButterKnife-bound RecyclerView of TaskStageChooseFragment: the constructor
 * requires a RecyclerView with id recyclerView in the given root, and unbind nulls it, throwing if
 * called a second time.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.thoughts.R;

public class TaskStageChooseFragment_ViewBinding implements Unbinder {
    private TaskStageChooseFragment target;

    public TaskStageChooseFragment_ViewBinding(TaskStageChooseFragment target, View source) {
        this.target = target;
        target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TaskStageChooseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rv = null;
    }
}
