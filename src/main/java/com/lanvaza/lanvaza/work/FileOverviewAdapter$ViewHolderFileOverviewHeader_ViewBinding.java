/*
 * Links the sticky date header holder to its single text label. The constructor finds the label by
 * id and stores it in the holder, and unbind sets it back to null.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class FileOverviewAdapter$ViewHolderFileOverviewHeader_ViewBinding implements Unbinder {
  private FileOverviewAdapter.ViewHolderFileOverviewHeader target;

  public FileOverviewAdapter$ViewHolderFileOverviewHeader_ViewBinding(
      FileOverviewAdapter.ViewHolderFileOverviewHeader target, View source) {
    this.target = target;

    target.fileoverviewheader = Utils.findRequiredViewAsType(source, R.id.fileoverview_header, "field 'fileoverviewheader'", TextView.class);
  }

  @Override
  public void unbind() {
    FileOverviewAdapter.ViewHolderFileOverviewHeader target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileoverviewheader = null;
  }
}
