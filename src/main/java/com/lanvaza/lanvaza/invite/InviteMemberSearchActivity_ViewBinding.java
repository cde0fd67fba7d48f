package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class InviteMemberSearchActivity_ViewBinding implements Unbinder {
  private InviteMemberSearchActivity target;

  public InviteMemberSearchActivity_ViewBinding(InviteMemberSearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchInput = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.search_input, "field 'searchInput'", EditText.class);
    // The viewStub field is bound to the view with id emptyView.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'viewStub'", ViewStub.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InviteMemberSearchActivity target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.searchInput = null;
    target.viewStub = null;
    target.recyclerView = null;
  }
}
