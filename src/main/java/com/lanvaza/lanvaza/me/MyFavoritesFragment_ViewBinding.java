/*
 * Connects MyFavoritesFragment's three view fields to views found by id in an inflated layout, and
 * sets them back to null on unbind.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;

public class MyFavoritesFragment_ViewBinding implements Unbinder {
  private MyFavoritesFragment target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws when the id is missing or the view has
   * another type, naming the field in its message.
   */
  public MyFavoritesFragment_ViewBinding(MyFavoritesFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.myFavoritesRecycler = Utils.findRequiredViewAsType(source, R.id.my_favorites_recyclerView, "field 'myFavoritesRecycler'", ContextMenuRecyclerView.class);
    target.favoriteTipLayout = Utils.findRequiredViewAsType(source, R.id.favorite_tip_layout, "field 'favoriteTipLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyFavoritesFragment target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.myFavoritesRecycler = null;
    target.favoriteTipLayout = null;
  }
}
