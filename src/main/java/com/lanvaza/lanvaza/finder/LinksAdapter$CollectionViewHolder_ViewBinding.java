/*
 * Wires the views of one collection row into a LinksAdapter.CollectionViewHolder and clears them
 * again on request. The constructor finds each view by id under the row view it receives and
 * stores it in the holder's fields. unbind nulls those fields and may run only once per binding.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class LinksAdapter$CollectionViewHolder_ViewBinding implements Unbinder {
    private LinksAdapter.CollectionViewHolder holder;

    public LinksAdapter$CollectionViewHolder_ViewBinding(LinksAdapter.CollectionViewHolder collectionViewHolder, View view) {
        this.holder = collectionViewHolder;
        collectionViewHolder.projectName = Utils.findRequiredViewAsType(view, R.id.collection_projectName, "field 'projectName'", TextView.class);
        collectionViewHolder.folderName = Utils.findRequiredViewAsType(view, R.id.collection_name, "field 'folderName'", TextView.class);
        // fileTypeView must be a FileTypeView. A view with this id of any other class makes the
        // lookup throw rather than store the wrong type.
        collectionViewHolder.fileTypeView = Utils.findRequiredViewAsType(view, R.id.collection_type_logo, "field 'fileTypeView'", FileTypeView.class);
        collectionViewHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        LinksAdapter.CollectionViewHolder collectionViewHolder = this.holder;
        if (collectionViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        collectionViewHolder.projectName = null;
        collectionViewHolder.folderName = null;
        collectionViewHolder.fileTypeView = null;
        collectionViewHolder.divider = null;
    }
}
