/*
 * Looks up the member list, the progress layout and the add-member button by id in the fragment's
 * view and stores them in MemberFragment's fields, and reset sets those three fields back to null.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class MemberFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MemberFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.member_listview, "field 'memberListView'");
        target.memberListView = (ListView) view;
        view = finder.findRequiredView(source, R.id.progressBarLayout, "field 'progressLayout'");
        target.progressLayout = view;
        view = finder.findRequiredView(source, R.id.image_button_member_add, "field 'btnAddMember'");
        target.btnAddMember = (ImageButton) view;
    }

    /**
     * Only the fields are cleared; the views themselves are left untouched.
     */
    public static void reset(MemberFragment target) {
        target.memberListView = null;
        target.progressLayout = null;
        target.btnAddMember = null;
    }
}
