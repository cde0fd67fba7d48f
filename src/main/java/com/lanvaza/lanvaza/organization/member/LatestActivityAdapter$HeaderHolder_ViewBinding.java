/*
 * Binds the one text view of a header row holder to its item view by id, and clears it on
 * unbind().
 */
package com.lanvaza.lanvaza.organization.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LatestActivityAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private LatestActivityAdapter.HeaderHolder target;

  public LatestActivityAdapter$HeaderHolder_ViewBinding(LatestActivityAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.durationWeekTv = Utils.findRequiredViewAsType(source, R.id.durationWeekTv, "field 'durationWeekTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LatestActivityAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the binder's own reference first makes a second unbind() hit the check above and
    // throw.
    this.target = null;

    target.durationWeekTv = null;
  }
}
