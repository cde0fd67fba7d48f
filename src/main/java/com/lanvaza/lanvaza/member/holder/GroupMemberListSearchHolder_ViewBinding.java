/*
 * Fills the root frame and search-label fields of a GroupMemberListSearchHolder and sends taps on
 * the root frame to search. unbind clears both fields and removes the click listener. A missing id
 * or a wrong view type makes construction throw.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class GroupMemberListSearchHolder_ViewBinding implements Unbinder {
    private GroupMemberListSearchHolder target;

    private View rootView;

    public GroupMemberListSearchHolder_ViewBinding(final GroupMemberListSearchHolder target, View source) {
        this.target = target;

        // The root frame is found once, used for both the field and the click binding, and kept in
        // rootView for unbind.
        View view = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'search'");
        target.rootFl = Utils.castView(view, R.id.root_fl, "field 'rootFl'",
                FrameLayout.class);
        rootView = view;
        // Rapid repeat taps are dropped, so the search screen is not opened twice from one double
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.search();
            }
        });
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'",
                TextView.class);
    }

    @Override
    public void unbind() {
        GroupMemberListSearchHolder target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootFl = null;
        target.searchTv = null;

        // Removing the listener ends the root frame's reference to the holder.
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
