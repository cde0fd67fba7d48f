/*
 * Looks up the root frame and the search label by id for the member-list search holder and nulls
 * both on unbind. The holder sets its own click listener, so nothing is detached here.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TeamMemberListSearchHolder_ViewBinding implements Unbinder {
  private TeamMemberListSearchHolder target;

  public TeamMemberListSearchHolder_ViewBinding(TeamMemberListSearchHolder target, View source) {
    this.target = target;

    target.rootFl = Utils.findRequiredViewAsType(source, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamMemberListSearchHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootFl = null;
    target.searchTv = null;
  }
}
