/*
 * Binds the organization name TextView into a ProjectReportChooseAdapter.ViewHolderHeader and
 * clears it on unbind. The lookup throws if the id is missing or the view is not a TextView, and a
 * second unbind throws because the target is already null.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectReportChooseAdapter$ViewHolderHeader_ViewBinding<T extends ProjectReportChooseAdapter.ViewHolderHeader> implements Unbinder {
  protected T target;

  public ProjectReportChooseAdapter$ViewHolderHeader_ViewBinding(T target, View source) {
    this.target = target;

    target.orgNameTv = Utils.findRequiredViewAsType(source, R.id.orgNameTv, "field 'orgNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.orgNameTv = null;

    this.target = null;
  }
}
