/*
 * Wires the seven view fields of an event row holder to child views of its item view, and releases
 * them again. The constructor looks up each child by resource id inside the given source view and
 * stores it on the holder; unbind() later nulls those same fields and can run only once per
 * binding.
 */
package com.lanvaza.lanvaza.organization.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.EventTimeTextView;

public class LatestActivityAdapter$EventHolder_ViewBinding implements Unbinder {
  private LatestActivityAdapter.EventHolder target;

  public LatestActivityAdapter$EventHolder_ViewBinding(LatestActivityAdapter.EventHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, so the row layout must contain all seven ids; the quoted text names the field in that
    // error.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.item_organiz_act_common_date_tv, "field 'dateTv'", TextView.class);
    target.weekdayTv = Utils.findRequiredViewAsType(source, R.id.weekdayTv, "field 'weekdayTv'", TextView.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
    target.eventTitleTv = Utils.findRequiredViewAsType(source, R.id.eventTitleTv, "field 'eventTitleTv'", TextView.class);
    target.eventTimeTv = Utils.findRequiredViewAsType(source, R.id.eventTimeTv, "field 'eventTimeTv'", EventTimeTextView.class);
    target.involveFollowCountTv = Utils.findRequiredViewAsType(source, R.id.involveFollowCountTv, "field 'involveFollowCountTv'", TextView.class);
    target.repeatIv = Utils.findRequiredViewAsType(source, R.id.repeatIv, "field 'repeatIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    LatestActivityAdapter.EventHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.weekdayTv = null;
    target.projectNameTv = null;
    target.eventTitleTv = null;
    target.eventTimeTv = null;
    target.involveFollowCountTv = null;
    target.repeatIv = null;
  }
}
