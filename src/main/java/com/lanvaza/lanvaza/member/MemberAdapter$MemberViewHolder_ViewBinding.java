/*
 * Binds the name, avatar and three status markers of a member row in MemberAdapter and clears them
 * on unbind. Every view except virtualFlag is required, so only that one may be absent from the
 * layout.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MemberAdapter$MemberViewHolder_ViewBinding implements Unbinder {
    private MemberAdapter.MemberViewHolder target;

    public MemberAdapter$MemberViewHolder_ViewBinding(MemberAdapter.MemberViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'name'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'avatar'", ImageView.class);
        // stopFlag and tvOutsider are bound as plain View, because the adapter only toggles their
        // visibility.
        target.stopFlag = Utils.findRequiredView(source, R.id.stop_flag, "field 'stopFlag'");
        // This is a plain findViewById with no required check, so virtualFlag is null when the
        // layout lacks the id; the adapter null-checks it for that reason.
        target.virtualFlag = source.findViewById(R.id.virtualLabel);
        target.tvOutsider = Utils.findRequiredView(source, R.id.tvOutsider, "field 'tvOutsider'");
    }

    @Override
    public void unbind() {
        MemberAdapter.MemberViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.avatar = null;
        target.stopFlag = null;
        target.virtualFlag = null;
        target.tvOutsider = null;
    }
}
