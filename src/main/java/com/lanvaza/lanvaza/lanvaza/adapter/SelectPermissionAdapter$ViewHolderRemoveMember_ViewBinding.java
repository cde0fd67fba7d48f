package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

/**
 * Binds the remove button onto the holder, and unbind() clears it.
 */
public class SelectPermissionAdapter$ViewHolderRemoveMember_ViewBinding<T extends SelectPermissionAdapter.ViewHolderRemoveMember> implements Unbinder {
    protected T target;

    public SelectPermissionAdapter$ViewHolderRemoveMember_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if btn_remove_member is missing or is not a TextView.
        target.removeTv = Utils.findRequiredViewAsType(source, R.id.btn_remove_member, "field 'removeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.removeTv = null;

        this.target = null;
    }
}
