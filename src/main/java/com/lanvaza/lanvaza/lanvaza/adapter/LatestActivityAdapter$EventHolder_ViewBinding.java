/*
 * Fills an EventHolder's view fields from its row layout and clears them again. The constructor
 * looks up each required child of source by resource id, checks its class, and writes it into the
 * holder's package-visible fields. unbind nulls those fields and drops the holder, and a second
 * unbind throws.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.EventTimeTextView;

public class LatestActivityAdapter$EventHolder_ViewBinding<T extends LatestActivityAdapter.EventHolder> implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  public LatestActivityAdapter$EventHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not the named class; the
    // quoted text names the field in that error.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.weekdayTv = Utils.findRequiredViewAsType(source, R.id.weekdayTv, "field 'weekdayTv'", TextView.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
    target.eventTitleTv = Utils.findRequiredViewAsType(source, R.id.eventTitleTv, "field 'eventTitleTv'", TextView.class);
    target.eventTimeTv = Utils.findRequiredViewAsType(source, R.id.eventTimeTv, "field 'eventTimeTv'", EventTimeTextView.class);
    target.involveFollowCountTv = Utils.findRequiredViewAsType(source, R.id.involveFollowCountTv, "field 'involveFollowCountTv'", TextView.class);
    target.repeatIv = Utils.findRequiredViewAsType(source, R.id.repeatIv, "field 'repeatIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dateTv = null;
    target.weekdayTv = null;
    target.projectNameTv = null;
    target.eventTitleTv = null;
    target.eventTimeTv = null;
    target.involveFollowCountTv = null;
    target.repeatIv = null;

    this.target = null;
  }
}
