/*
 * Binds the group title and edit label of a section header row to
 * SelectedSmartTaskGroupAdapter.ViewHolderHeader, each found by id in source and cast to TextView.
 * unbind clears both fields and forgets the holder, so it throws if called twice.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectedSmartTaskGroupAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
    private SelectedSmartTaskGroupAdapter.ViewHolderHeader target;

    public SelectedSmartTaskGroupAdapter$ViewHolderHeader_ViewBinding(SelectedSmartTaskGroupAdapter.ViewHolderHeader target, View source) {
        this.target = target;

        target.tasklistGroupName = Utils.findRequiredViewAsType(source, R.id.taskgroup_name, "field 'tasklistGroupName'", TextView.class);
        target.tvEditGroup = Utils.findRequiredViewAsType(source, R.id.tv_edit_group, "field 'tvEditGroup'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectedSmartTaskGroupAdapter.ViewHolderHeader target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tasklistGroupName = null;
        target.tvEditGroup = null;
    }
}
