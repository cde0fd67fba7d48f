/*
 * Binds the name text and the selection checkmark of one organization row to the holder's fields,
 * and clears both on unbind. The holder constructor in SelectedOrganizationAdapter triggers this
 * through ButterKnife.bind, so a row layout missing either id fails when the holder is created.
 */
package com.lanvaza.lanvaza.organization.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectedOrganizationAdapter$ViewHolderOrganization_ViewBinding implements Unbinder {
  private SelectedOrganizationAdapter.ViewHolderOrganization target;

  public SelectedOrganizationAdapter$ViewHolderOrganization_ViewBinding(SelectedOrganizationAdapter.ViewHolderOrganization target,
      View source) {
    this.target = target;

    target.orgNameTv = Utils.findRequiredViewAsType(source, R.id.organizationNameTv, "field 'orgNameTv'", TextView.class);
    target.selectedIv = Utils.findRequiredViewAsType(source, R.id.selectedIv, "field 'selectedIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectedOrganizationAdapter.ViewHolderOrganization target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orgNameTv = null;
    target.selectedIv = null;
  }
}
