/*
 * Looks up the header's group-name text in the header view and stores it in the holder; unbind
 * nulls that field and the holder reference.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectedSmartTaskGroupAdapter$ViewHolderHeader_ViewBinding<T extends SelectedSmartTaskGroupAdapter.ViewHolderHeader>
        implements Unbinder {
    protected T target;

    public SelectedSmartTaskGroupAdapter$ViewHolderHeader_ViewBinding(T target, View source) {
        this.target = target;

        target.tasklistGroupName = Utils.findRequiredViewAsType(source, R.id.taskgroup_name, "field 'tasklistGroupName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tasklistGroupName = null;

        this.target = null;
    }
}
