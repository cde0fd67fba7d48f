/*
 * Puts the header holder's organization name TextView, found in a source view, into the holder's
 * field, and later nulls that field so the holder no longer keeps the view.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectReportChooseAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private ProjectReportChooseAdapter.ViewHolderHeader target;

  public ProjectReportChooseAdapter$ViewHolderHeader_ViewBinding(ProjectReportChooseAdapter.ViewHolderHeader target, View source) {
    this.target = target;

    target.orgNameTv = Utils.findRequiredViewAsType(source, R.id.orgNameTv, "field 'orgNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectReportChooseAdapter.ViewHolderHeader target = this.target;
    // Unbinding is one-shot: target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orgNameTv = null;
  }
}
