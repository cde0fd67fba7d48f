/*
 * Connects the toolbar and team list of the team picker to the activity's fields, and unbind
 * clears them.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectOrgMemberActivity_ViewBinding<T extends SelectOrgMemberActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the view with that id is missing or has the wrong type.
   */
  public SelectOrgMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.teamListView = Utils.findRequiredViewAsType(source, R.id.team_listview, "field 'teamListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.teamListView = null;

    this.target = null;
  }
}
