/*
 * Looks up the one title TextView of a TaskSmartGroupViewHolder when constructed and clears it on
 * unbind. A second unbind throws, because the holder reference is dropped after the first.
 */
package com.lanvaza.lanvaza.relevant;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class TaskSmartGroupViewHolder_ViewBinding implements Unbinder {
    private TaskSmartGroupViewHolder holder;

    public TaskSmartGroupViewHolder_ViewBinding(TaskSmartGroupViewHolder target, View source) {
        this.holder = target;
        // Throws if R.id.title is missing or is not a TextView.
        target.title = (TextView) Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        if (this.holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder.title = null;
        this.holder = null;
    }
}
