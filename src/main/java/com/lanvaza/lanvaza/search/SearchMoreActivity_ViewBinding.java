/*
 * Binds SearchMoreActivity's five annotated view fields from a root view and clears them again.
 * The constructor looks up each id and casts the view to the field's type; unbind nulls every
 * field and then the target, and calling unbind a second time throws IllegalStateException.
 */
package com.lanvaza.lanvaza.search;

import androidx.viewpager.widget.ViewPager;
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
   * findRequiredViewAsType fails when an id is absent from the layout or the view has another
   * type, naming the field in its message.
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
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
    target.searchInput = null;
    target.searchIv = null;
    target.done = null;

    this.target = null;
  }
}
