/*
 * Looks up the team list, search box and empty stub of InviteOrgTeamFragment by id and writes them
 * into its fields; unbind sets them back to null.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteOrgTeamFragment_ViewBinding<T extends InviteOrgTeamFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws when an id is absent or its view is not the expected type, and
   * the error names the quoted field.
   */
  public InviteOrgTeamFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.teamRecyclerView = Utils.findRequiredViewAsType(source, R.id.teamRecyclerView, "field 'teamRecyclerView'", RecyclerView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.empty_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works only once; once target has been cleared, a further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teamRecyclerView = null;
    target.searchInput = null;
    target.viewStub = null;

    // A null target marks the bindings as cleared.
    this.target = null;
  }
}
