/*
 * Binds a single title TextView to a TaskSmartGroupViewHolder and clears it in unbind(), which may
 * be called only once.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class TaskSmartGroupViewHolder_ViewBinding implements Unbinder {
    private TaskSmartGroupViewHolder target;

    public TaskSmartGroupViewHolder_ViewBinding(TaskSmartGroupViewHolder taskSmartGroupViewHolder, View view) {
        this.target = taskSmartGroupViewHolder;
        // Throws if the row has no view with id title, or if that view is not a TextView.
        taskSmartGroupViewHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TaskSmartGroupViewHolder taskSmartGroupViewHolder = this.target;
        if (taskSmartGroupViewHolder != null) {
            this.target = null;
            taskSmartGroupViewHolder.title = null;
            return;
        }
        // A second unbind() call ends here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
