/*
 * Binds the logo, name and "belongs to" views of one team row into a TeamHolderItem's fields, and
 * later clears them. The constructor looks each view up by id in the row view and casts it to the
 * field's type. unbind releases the fields and works only once.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TeamIconView;

public class InviteOrgTeamAdapter$TeamHolderItem_ViewBinding implements Unbinder {
  private InviteOrgTeamAdapter.TeamHolderItem target;

  public InviteOrgTeamAdapter$TeamHolderItem_ViewBinding(InviteOrgTeamAdapter.TeamHolderItem target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row layout or the view there has a
    // different type.
    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.teamLogo, "field 'teamLogo'", TeamIconView.class);
    target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.teamNameTv, "field 'teamNameTv'", TextView.class);
    target.teamBelongTv = Utils.findRequiredViewAsType(source, R.id.teamBelongTv, "field 'teamBelongTv'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteOrgTeamAdapter.TeamHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind throw instead of quietly doing
    // nothing.
    this.target = null;

    target.teamLogo = null;
    target.teamNameTv = null;
    target.teamBelongTv = null;
  }
}
