/*
 * Connects WorkUploadAdapter.ViewHolderUpload to its upload row. The constructor looks up the
 * file-type icon, the name text, the progress bar and the delete image by id, stores each on the
 * holder, and fails at construction if one is absent or of another type. unbind nulls all four
 * fields and the target, so it may run only once; the guard below throws on a repeat call.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class WorkUploadAdapter$ViewHolderUpload_ViewBinding<T extends WorkUploadAdapter.ViewHolderUpload> implements Unbinder {
  protected T target;

  public WorkUploadAdapter$ViewHolderUpload_ViewBinding(T target, View source) {
    this.target = target;

    target.workThumb = Utils.findRequiredViewAsType(source, R.id.item_work_type_logo, "field 'workThumb'", FileTypeView.class);
    target.workName = Utils.findRequiredViewAsType(source, R.id.item_work_name, "field 'workName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.workThumb = null;
    target.workName = null;
    target.progressBar = null;
    target.delete = null;

    this.target = null;
  }
}
