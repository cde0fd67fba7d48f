/*
 * Connects the views of the search-more screen to the activity's fields and clears them again. The
 * constructor looks up the tab strip, pager, search input, search icon and done button by id and
 * type, and unbind nulls them.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;

public class SearchMoreActivity_ViewBinding<T extends SearchMoreActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an exception if the view with that id is missing or has the wrong type.
   */
  public SearchMoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because the first call cleared target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
    target.searchInput = null;
    target.searchIv = null;
    target.done = null;

    this.target = null;
  }
}
