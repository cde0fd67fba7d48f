/*
 * Fills the icon, name, count and root-layout fields of a GroupListHolder from its item view and
 * sends taps on the root layout to enterGroup. unbind clears the fields and removes the click
 * listener. Any missing id or wrong view type makes construction throw.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class GroupListHolder_ViewBinding implements Unbinder {
    private GroupListHolder target;

    private View rootView;

    public GroupListHolder_ViewBinding(final GroupListHolder target, View source) {
        this.target = target;

        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'",
                ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'",
                TextView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'",
                TextView.class);
        // The root layout is found once, used for both the field and the click binding, and kept
        // in rootView for unbind.
        View view = Utils.findRequiredView(source, R.id.root_rl, "field 'rootRl' and method 'enterGroup'");
        target.rootRl = Utils.castView(view, R.id.root_rl, "field 'rootRl'",
                RelativeLayout.class);
        rootView = view;
        // The debouncing listener drops rapid repeat taps, so a quick double tap does not launch
        // the group screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.enterGroup();
            }
        });
    }

    @Override
    public void unbind() {
        GroupListHolder target = this.target;
        // Unbinding a second time throws, because target was set to null by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iconIv = null;
        target.nameTv = null;
        target.countTv = null;
        target.rootRl = null;

        // The listener is removed so the root layout no longer refers back to the holder.
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
