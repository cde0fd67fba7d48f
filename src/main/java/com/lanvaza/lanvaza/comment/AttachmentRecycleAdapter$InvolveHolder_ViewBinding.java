/*
 * Binds the involved-members TextView of an item layout into its holder and drops the reference
 * again when unbound.
 */
package com.lanvaza.lanvaza.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AttachmentRecycleAdapter$InvolveHolder_ViewBinding implements Unbinder {
    private AttachmentRecycleAdapter.InvolveHolder target;

    public AttachmentRecycleAdapter$InvolveHolder_ViewBinding(AttachmentRecycleAdapter.InvolveHolder target, View source) {
        this.target = target;

        // Throws if involved_members is missing or is not a TextView.
        target.involvedTv = Utils.findRequiredViewAsType(source, R.id.involved_members, "field 'involvedTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AttachmentRecycleAdapter.InvolveHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target marks the binding as spent, so calling unbind again throws.
        this.target = null;

        target.involvedTv = null;
    }
}
