/*
 * Finds the fragment's tab strip and pager by id in the inflated view, assigns them to its fields,
 * and clears them again on unbind. findRequiredViewAsType fails when a view is missing or has
 * another type.
 */
package com.lanvaza.lanvaza.report;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;

public class AccomplishedTaskFragment_ViewBinding<T extends AccomplishedTaskFragment> implements Unbinder {
  protected T target;

  public AccomplishedTaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pagerStrip = Utils.findRequiredViewAsType(source, R.id.pager_strip, "field 'pagerStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerStrip = null;
    target.viewPager = null;

    this.target = null;
  }
}
