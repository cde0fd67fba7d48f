/*
 * Fills the name, count and root-layout fields of a SubTeamHolder from its item view, throwing if
 * any id is missing or of the wrong type. No click is bound here, because SubTeamHolder.bind sets
 * the root layout's listener itself. unbind only clears the fields.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SubTeamHolder_ViewBinding implements Unbinder {
    private SubTeamHolder target;

    public SubTeamHolder_ViewBinding(SubTeamHolder target, View source) {
        this.target = target;

        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'",
                TextView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'",
                TextView.class);
        target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'",
                RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SubTeamHolder target = this.target;
        // Calling unbind again throws, since target was already set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.nameTv = null;
        target.countTv = null;
        target.rootRl = null;
    }
}
