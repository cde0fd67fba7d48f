/*
 * Fills the file row holder of SearchMoreAdapter with its views, including a FileTypeView for the
 * file icon, and empties those fields when unbind runs.
 */
package com.lanvaza.lanvaza.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class SearchMoreAdapter$ViewHolderWork_ViewBinding implements Unbinder {
  private SearchMoreAdapter.ViewHolderWork target;

  public SearchMoreAdapter$ViewHolderWork_ViewBinding(SearchMoreAdapter.ViewHolderWork target,
      View source) {
    this.target = target;

    // workType is cast to the custom FileTypeView, on which the adapter later calls setFileInfo
    // with the thumbnail URL and file type.
    target.workType = Utils.findRequiredViewAsType(source, R.id.item_work_type_logo, "field 'workType'", FileTypeView.class);
    target.workName = Utils.findRequiredViewAsType(source, R.id.item_work_name, "field 'workName'", TextView.class);
    target.workProjectName = Utils.findRequiredViewAsType(source, R.id.work_projectName, "field 'workProjectName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    SearchMoreAdapter.ViewHolderWork target = this.target;
    // Throws if bindings were already cleared, because this.target is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workType = null;
    target.workName = null;
    target.workProjectName = null;
    target.checkBox = null;
    target.divider = null;
  }
}
