/*
 * Looks up the title and tip TextViews of a tomorrow header in source and assigns them to the
 * holder, with unbind clearing both fields and the stored target.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class RecentAdapter$ViewHolderTomorrowHeader_ViewBinding implements Unbinder {
  private RecentAdapter.ViewHolderTomorrowHeader target;

  public RecentAdapter$ViewHolderTomorrowHeader_ViewBinding(RecentAdapter.ViewHolderTomorrowHeader target,
      View source) {
    this.target = target;

    // These ids are the same ones the today and future header bindings use, since all three
    // headers inflate the same title layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.no_event_no_task_tip, "field 'tip'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentAdapter.ViewHolderTomorrowHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tip = null;
  }
}
