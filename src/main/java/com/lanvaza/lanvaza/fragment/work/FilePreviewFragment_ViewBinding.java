/*
 * Assigns FilePreviewFragment's eight view fields from the inflated layout and nulls them on
 * unbind. The open button, progress wrapper and cancel button are bound as plain Views, since the
 * fragment only changes their visibility and click listeners. The remaining views are checked
 * against their expected classes. A missing id or a wrong type fails at bind time, and the error
 * names the field. Unbind can run only once, because clearing the target makes a second call throw
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.fragment.work;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class FilePreviewFragment_ViewBinding<T extends FilePreviewFragment> implements Unbinder {
  protected T target;

  public FilePreviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The layout must use the app's FileTypeView here, because the fragment calls its setSize and
    // setFileInfo.
    target.imgWorkType = Utils.findRequiredViewAsType(source, R.id.work_type_thumb, "field 'imgWorkType'", FileTypeView.class);
    target.txtWorkName = Utils.findRequiredViewAsType(source, R.id.work_name, "field 'txtWorkName'", TextView.class);
    target.txtWorkSize = Utils.findRequiredViewAsType(source, R.id.work_size, "field 'txtWorkSize'", TextView.class);
    target.btnOpenWork = Utils.findRequiredView(source, R.id.btn_open_work, "field 'btnOpenWork'");
    target.wrapperDownloadProgress = Utils.findRequiredView(source, R.id.download_progress_wrapper, "field 'wrapperDownloadProgress'");
    // The fragment scales its progress by this bar's getMax, so the bar's maximum comes from the
    // layout.
    target.progressBarDownload = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'progressBarDownload'", ProgressBar.class);
    target.btnCancelDownload = Utils.findRequiredView(source, R.id.btn_cancel_download, "field 'btnCancelDownload'");
    target.txtCurrentDownloadProgress = Utils.findRequiredViewAsType(source, R.id.current_download_progress, "field 'txtCurrentDownloadProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings are single-use: after the first unbind the target is null and this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgWorkType = null;
    target.txtWorkName = null;
    target.txtWorkSize = null;
    target.btnOpenWork = null;
    target.wrapperDownloadProgress = null;
    target.progressBarDownload = null;
    target.btnCancelDownload = null;
    target.txtCurrentDownloadProgress = null;

    this.target = null;
  }
}
