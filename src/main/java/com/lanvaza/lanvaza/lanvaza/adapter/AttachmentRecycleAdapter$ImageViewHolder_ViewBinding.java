/*
 * Binds the image-row views of AttachmentRecycleAdapter: the ProgressImageView that shows the
 * attachment and the delete ImageView. The constructor requires both ids to be present in the
 * inflated layout. unbind nulls both fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ProgressImageView;

public class AttachmentRecycleAdapter$ImageViewHolder_ViewBinding<T extends AttachmentRecycleAdapter.ImageViewHolder> implements Unbinder {

    protected T target;

    public AttachmentRecycleAdapter$ImageViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.progressImageView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressImageView'", ProgressImageView.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'delete'", ImageView.class);
    }

    @Override
    
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.progressImageView = null;
        target.delete = null;

        this.target = null;
    }
}
