/*
 * Binds the project-name text and the selection icon of a
 * ProjectReportChooseAdapter.ViewHolderItem, looking each up by id in the row and checking its
 * type. unbind nulls both fields and the stored target, so calling it again throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectReportChooseAdapter$ViewHolderItem_ViewBinding<T extends ProjectReportChooseAdapter.ViewHolderItem> implements Unbinder {
  protected T target;

  public ProjectReportChooseAdapter$ViewHolderItem_ViewBinding(T target, View source) {
    this.target = target;

    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
    target.selectedIv = Utils.findRequiredViewAsType(source, R.id.ic_selected, "field 'selectedIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.projectNameTv = null;
    target.selectedIv = null;

    this.target = null;
  }
}
