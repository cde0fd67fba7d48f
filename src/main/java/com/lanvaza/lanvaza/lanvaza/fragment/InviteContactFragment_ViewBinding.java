/*
 * Connects an InviteContactFragment to its contact list and its search input, and clears both
 * again in unbind.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteContactFragment_ViewBinding<T extends InviteContactFragment> implements Unbinder {
  protected T target;

  public InviteContactFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing under source or has the wrong view
    // class.
    target.contactRecycler = Utils.findRequiredViewAsType(source, R.id.contact_recycler, "field 'contactRecycler'", RecyclerView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contactRecycler = null;
    target.searchInput = null;

    this.target = null;
  }
}
