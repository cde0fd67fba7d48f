/*
 * Butter Knife view binding for OrgStatisticsDetailActivity. The constructor finds the toolbar,
 * container and menu overlay by id in the source view and assigns them to the activity's fields,
 * and unbind clears those fields again.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class OrgStatisticsDetailActivity_ViewBinding<T extends OrgStatisticsDetailActivity> implements Unbinder {
    protected T target;

    public OrgStatisticsDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing one of these ids fails at bind time instead
        // of leaving a null field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.menuOverlay = Utils.findRequiredView(source, R.id.menu_overlay, "field 'menuOverlay'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.container = null;
        target.menuOverlay = null;

        this.target = null;
    }
}
