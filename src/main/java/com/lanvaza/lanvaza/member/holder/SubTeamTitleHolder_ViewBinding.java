/*
 * Fills the icon, count and root-layout fields of a SubTeamTitleHolder from its item view,
 * throwing if an id is missing or the view has the wrong type. No click is bound here, because
 * SubTeamTitleHolder.bind sets the root layout's listener. unbind sets the three fields back to
 * null.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SubTeamTitleHolder_ViewBinding implements Unbinder {
    private SubTeamTitleHolder target;

    public SubTeamTitleHolder_ViewBinding(SubTeamTitleHolder target, View source) {
        this.target = target;

        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'",
                ImageView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'",
                TextView.class);
        target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'",
                RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SubTeamTitleHolder target = this.target;
        // A second unbind throws, because the first one left target null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iconIv = null;
        target.countTv = null;
        target.rootRl = null;
    }
}
