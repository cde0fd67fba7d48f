/*
 * Binds InviteViewHolder's email field to the R.id.email view when constructed, and clears it on
 * unbind.
 */
package com.lanvaza.lanvaza.organization.create;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class InviteRecyclerAdapter$InviteViewHolder_ViewBinding implements Unbinder {
    private InviteRecyclerAdapter.InviteViewHolder target;

    public InviteRecyclerAdapter$InviteViewHolder_ViewBinding(InviteRecyclerAdapter.InviteViewHolder holder, View source) {
        this.target = holder;
        // findRequiredViewAsType fails if the view is missing or not an EditText, naming the field
        // in its message.
        this.target.email = (EditText) Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    }

    @Override
    public void unbind() {
        InviteRecyclerAdapter.InviteViewHolder uninitializedHolder = this.target;
        if (uninitializedHolder == null) {
            // A second unbind throws, since target is nulled on the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        uninitializedHolder.email = null;
    }
}
