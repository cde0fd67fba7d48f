/*
 * Fills the four view fields of WorkUploadAdapter.ViewHolderUpload from one upload row's view, and
 * clears them on unbind. Lookups fail when an id is missing or the widget type differs, and unbind
 * works only once per binding.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class WorkUploadAdapter$ViewHolderUpload_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private WorkUploadAdapter.ViewHolderUpload target;

    public WorkUploadAdapter$ViewHolderUpload_ViewBinding(WorkUploadAdapter.ViewHolderUpload target, View source) {
        this.target = target;

        // The row thumbnail must be a FileTypeView with id item_work_type_logo.
        target.workThumb = Utils.findRequiredViewAsType(source, R.id.item_work_type_logo, "field 'workThumb'", FileTypeView.class);
        target.workName = Utils.findRequiredViewAsType(source, R.id.item_work_name, "field 'workName'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'delete'", ImageView.class);
    }

    @Override
    public void unbind() {
        WorkUploadAdapter.ViewHolderUpload target = this.target;
        // Throws on a second call, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.workThumb = null;
        target.workName = null;
        target.progressBar = null;
        target.delete = null;
    }
}
