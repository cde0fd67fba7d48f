/*
 * Binds the ViewStub with id view_stub into the target's viewStub field, on top of the bindings
 * the parent class sets, and clears it again on unbind.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.NewBaseListActivity_ViewBinding;

public class SubTeamMemberActivity_ViewBinding<T extends SubTeamMemberActivity> extends NewBaseListActivity_ViewBinding<T> {
    public SubTeamMemberActivity_ViewBinding(T target, View view) {
        super(target, view);
        target.viewStub = Utils.findRequiredViewAsType(view, R.id.view_stub, "field 'viewStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        // The target is captured before the parent's unbind runs, so its viewStub field can still
        // be cleared afterwards.
        T t = (T) this.target;
        super.unbind();
        t.viewStub = null;
    }
}
