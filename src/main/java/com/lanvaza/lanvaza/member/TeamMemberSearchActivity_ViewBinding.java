package com.lanvaza.lanvaza.member;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class TeamMemberSearchActivity_ViewBinding implements Unbinder {
  private TeamMemberSearchActivity target;

  public TeamMemberSearchActivity_ViewBinding(TeamMemberSearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchInput = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.search_input, "field 'searchInput'", EditText.class);
    // The stub is stored unexpanded, so the activity decides when, or whether, to inflate the
    // empty view.
    target.emptyStub = Utils.findRequiredViewAsType(source, R.id.view_stub_bf8, "field 'emptyStub'", ViewStub.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_7fe, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeamMemberSearchActivity target = this.target;
    // Binding can be released once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.searchInput = null;
    target.emptyStub = null;
    target.recyclerView = null;
  }
}
