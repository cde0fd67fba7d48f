/*
 * Wires a country-selection activity's toolbar, country list and progress layout to views under a
 * root view, then releases them in unbind. The one-argument constructor uses the window's decor
 * view as the root, so the layout must already be in the window or the lookups throw. Each lookup
 * throws if its id is missing or the view has the wrong type.
 */
package com.lanvaza.account;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectCountryActivity_ViewBinding implements Unbinder {
    private SelectCountryActivity target;

    public SelectCountryActivity_ViewBinding(SelectCountryActivity selectCountryActivity) {
        this(selectCountryActivity, selectCountryActivity.getWindow().getDecorView());
    }

    public SelectCountryActivity_ViewBinding(SelectCountryActivity selectCountryActivity, View view) {
        this.target = selectCountryActivity;
        selectCountryActivity.toolbar = (Toolbar) Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        selectCountryActivity.countryRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.country_recyclerview, "field 'countryRecyclerView'", RecyclerView.class);
        // progressLayout is taken as a plain View, so no cast or type check applies to it.
        selectCountryActivity.progressLayout = Utils.findRequiredView(view, R.id.progressBarLayout, "field 'progressLayout'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SelectCountryActivity selectCountryActivity = this.target;
        if (selectCountryActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any repeated unbind hit the guard above.
        this.target = null;
        selectCountryActivity.toolbar = null;
        selectCountryActivity.countryRecyclerView = null;
        selectCountryActivity.progressLayout = null;
    }
}
