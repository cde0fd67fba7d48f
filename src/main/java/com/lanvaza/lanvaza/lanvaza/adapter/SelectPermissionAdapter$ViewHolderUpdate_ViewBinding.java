/*
 * Stores the upgrade-tip view of the update row on its holder as a plain View, found without a
 * type check, and clears it on unbind. A second unbind call throws because the target is already
 * null.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectPermissionAdapter$ViewHolderUpdate_ViewBinding<T extends SelectPermissionAdapter.ViewHolderUpdate> implements Unbinder {
    protected T target;

    public SelectPermissionAdapter$ViewHolderUpdate_ViewBinding(T target, View source) {
        this.target = target;

        target.updateLayout = Utils.findRequiredView(source, R.id.update_tip_view, "field 'updateLayout'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.updateLayout = null;

        this.target = null;
    }
}
