/*
 * Connects a FilePreviewFragment to the views of its inflated layout. The constructor looks up
 * nine views by id and stores each one in a field of the fragment. unbind sets those same fields
 * back to null. One binding serves one fragment and can be unbound only once.
 */
package com.lanvaza.lanvaza.work;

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

    /**
     * Each lookup throws if the id is absent from the view tree. The typed variant also throws if
     * the view is not of the given class. The quoted field name is used only to build that error
     * message.
     */
    public FilePreviewFragment_ViewBinding(FilePreviewFragment filePreviewFragment, View view) {
        this.target = filePreviewFragment;
        filePreviewFragment.progressWheel = Utils.findRequiredViewAsType(view, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
        filePreviewFragment.imgWorkType = Utils.findRequiredViewAsType(view, R.id.work_type_thumb, "field 'imgWorkType'", FileTypeView.class);
        filePreviewFragment.txtWorkName = Utils.findRequiredViewAsType(view, R.id.work_name, "field 'txtWorkName'", TextView.class);
        filePreviewFragment.txtWorkSize = Utils.findRequiredViewAsType(view, R.id.work_size, "field 'txtWorkSize'", TextView.class);
        // These three lookups take no class, so the views are stored as plain View results with no
        // cast.
        filePreviewFragment.btnOpenWork = Utils.findRequiredView(view, R.id.btn_open_work, "field 'btnOpenWork'");
        filePreviewFragment.wrapperDownloadProgress = Utils.findRequiredView(view, R.id.download_progress_wrapper, "field 'wrapperDownloadProgress'");
        filePreviewFragment.progressBarDownload = Utils.findRequiredViewAsType(view, R.id.download_progress, "field 'progressBarDownload'", ProgressBar.class);
        filePreviewFragment.btnCancelDownload = Utils.findRequiredView(view, R.id.btn_cancel_download, "field 'btnCancelDownload'");
        filePreviewFragment.txtCurrentDownloadProgress = Utils.findRequiredViewAsType(view, R.id.current_download_progress, "field 'txtCurrentDownloadProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        FilePreviewFragment filePreviewFragment = this.target;
        // A null target means unbind already ran on this binding.
        if (filePreviewFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before the fields makes any second unbind call hit the exception
            // above.
            this.target = null;
            filePreviewFragment.progressWheel = null;
            filePreviewFragment.imgWorkType = null;
            filePreviewFragment.txtWorkName = null;
            filePreviewFragment.txtWorkSize = null;
            filePreviewFragment.btnOpenWork = null;
            filePreviewFragment.wrapperDownloadProgress = null;
            filePreviewFragment.progressBarDownload = null;
            filePreviewFragment.btnCancelDownload = null;
            filePreviewFragment.txtCurrentDownloadProgress = null;
        }
    }
}
