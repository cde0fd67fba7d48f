/*
 * Fills an executor row holder with its avatar, name and check-mark views, found by id in the row
 * view, and releases them on unbind. The avatar and check mark must be ImageViews in the layout,
 * and the name must be a TextView.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskFilterAdapter$ExecutorViewHolder_ViewBinding<T extends TaskFilterAdapter.ExecutorViewHolder> implements Unbinder {
    protected T target;

    public TaskFilterAdapter$ExecutorViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.isChecked = Utils.findRequiredViewAsType(source, R.id.is_checked, "field 'isChecked'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.avatar = null;
        target.name = null;
        target.isChecked = null;

        // Clearing the target last makes any further unbind throw.
        this.target = null;
    }
}
