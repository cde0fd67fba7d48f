/*
 * Binds the label and arrow icon of the expand/collapse row to
 * SelectedSmartTaskGroupAdapter.ViewHolderButton, looking each up by id in source and casting it
 * to the field's type. unbind nulls both fields and drops the holder, so a second call throws.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectedSmartTaskGroupAdapter$ViewHolderButton_ViewBinding implements Unbinder {
    private SelectedSmartTaskGroupAdapter.ViewHolderButton target;

    public SelectedSmartTaskGroupAdapter$ViewHolderButton_ViewBinding(SelectedSmartTaskGroupAdapter.ViewHolderButton target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.tv_group_button_name, "field 'name'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.img_group_button_icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelectedSmartTaskGroupAdapter.ViewHolderButton target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.icon = null;
    }
}
