/*
 * Holds the binding from the constructor until unbind, which drops both views and the target and
 * throws if it is called twice.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanvaza.lanvaza.R;

/**
 * Binds the tab strip and the pager (teams, groups) into NewMemberFragment, as ButterKnife's
 * processor writes it.
 */
public class NewMemberFragment_ViewBinding implements Unbinder {
    private NewMemberFragment target;

    public NewMemberFragment_ViewBinding(NewMemberFragment target, View source) {
        this.target = target;
        // Both views are required: a missing id or a different view type throws here.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        NewMemberFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields here, and the local copy keeps them reachable
        // for the two lines below.
        this.target = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
