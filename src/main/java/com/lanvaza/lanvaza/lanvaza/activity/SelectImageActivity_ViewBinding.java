/*
 * Connects the views of the image picker, including the toolbar, grid, folder label, badge, add
 * button and three layout containers, to the activity's fields, and unbind clears them.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.BadgeView;

public class SelectImageActivity_ViewBinding<T extends SelectImageActivity> implements Unbinder {
  protected T target;

  public SelectImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    // The tvFolder field is bound to the view with id preview, so the field name and the layout id
    // differ.
    target.tvFolder = Utils.findRequiredViewAsType(source, R.id.preview, "field 'tvFolder'", TextView.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badgeView'", BadgeView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    // These three are looked up without a type and stay plain Views.
    target.addlayout = Utils.findRequiredView(source, R.id.addlayout, "field 'addlayout'");
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.gridView = null;
    target.tvFolder = null;
    target.badgeView = null;
    target.add = null;
    target.addlayout = null;
    target.bottomLayout = null;
    target.background = null;

    this.target = null;
  }
}
