/*
 * Connects the toolbar, country list and progress layout of the country picker to the activity's
 * fields, and unbind clears them.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectCountryActivity_ViewBinding<T extends SelectCountryActivity> implements Unbinder {
  protected T target;

  public SelectCountryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.countryRecyclerView = Utils.findRequiredViewAsType(source, R.id.country_recyclerview, "field 'countryRecyclerView'", RecyclerView.class);
    // Looked up without a type, so progressLayout is assigned as a plain View.
    target.progressLayout = Utils.findRequiredView(source, R.id.progressBarLayout, "field 'progressLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind is called again after the bindings have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.countryRecyclerView = null;
    target.progressLayout = null;

    this.target = null;
  }
}
