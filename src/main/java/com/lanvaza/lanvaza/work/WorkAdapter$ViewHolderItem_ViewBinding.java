/*
 * Binds a row's views onto the adapter's item holder. The constructor fills its thumbnail and name
 * fields from the row view, and unbind nulls them, after which the binding cannot be reused.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class WorkAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private WorkAdapter.ViewHolderItem target;

  public WorkAdapter$ViewHolderItem_ViewBinding(WorkAdapter.ViewHolderItem target, View source) {
    this.target = target;

    // Filled from the item_work_type_logo id, which must be a FileTypeView; a missing or mistyped
    // view makes Butter Knife throw, naming field 'workThumb'.
    target.workThumb = Utils.findRequiredViewAsType(source, R.id.item_work_type_logo, "field 'workThumb'", FileTypeView.class);
    target.workName = Utils.findRequiredViewAsType(source, R.id.item_work_name, "field 'workName'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workThumb = null;
    target.workName = null;
  }
}
