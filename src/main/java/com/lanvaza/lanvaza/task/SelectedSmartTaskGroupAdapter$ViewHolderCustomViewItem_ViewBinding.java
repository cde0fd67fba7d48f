/*
 * Binds the icon, name and public-visibility label of a custom view row to
 * SelectedSmartTaskGroupAdapter.ViewHolderCustomViewItem, each found by id in source and cast to
 * its field type. unbind nulls all three fields and drops the holder, so a repeated unbind throws.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectedSmartTaskGroupAdapter$ViewHolderCustomViewItem_ViewBinding implements Unbinder {
    private SelectedSmartTaskGroupAdapter.ViewHolderCustomViewItem target;

    public SelectedSmartTaskGroupAdapter$ViewHolderCustomViewItem_ViewBinding(SelectedSmartTaskGroupAdapter.ViewHolderCustomViewItem target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.task_custom_view_icon, "field 'icon'", ImageView.class);
        // The task list row's name label uses the same id. There is no clash, because each lookup
        // searches only the row view passed as source.
        target.name = Utils.findRequiredViewAsType(source, R.id.task_group_name, "field 'name'", TextView.class);
        target.tvPubliclyVisible = Utils.findRequiredViewAsType(source, R.id.tv_publicly_visible, "field 'tvPubliclyVisible'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectedSmartTaskGroupAdapter.ViewHolderCustomViewItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.name = null;
        target.tvPubliclyVisible = null;
    }
}
