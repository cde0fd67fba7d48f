/*
 * Binds the direct-invite fragment's search field and member list from its layout, throwing if
 * either view is missing, and nulls both on unbind; the target is cleared first, so a second
 * unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.todo.R;

public class InviteMemberDirectFragment_ViewBinding implements Unbinder {
  private InviteMemberDirectFragment target;

  public InviteMemberDirectFragment_ViewBinding(InviteMemberDirectFragment target, View source) {
    this.target = target;

    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InviteMemberDirectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchInput = null;
    target.recyclerView = null;
  }
}
