/*
 * Binds only the toolbar of InviteMembersActivity from a source view and clears it on unbind. The
 * lookup is required, so a layout without that id fails at bind time, and a second unbind throws.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteMembersActivity_ViewBinding<T extends InviteMembersActivity> implements Unbinder {
    protected T target;

    public InviteMembersActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;

        this.target = null;
    }
}
