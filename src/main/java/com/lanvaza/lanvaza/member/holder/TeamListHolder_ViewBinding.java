/*
 * Links the holder's four view fields to views in the row layout by id and clears them again on
 * unbind. An id missing from the layout, or a view of the wrong type, makes the constructor throw.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TeamIconView;

public class TeamListHolder_ViewBinding implements Unbinder {
  private TeamListHolder target;

  public TeamListHolder_ViewBinding(TeamListHolder target, View source) {
    // Kept so unbind can null the same holder's fields.
    this.target = target;

    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", TeamIconView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'infoTv'", TextView.class);
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TeamListHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoIv = null;
    target.nameTv = null;
    target.infoTv = null;
    target.rootRl = null;
  }
}
