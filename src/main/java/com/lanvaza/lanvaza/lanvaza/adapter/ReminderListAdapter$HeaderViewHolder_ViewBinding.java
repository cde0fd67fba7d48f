/*
 * Attaches the header row's check-mark view to a ReminderListAdapter.HeaderViewHolder and detaches
 * it on unbind.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ReminderListAdapter$HeaderViewHolder_ViewBinding<T extends ReminderListAdapter.HeaderViewHolder> implements Unbinder {
    protected T target;

    public ReminderListAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Throws if the row has no ImageView with id is_checked.
        target.isChecked = (ImageView) Utils.findRequiredViewAsType(source, R.id.is_checked, "field 'isChecked'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.isChecked = null;
        this.target = null;
    }
}
