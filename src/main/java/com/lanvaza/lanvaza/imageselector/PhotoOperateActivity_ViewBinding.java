/*
 * Looks up the toolbar, pager, selection toggle, full-image option, rotate and add controls, badge
 * and bottom bar of the photo screen in a root view, assigns them to the activity's fields and
 * nulls them all in unbind. Every lookup is required, so a layout lacking any of these ids fails
 * in the constructor, and unbind may run only once.
 */
package com.lanvaza.lanvaza.imageselector;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.widget.BadgeView;
import com.lanvaza.util.R;

public class PhotoOperateActivity_ViewBinding implements Unbinder {
  private PhotoOperateActivity target;

  public PhotoOperateActivity_ViewBinding(PhotoOperateActivity target, View source) {
    this.target = target;

    // The toolbar id comes from com.lanvaza.util.R. All other ids here come from
    // com.lanvaza.lanvaza.R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Typed lookups also check the view class, so a view with id viewpager that is not a ViewPager
    // fails here.
    target.viewPager = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.selectImg = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.select_img, "field 'selectImg'", ImageView.class);
    // This layout and the rotate, add and bottom layouts are taken as plain View, so any view
    // class is accepted for them.
    target.fullImageLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.full_image_layout, "field 'fullImageLayout'");
    target.fullImageTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.full_image_tv, "field 'fullImageTv'", TextView.class);
    target.isFullRadioBtn = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.is_full_image_radiobt, "field 'isFullRadioBtn'", RadioButton.class);
    target.rotateLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.rotate_layout, "field 'rotateLayout'");
    target.addLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.add_layout, "field 'addLayout'");
    target.badgeView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.badge, "field 'badgeView'", BadgeView.class);
    target.bottomLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.bottom_layout, "field 'bottomLayout'");
    target.add = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.add, "field 'add'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoOperateActivity target = this.target;
    // Since target is cleared before the fields, a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
  }
}
