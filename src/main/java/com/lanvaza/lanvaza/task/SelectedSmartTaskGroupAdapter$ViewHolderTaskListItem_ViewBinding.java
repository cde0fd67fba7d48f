/*
 * Binds the four views of a task list row (icon, title, note and selected mark) to
 * SelectedSmartTaskGroupAdapter.ViewHolderTaskListItem. Each field is looked up by id in source
 * and cast to its type, and a missing or mistyped view makes the constructor fail with an error
 * naming the quoted field. unbind nulls the fields and drops the holder; a second call throws.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectedSmartTaskGroupAdapter$ViewHolderTaskListItem_ViewBinding implements Unbinder {
    private SelectedSmartTaskGroupAdapter.ViewHolderTaskListItem target;

    public SelectedSmartTaskGroupAdapter$ViewHolderTaskListItem_ViewBinding(SelectedSmartTaskGroupAdapter.ViewHolderTaskListItem target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.tasklist_icon, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.task_group_name, "field 'name'", TextView.class);
        target.note = Utils.findRequiredViewAsType(source, R.id.tasklist_note, "field 'note'", TextView.class);
        target.selected = Utils.findRequiredViewAsType(source, R.id.tasklist_selected, "field 'selected'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelectedSmartTaskGroupAdapter.ViewHolderTaskListItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.name = null;
        target.note = null;
        target.selected = null;
    }
}
