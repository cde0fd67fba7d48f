/*
 * Binds the activity's five view fields to the views found by id in the given source, and reset
 * clears the same fields again.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class AddContentFollowerActivity$$ViewInjector {
  /**
   * Run after the layout is set: each lookup is required, so a missing id fails here, and the
   * quoted field name is used in that failure message. Each view is then cast to its field's type.
   */
  public static void inject(ButterKnife.Finder finder, final AddContentFollowerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.member_recycler, "field 'membersRecycler'");
    target.membersRecycler = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.search_input, "field 'searchInput'");
    target.searchInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
    target.tipLayout = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.tip_close, "field 'tipClose'");
    target.tipClose = (ImageView) view;
  }

  /**
   * Nulls exactly the fields that inject set, so the activity holds no view references once it is
   * unbound.
   */
  public static void reset(AddContentFollowerActivity target) {
    target.toolbar = null;
    target.membersRecycler = null;
    target.searchInput = null;
    target.tipLayout = null;
    target.tipClose = null;
  }
}
