/*
 * Wires the team row's name label, TeamIconView logo and parent-path label into
 * MemberAdapter.TeamViewHolder when the holder calls ButterKnife.bind. Each lookup fails if the id
 * is absent or holds another view type. unbind clears the three fields and then the target, and it
 * rejects a second call with IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TeamIconView;

public class MemberAdapter$TeamViewHolder_ViewBinding<T extends MemberAdapter.TeamViewHolder>
    implements Unbinder {
  protected T target;

  public MemberAdapter$TeamViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.teamNameTv, "field 'teamNameTv'", TextView.class);
    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.teamLogo, "field 'teamLogo'", TeamIconView.class);
    target.teamBelongTv = Utils.findRequiredViewAsType(source, R.id.teamBelongTv, "field 'teamBelongTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teamNameTv = null;
    target.teamLogo = null;
    target.teamBelongTv = null;

    this.target = null;
  }
}
