/*
 * Looks up a search file row's file-type view, name, project name and divider, assigns them to the
 * holder, and clears them on unbind. The file-type view is a custom widget, so its typed lookup
 * checks for that widget class.
 */
package com.lanvaza.lanvaza.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class SearchAdapter$ViewHolderWork_ViewBinding<T extends SearchAdapter.ViewHolderWork> implements Unbinder {
  protected T target;

  public SearchAdapter$ViewHolderWork_ViewBinding(T target, View source) {
    this.target = target;

    // The adapter later passes a thumbnail URL and a file type to this view through setFileInfo.
    target.workType = Utils.findRequiredViewAsType(source, R.id.item_work_type_logo, "field 'workType'", FileTypeView.class);
    target.workName = Utils.findRequiredViewAsType(source, R.id.item_work_name, "field 'workName'", TextView.class);
    target.workProjectName = Utils.findRequiredViewAsType(source, R.id.work_projectName, "field 'workProjectName'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.workType = null;
    target.workName = null;
    target.workProjectName = null;
    target.divider = null;

    this.target = null;
  }
}
