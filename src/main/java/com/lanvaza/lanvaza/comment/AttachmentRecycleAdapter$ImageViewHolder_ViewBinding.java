/*
 * Wires an image attachment holder to its progress image and its delete icon within the item
 * layout, and releases both references on unbind.
 */
package com.lanvaza.lanvaza.comment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ProgressImageView;

public class AttachmentRecycleAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    private AttachmentRecycleAdapter.ImageViewHolder target;

    public AttachmentRecycleAdapter$ImageViewHolder_ViewBinding(AttachmentRecycleAdapter.ImageViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so a layout change
        // shows up as soon as the holder is built.
        target.progressImageView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressImageView'", ProgressImageView.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'delete'", ImageView.class);
    }

    @Override
    public void unbind() {
        AttachmentRecycleAdapter.ImageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, a repeated unbind hits the null check above and throws.
        this.target = null;

        target.progressImageView = null;
        target.delete = null;
    }
}
