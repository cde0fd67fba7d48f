/*
 * Looks up the list, search box and empty stub of InviteOrgGroupFragment by id in the inflated
 * layout and writes them into its fields; unbind clears those fields again.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteOrgGroupFragment_ViewBinding<T extends InviteOrgGroupFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or its view has a different
   * type; the quoted field name appears in that error.
   */
  public InviteOrgGroupFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.teamRecyclerView, "field 'groupRecyclerView'", RecyclerView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.empty_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupRecyclerView = null;
    target.searchInput = null;
    target.viewStub = null;

    // Dropping the target is how a later unbind call detects that the bindings were already
    // cleared.
    this.target = null;
  }
}
