/*
 * Wires the team logo, team name and parent-chain text views of a team row into a TeamHolderItem's
 * fields by id, and releases them in unbind. The logo is cast to the custom TeamIconView, so the
 * layout must hold that widget type under that id.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TeamIconView;

public class InviteOrgTeamAdapter$TeamHolderItem_ViewBinding<T extends InviteOrgTeamAdapter.TeamHolderItem> implements Unbinder {
    protected T target;

    public InviteOrgTeamAdapter$TeamHolderItem_ViewBinding(T target, View source) {
        this.target = target;

        target.teamLogo = (TeamIconView)Utils.findRequiredViewAsType(source, R.id.teamLogo, "field 'teamLogo'", TeamIconView.class);
        target.teamNameTv = (TextView)Utils.findRequiredViewAsType(source, R.id.teamNameTv, "field 'teamNameTv'", TextView.class);
        target.teamBelongTv = (TextView)Utils.findRequiredViewAsType(source, R.id.teamBelongTv, "field 'teamBelongTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice fails because the first call already cleared the target.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.teamLogo = null;
            target.teamNameTv = null;
            target.teamBelongTv = null;
            this.target = null;
        }
    }
}
