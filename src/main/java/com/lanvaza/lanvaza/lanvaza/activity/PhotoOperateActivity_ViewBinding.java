/*
 * Binds the photo preview screen's views for PhotoOperateActivity. The constructor finds each view
 * by id in the source tree and assigns it to the matching activity field, typed where the field
 * needs a subclass; a missing required view fails with the quoted field name. Unbind clears every
 * field and the target reference, and calling it a second time throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.BadgeView;

public class PhotoOperateActivity_ViewBinding<T extends PhotoOperateActivity> implements Unbinder {
  protected T target;

  /**
   * Runs once per binding; all eleven fields are filled before the activity uses them.
   */
  public PhotoOperateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
    target.fullImageLayout = Utils.findRequiredView(source, R.id.full_image_layout, "field 'fullImageLayout'");
    target.fullImageTv = Utils.findRequiredViewAsType(source, R.id.full_image_tv, "field 'fullImageTv'", TextView.class);
    target.isFullRadioBtn = Utils.findRequiredViewAsType(source, R.id.is_full_image_radiobt, "field 'isFullRadioBtn'", RadioButton.class);
    target.rotateLayout = Utils.findRequiredView(source, R.id.rotate_layout, "field 'rotateLayout'");
    target.addLayout = Utils.findRequiredView(source, R.id.add_layout, "field 'addLayout'");
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badgeView'", BadgeView.class);
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
  }

  @Override
  public void unbind() {
    // The null check guards against unbinding twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.viewPager = null;
    target.selectImg = null;
    target.fullImageLayout = null;
    target.fullImageTv = null;
    target.isFullRadioBtn = null;
    target.rotateLayout = null;
    target.addLayout = null;
    target.badgeView = null;
    target.bottomLayout = null;
    target.add = null;

    // Clearing target last is what makes the next unbind call throw.
    this.target = null;
  }
}
