/*
 * Fills an event row holder's title and start-time fields from the row view, and unbind later
 * drops both references so the holder no longer points at those views.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.EventTimeTextView;

public class RecentAdapter$ViewHolderItemEvent_ViewBinding implements Unbinder {
  private RecentAdapter.ViewHolderItemEvent target;

  public RecentAdapter$ViewHolderItemEvent_ViewBinding(RecentAdapter.ViewHolderItemEvent target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.me_event_title, "field 'title'", TextView.class);
    // The lookup fails if no view has this id or if that view is not an EventTimeTextView.
    target.startTime = Utils.findRequiredViewAsType(source, R.id.my_event_start_time, "field 'startTime'", EventTimeTextView.class);
  }

  @Override
  public void unbind() {
    RecentAdapter.ViewHolderItemEvent target = this.target;
    // A null target marks the binding as already released, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.startTime = null;
  }
}
