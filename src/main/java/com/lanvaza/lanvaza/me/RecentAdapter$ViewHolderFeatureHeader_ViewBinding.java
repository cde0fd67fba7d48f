/*
 * Connects a future-group header holder to its inflated row: the constructor looks up the title
 * and tip TextViews by id in source and stores them in the holder's fields, and unbind later
 * clears them.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class RecentAdapter$ViewHolderFeatureHeader_ViewBinding implements Unbinder {
  private RecentAdapter.ViewHolderFeatureHeader target;

  public RecentAdapter$ViewHolderFeatureHeader_ViewBinding(RecentAdapter.ViewHolderFeatureHeader target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.no_event_no_task_tip, "field 'tip'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentAdapter.ViewHolderFeatureHeader target = this.target;
    // Clearing target before the fields means a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tip = null;
  }
}
