/*
 * Connects the views of the search choice screen to the activity's fields and clears them again.
 * The constructor looks up each required view by id and type, and unbind nulls them.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.BadgeView;
import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;

public class SearchChoiceActivity_ViewBinding<T extends SearchChoiceActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an exception if the view with that id is absent from the layout or has
   * another type.
   */
  public SearchChoiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'close'", ImageView.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", ImageButton.class);
    target.badge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badge'", BadgeView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because target is already null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
    target.close = null;
    target.done = null;
    target.badge = null;

    this.target = null;
  }
}
