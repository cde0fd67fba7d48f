/*
 * Attaches a member row's avatar, name and check-mark views to a
 * ReminderListAdapter.MemberViewHolder and detaches them on unbind. The constructor must find all
 * three views before the holder can be used.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ReminderListAdapter$MemberViewHolder_ViewBinding<T extends ReminderListAdapter.MemberViewHolder> implements Unbinder {
    protected T target;

    public ReminderListAdapter$MemberViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws if its id is absent or holds a different view type, so a layout that
        // drops one of these views fails as soon as a row is inflated.
        target.avatar = (ImageView) Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = (TextView) Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.isChecked = (ImageView) Utils.findRequiredViewAsType(source, R.id.is_checked, "field 'isChecked'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.avatar = null;
        target.name = null;
        target.isChecked = null;
        this.target = null;
    }
}
