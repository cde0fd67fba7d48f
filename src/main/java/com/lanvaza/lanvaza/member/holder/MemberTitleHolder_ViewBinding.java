/*
 * Fills the top-line and title fields of a MemberTitleHolder from its item view and clears them on
 * unbind. Either id missing from the layout makes construction throw.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MemberTitleHolder_ViewBinding implements Unbinder {
    private MemberTitleHolder target;

    public MemberTitleHolder_ViewBinding(final MemberTitleHolder target, View source) {
        this.target = target;


        // The divider is kept as a plain View, so no cast to a narrower type is needed.
        target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'",
                TextView.class);
    }

    @Override
    public void unbind() {
        MemberTitleHolder target = this.target;
        // Unbinding twice throws, since target is null after the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topLine = null;
        target.titleTv = null;
    }
}
