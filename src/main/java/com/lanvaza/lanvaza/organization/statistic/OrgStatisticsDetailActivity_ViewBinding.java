/*
 * Binds OrgStatisticsDetailActivity's toolbar, its FrameLayout container and the menu overlay
 * view, and clears all three on unbind.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

/**
 * The toolbar id resolves from com.lanvaza.util.R. The container and menu overlay ids come from
 * the app's own R class.
 */
public class OrgStatisticsDetailActivity_ViewBinding implements Unbinder {
    private OrgStatisticsDetailActivity target;

    public OrgStatisticsDetailActivity_ViewBinding(OrgStatisticsDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.container = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.container, "field 'container'", FrameLayout.class);
        // The overlay is looked up as a plain View with no type check, unlike the toolbar and the
        // container.
        target.menuOverlay = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.menu_overlay, "field 'menuOverlay'");
    }

    @Override
    public void unbind() {
        OrgStatisticsDetailActivity target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.container = null;
        target.menuOverlay = null;
    }
}
