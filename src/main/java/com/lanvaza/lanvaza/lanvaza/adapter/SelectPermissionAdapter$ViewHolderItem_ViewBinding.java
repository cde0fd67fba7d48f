/*
 * Finds the role-name text view and the check-mark image in a role row and stores them on the
 * holder. Unbind nulls both and then the target, so a second call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectPermissionAdapter$ViewHolderItem_ViewBinding<T extends SelectPermissionAdapter.ViewHolderItem> implements Unbinder {
    protected T target;

    public SelectPermissionAdapter$ViewHolderItem_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the stated
        // class.
        target.roleNameTv = Utils.findRequiredViewAsType(source, R.id.roleNameTv, "field 'roleNameTv'", TextView.class);
        target.isChecked = Utils.findRequiredViewAsType(source, R.id.is_checked, "field 'isChecked'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.roleNameTv = null;
        target.isChecked = null;

        this.target = null;
    }
}
