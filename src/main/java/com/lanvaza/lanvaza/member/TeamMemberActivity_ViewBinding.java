package com.lanvaza.lanvaza.member;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class TeamMemberActivity_ViewBinding implements Unbinder {
  private TeamMemberActivity target;

  public TeamMemberActivity_ViewBinding(TeamMemberActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.lanvaza.thoughts.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.search_input, "field 'searchInput'", EditText.class);
  }

  @Override
  public void unbind() {
    TeamMemberActivity target = this.target;
    // A repeat unbind throws since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.searchInput = null;
  }
}
