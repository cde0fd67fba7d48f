/*
 * Binds the add-attachment Button of AttachmentRecycleAdapter's button row: the constructor
 * requires the view to exist, and unbind nulls it and the target, throwing if it is called twice.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AttachmentRecycleAdapter$AddButtonHolder_ViewBinding<T extends AttachmentRecycleAdapter.AddButtonHolder> implements Unbinder {

    protected T target;

    public AttachmentRecycleAdapter$AddButtonHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.addAttachment = Utils.findRequiredViewAsType(source, R.id.add_attachment, "field 'addAttachment'", Button.class);
    }

    @Override
    
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.addAttachment = null;

        this.target = null;
    }
}
