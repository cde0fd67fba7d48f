/*
 * Looks up the activity's toolbar, contact list and search box in the given root view and stores
 * them in the activity's fields, then clears those fields again on unbind.
 */
package com.lanvaza.lanvaza.jsbridge.contact;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class ChooseContactActivity_ViewBinding implements Unbinder {
  private ChooseContactActivity target;

  /**
   * Each lookup throws if its id is absent from the view tree or the view has a different type, so
   * the layout must contain all three.
   */
  public ChooseContactActivity_ViewBinding(ChooseContactActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.contact_recycler, "field 'contactRecycler'", RecyclerView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.search_input, "field 'searchInput'", EditText.class);
  }

  @Override
  public void unbind() {
    ChooseContactActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.searchInput = null;
  }
}
