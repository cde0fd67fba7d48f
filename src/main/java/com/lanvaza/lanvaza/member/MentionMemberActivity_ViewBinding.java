/*
 * Attaches the toolbar, recycler view and search field of a MentionMemberActivity from its content
 * view, and unbind clears them so the activity no longer holds those views.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class MentionMemberActivity_ViewBinding implements Unbinder {
  private MentionMemberActivity target;

  public MentionMemberActivity_ViewBinding(MentionMemberActivity target, View source) {
    this.target = target;

    // The three ids come from three different R classes, so each id must exist in the module named
    // on its line and in the activity's layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.lanvaza.thoughts.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.search_input, "field 'searchInput'", EditText.class);
  }

  @Override
  public void unbind() {
    MentionMemberActivity target = this.target;
    // Fails on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.searchInput = null;
  }
}
