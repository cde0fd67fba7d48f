/*
 * Binds AccomplishedTaskFragment's tab strip and pager to their views by id and nulls them on
 * unbind. If either view is missing from the layout or is of a different type,
 * findRequiredViewAsType throws during binding.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;

public class AccomplishedTaskFragment_ViewBinding implements Unbinder {
  private AccomplishedTaskFragment target;

  public AccomplishedTaskFragment_ViewBinding(AccomplishedTaskFragment target, View source) {
    this.target = target;

    target.pagerStrip = Utils.findRequiredViewAsType(source, R.id.pager_strip, "field 'pagerStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AccomplishedTaskFragment target = this.target;
    // After the first unbind the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerStrip = null;
    target.viewPager = null;
  }
}
