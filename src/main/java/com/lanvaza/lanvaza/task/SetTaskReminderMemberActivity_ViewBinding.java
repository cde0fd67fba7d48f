/*
 * Binds the toolbar, search box and member list of SetTaskReminderMemberActivity, looking each up
 * by id in source and casting it to its field type. unbind nulls the three fields and throws if
 * the bindings were already cleared.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.widget.ClearableEditText;
import com.lanvaza.util.R;

public class SetTaskReminderMemberActivity_ViewBinding implements Unbinder {
    private SetTaskReminderMemberActivity target;

    public SetTaskReminderMemberActivity_ViewBinding(SetTaskReminderMemberActivity target, View source) {
        this.target = target;

        // The three ids come from three different packages' R classes, and each view must exist
        // under that id in the activity's layout or the lookup fails naming the quoted field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.searchInput = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.search_input, "field 'searchInput'", ClearableEditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.memberSearchRecyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SetTaskReminderMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.searchInput = null;
        target.recyclerView = null;
    }
}
