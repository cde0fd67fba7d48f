/*
 * Finds the search holder's root frame by id, stores it in rootFl and sends its debounced clicks
 * to search. unbind clears the field and removes the listener.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TeamListSearchHolder_ViewBinding implements Unbinder {
  private TeamListSearchHolder target;

  private View rootView;

  public TeamListSearchHolder_ViewBinding(final TeamListSearchHolder target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'search'");
    target.rootFl = Utils.castView(view, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
    // Held only so unbind can detach the click listener.
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    TeamListSearchHolder target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootFl = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
