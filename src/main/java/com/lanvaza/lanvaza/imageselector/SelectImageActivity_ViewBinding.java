/*
 * Looks up the image grid, folder label, badge, add controls, bottom bar and background of the
 * image selection screen inside a root view and stores them in the activity's fields, clearing
 * them again in unbind. All lookups are required, so the layout must hold every id or the
 * constructor throws.
 */
package com.lanvaza.lanvaza.imageselector;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.widget.BadgeView;
import com.lanvaza.util.R;

public class SelectImageActivity_ViewBinding implements Unbinder {
  private SelectImageActivity target;

  public SelectImageActivity_ViewBinding(SelectImageActivity target, View source) {
    this.target = target;

    // The toolbar id comes from com.lanvaza.util.R, the rest from com.lanvaza.lanvaza.R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gridView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.gridView, "field 'gridView'", GridView.class);
    // The field tvFolder is filled from the view with id preview, so the two names differ.
    target.tvFolder = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.preview, "field 'tvFolder'", TextView.class);
    target.badgeView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.badge, "field 'badgeView'", BadgeView.class);
    target.add = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.add, "field 'add'", TextView.class);
    // addlayout, bottomLayout and background are kept as plain View without a class check.
    target.addlayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.addlayout, "field 'addlayout'");
    target.bottomLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.bottom_layout, "field 'bottomLayout'");
    target.background = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.background, "field 'background'");
  }

  @Override
  public void unbind() {
    SelectImageActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gridView = null;
    target.tvFolder = null;
    target.badgeView = null;
    target.add = null;
    target.addlayout = null;
    target.bottomLayout = null;
    target.background = null;
  }
}
