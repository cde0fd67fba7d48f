/*
 * Sets the single toolbar field of UploadActivity when bound and sets it back to null on unbind.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

/**
 * Binds the toolbar of UploadActivity. Its id is resolved from com.lanvaza.util.R.
 */
public class UploadActivity_ViewBinding implements Unbinder {
  private UploadActivity target;

  public UploadActivity_ViewBinding(UploadActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    UploadActivity target = this.target;
    // A second unbind call throws, as in the other binding classes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
