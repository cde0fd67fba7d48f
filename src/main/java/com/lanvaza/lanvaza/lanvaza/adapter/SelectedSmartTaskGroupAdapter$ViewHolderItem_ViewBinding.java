/*
 * Wires the four views of a task-list row (icon, title, note and selection mark) from the row view
 * into the item holder, and nulls them on unbind.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectedSmartTaskGroupAdapter$ViewHolderItem_ViewBinding<T extends SelectedSmartTaskGroupAdapter.ViewHolderItem>
        implements Unbinder {
    protected T target;

    public SelectedSmartTaskGroupAdapter$ViewHolderItem_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if its id is missing from the row view, so
        // item_smart_taskgroup_content must hold all four views.
        target.icon = Utils.findRequiredViewAsType(source, R.id.tasklist_icon, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.task_group_name, "field 'name'", TextView.class);
        target.note = Utils.findRequiredViewAsType(source, R.id.tasklist_note, "field 'note'", TextView.class);
        target.selected = Utils.findRequiredViewAsType(source, R.id.tasklist_selected, "field 'selected'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.icon = null;
        target.name = null;
        target.note = null;
        target.selected = null;

        this.target = null;
    }
}
