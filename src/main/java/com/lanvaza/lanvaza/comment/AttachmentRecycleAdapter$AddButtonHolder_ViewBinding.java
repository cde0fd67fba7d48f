/*
 * Binds the add-button holder's Button to the add_attachment view of an inflated item layout, and
 * clears that reference again on unbind.
 */
package com.lanvaza.lanvaza.comment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AttachmentRecycleAdapter$AddButtonHolder_ViewBinding implements Unbinder {
    private AttachmentRecycleAdapter.AddButtonHolder target;

    public AttachmentRecycleAdapter$AddButtonHolder_ViewBinding(AttachmentRecycleAdapter.AddButtonHolder target, View source) {
        this.target = target;

        // Fails with an exception if the layout lacks add_attachment or that view is not a Button.
        target.addAttachment = Utils.findRequiredViewAsType(source, R.id.add_attachment, "field 'addAttachment'", Button.class);
    }

    @Override
    public void unbind() {
        AttachmentRecycleAdapter.AddButtonHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any second unbind call throw.
        this.target = null;

        target.addAttachment = null;
    }
}
