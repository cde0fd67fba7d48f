/*
 * Binds the five views of an ExecutorAssignAdapter member row: the avatar and check-mark
 * ImageViews, the name TextView, and the stop flag and new-member label. The last two are found as
 * plain Views, since the adapter only changes their visibility. Every id is required. unbind
 * clears all five fields and the target, and throws if the bindings were already cleared.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ExecutorAssignAdapter$ViewHolderItem_ViewBinding<T extends ExecutorAssignAdapter.ViewHolderItem> implements Unbinder {

    protected T target;

    public ExecutorAssignAdapter$ViewHolderItem_ViewBinding(T target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.isSelected = Utils.findRequiredViewAsType(source, R.id.is_checked, "field 'isSelected'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.stopFlag = Utils.findRequiredView(source, R.id.stop_flag, "field 'stopFlag'");
        target.newLabel = Utils.findRequiredView(source, R.id.new_member_label_tv, "field 'newLabel'");
    }

    @Override
    
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.avatar = null;
        target.isSelected = null;
        target.name = null;
        target.stopFlag = null;
        target.newLabel = null;

        this.target = null;
    }
}
