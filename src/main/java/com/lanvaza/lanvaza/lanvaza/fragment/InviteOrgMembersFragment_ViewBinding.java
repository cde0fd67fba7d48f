/*
 * Looks up the member list and the search box of InviteOrgMembersFragment by id and assigns them
 * to its fields; unbind clears them.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteOrgMembersFragment_ViewBinding<T extends InviteOrgMembersFragment> implements Unbinder {
  protected T target;

  /**
   * A view that is missing or of the wrong type makes findRequiredViewAsType throw, naming the
   * quoted field.
   */
  public InviteOrgMembersFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.orgMemberRecycler = Utils.findRequiredViewAsType(source, R.id.org_member_recycler, "field 'orgMemberRecycler'", RecyclerView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orgMemberRecycler = null;
    target.searchInput = null;

    this.target = null;
  }
}
