/*
 * Looks up the group list, the search field and the ViewStub in the fragment's view, assigns them
 * to its fields and clears them on unbind. Each lookup is required, so a layout missing any of
 * these ids fails at bind time; unbinding twice throws IllegalStateException.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteOrgGroupFragment_ViewBinding implements Unbinder {
  private InviteOrgGroupFragment target;

  public InviteOrgGroupFragment_ViewBinding(InviteOrgGroupFragment target, View source) {
    this.target = target;

    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.teamRecyclerView, "field 'groupRecyclerView'", RecyclerView.class);
    // The search field's id comes from a different R class than the other two.
    target.searchInput = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.search_input, "field 'searchInput'", EditText.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    InviteOrgGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupRecyclerView = null;
    target.searchInput = null;
    target.viewStub = null;
  }
}
