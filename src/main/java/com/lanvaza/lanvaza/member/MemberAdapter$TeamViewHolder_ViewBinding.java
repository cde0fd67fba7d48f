/*
 * Binds the views of a team row in MemberAdapter and clears them on unbind. The row shows the name
 * with its subtitle, a TeamIconView logo, and a "belongs to" path that the adapter may hide.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TeamIconView;

/**
 * TeamViewHolder binding: wires the name, logo and parent-path texts of a team row, all three
 * required.
 */
public class MemberAdapter$TeamViewHolder_ViewBinding implements Unbinder {
    private MemberAdapter.TeamViewHolder target;

    public MemberAdapter$TeamViewHolder_ViewBinding(MemberAdapter.TeamViewHolder target, View source) {
        this.target = target;

        target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.teamNameTv, "field 'teamNameTv'", TextView.class);
        // The logo must be a TeamIconView, not just any ImageView, or the lookup throws.
        target.teamLogo = Utils.findRequiredViewAsType(source, R.id.teamLogo, "field 'teamLogo'", TeamIconView.class);
        target.teamBelongTv = Utils.findRequiredViewAsType(source, R.id.teamBelongTv, "field 'teamBelongTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberAdapter.TeamViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teamNameTv = null;
        target.teamLogo = null;
        target.teamBelongTv = null;
    }
}
