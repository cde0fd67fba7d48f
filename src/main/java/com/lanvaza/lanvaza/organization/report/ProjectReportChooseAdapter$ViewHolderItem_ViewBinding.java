/*
 * Finds the item holder's project name TextView and selected-mark ImageView in the row view and
 * stores them in the holder's fields; unbind nulls both so the holder drops its view references.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectReportChooseAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private ProjectReportChooseAdapter.ViewHolderItem target;

  public ProjectReportChooseAdapter$ViewHolderItem_ViewBinding(ProjectReportChooseAdapter.ViewHolderItem target, View source) {
    this.target = target;

    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
    // The field is selectedIv but the layout id is ic_selected; if the view is missing or has
    // another type, the lookup throws.
    target.selectedIv = Utils.findRequiredViewAsType(source, R.id.ic_selected, "field 'selectedIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProjectReportChooseAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectNameTv = null;
    target.selectedIv = null;
  }
}
