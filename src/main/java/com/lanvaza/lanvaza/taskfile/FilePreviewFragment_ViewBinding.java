/*
 * Links FilePreviewFragment's view fields to the views in an inflated layout and clears them
 * again. The constructor looks up each id under source and stores it in the matching field; if a
 * view is missing, or a typed lookup finds the wrong class, it throws with the field name in the
 * message. unbind drops the target reference before nulling each field, so a second unbind finds
 * no target and throws.
 */
package com.lanvaza.lanvaza.taskfile;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class FilePreviewFragment_ViewBinding implements Unbinder {
    private FilePreviewFragment target;

    public FilePreviewFragment_ViewBinding(FilePreviewFragment target, View source) {
        this.target = target;

        // The order of these assignments does not matter; each lookup stands alone and fails on
        // its own id.
        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
        target.imgWorkType = Utils.findRequiredViewAsType(source, R.id.work_type_thumb, "field 'imgWorkType'", FileTypeView.class);
        target.txtWorkName = Utils.findRequiredViewAsType(source, R.id.work_name, "field 'txtWorkName'", TextView.class);
        target.txtWorkSize = Utils.findRequiredViewAsType(source, R.id.work_size, "field 'txtWorkSize'", TextView.class);
        // These fields are declared as plain View, so the untyped lookup is enough and no cast is
        // checked.
        target.btnOpenWork = Utils.findRequiredView(source, R.id.btn_open_work, "field 'btnOpenWork'");
        target.wrapperDownloadProgress = Utils.findRequiredView(source, R.id.download_progress_wrapper, "field 'wrapperDownloadProgress'");
        target.progressBarDownload = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'progressBarDownload'", ProgressBar.class);
        target.btnCancelDownload = Utils.findRequiredView(source, R.id.btn_cancel_download, "field 'btnCancelDownload'");
        target.txtCurrentDownloadProgress = Utils.findRequiredViewAsType(source, R.id.current_download_progress, "field 'txtCurrentDownloadProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        FilePreviewFragment target = this.target;
        // Guards against a second unbind, since target is set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so the binding no longer holds the fragment even while the
        // fields are being reset.
        this.target = null;

        target.progressWheel = null;
        target.imgWorkType = null;
        target.txtWorkName = null;
        target.txtWorkSize = null;
        target.btnOpenWork = null;
        target.wrapperDownloadProgress = null;
        target.progressBarDownload = null;
        target.btnCancelDownload = null;
        target.txtCurrentDownloadProgress = null;
    }
}
