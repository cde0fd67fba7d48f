/*
 * Connects the fragment's recyclerView field to its view by id and clears it on unbind.
 * findRequiredViewAsType throws if the view with that id is missing or is of another type.
 */
package com.lanvaza.lanvaza.organization.member;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.thoughts.R;

public class OrganizationChooseFragment_ViewBinding implements Unbinder {
  private OrganizationChooseFragment target;

  public OrganizationChooseFragment_ViewBinding(OrganizationChooseFragment target, View source) {
    this.target = target;

    // Uses com.lanvaza.thoughts.R, the same R the fragment's @BindView imports, so both refer
    // to the same id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrganizationChooseFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
