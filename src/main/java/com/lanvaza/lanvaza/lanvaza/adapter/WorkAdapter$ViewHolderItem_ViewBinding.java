/*
 * Wires the two views of WorkAdapter.ViewHolderItem. The constructor finds the file-type icon and
 * the name text by id in the row layout and assigns them to the holder, and unbind nulls both
 * fields and the target.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class WorkAdapter$ViewHolderItem_ViewBinding<T extends WorkAdapter.ViewHolderItem> implements Unbinder {
  protected T target;

  public WorkAdapter$ViewHolderItem_ViewBinding(T target, View source) {
    this.target = target;

    target.workThumb = Utils.findRequiredViewAsType(source, R.id.item_work_type_logo, "field 'workThumb'", FileTypeView.class);
    target.workName = Utils.findRequiredViewAsType(source, R.id.item_work_name, "field 'workName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.workThumb = null;
    target.workName = null;

    this.target = null;
  }
}
