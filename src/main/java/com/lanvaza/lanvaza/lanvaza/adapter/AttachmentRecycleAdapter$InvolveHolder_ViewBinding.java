/*
 * Binds the involved-members TextView of AttachmentRecycleAdapter's last row and requires the view
 * to exist; unbind nulls it and the stored target, so calling unbind twice throws.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AttachmentRecycleAdapter$InvolveHolder_ViewBinding<T extends AttachmentRecycleAdapter.InvolveHolder> implements Unbinder {

    protected T target;

    public AttachmentRecycleAdapter$InvolveHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.involvedTv = Utils.findRequiredViewAsType(source, R.id.involved_members, "field 'involvedTv'", TextView.class);
    }

    @Override
    
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.involvedTv = null;

        this.target = null;
    }
}
