/*
 * Looks up the four child views of a download row and stores them in the holder's fields, then
 * clears them again on unbind. Each lookup uses Utils.findRequiredViewAsType, which fails when the
 * id is missing or the view has another type, and the quoted field name appears in that failure's
 * message.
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

public class DownloadFileAdapter$ViewHolderDownload_ViewBinding implements Unbinder {
  private DownloadFileAdapter.ViewHolderDownload target;

  public DownloadFileAdapter$ViewHolderDownload_ViewBinding(
      DownloadFileAdapter.ViewHolderDownload target, View source) {
    this.target = target;

    target.workThumb = Utils.findRequiredViewAsType(source, R.id.item_work_type_logo, "field 'workThumb'", FileTypeView.class);
    target.workName = Utils.findRequiredViewAsType(source, R.id.item_work_name, "field 'workName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    DownloadFileAdapter.ViewHolderDownload target = this.target;
    // A second unbind throws instead of passing quietly, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workThumb = null;
    target.workName = null;
    target.progressBar = null;
    target.delete = null;
  }
}
