/*
 * Fills the activity's toolbar and view stub fields from its layout by id and clears them on
 * unbind.
 */
package com.lanvaza.lanvaza.invite;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteMembersActivity_ViewBinding<T extends InviteMembersActivity> implements Unbinder {
    protected T a;

    public InviteMembersActivity_ViewBinding(T target, View source) {
        this.a = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Throws if the id is missing or is not a ViewStub.
        target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        T target = this.a;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toolbar = null;
        target.viewStub = null;

        this.a = null;
    }

}
