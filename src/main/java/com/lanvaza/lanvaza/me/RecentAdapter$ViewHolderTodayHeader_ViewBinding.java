/*
 * Binds a today header holder's title and tip fields to TextViews found by id in the row view, and
 * unbind releases both references.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class RecentAdapter$ViewHolderTodayHeader_ViewBinding implements Unbinder {
  private RecentAdapter.ViewHolderTodayHeader target;

  public RecentAdapter$ViewHolderTodayHeader_ViewBinding(RecentAdapter.ViewHolderTodayHeader target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.no_event_no_task_tip, "field 'tip'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentAdapter.ViewHolderTodayHeader target = this.target;
    // The target field doubles as the bound flag: once it is null, any further unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tip = null;
  }
}
