/*
 * Adds the empty-state ViewStub of GroupMemberListActivity on top of the base list-activity
 * binding. This binding releases its stub first and then hands off to the base unbind.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.NewBaseListActivity_ViewBinding;

public class GroupMemberListActivity_ViewBinding extends NewBaseListActivity_ViewBinding {
    private GroupMemberListActivity target;

    public GroupMemberListActivity_ViewBinding(GroupMemberListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.emptyStub = Utils.findRequiredViewAsType(source, R.id.view_stub_bf8, "field 'emptyStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        GroupMemberListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyStub = null;

        // The superclass clears its views after this class has released emptyStub.
        super.unbind();
    }
}
