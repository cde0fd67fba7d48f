/*
 * Finds two image views and a list view by id under a root view and assigns them to an
 * AttentionBarLayout's fields. Unbind drops the layout reference and nulls those fields, so a
 * binding can be cleared only once.
 */
package com.lanvaza.lanvaza.calendar;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AttentionBarLayout_ViewBinding implements Unbinder {
  private AttentionBarLayout target;

  public AttentionBarLayout_ViewBinding(AttentionBarLayout target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view there is not of the expected type, so one
    // missing view fails the whole binding.
    target.guideCalendarImg = Utils.findRequiredViewAsType(source, R.id.guide_calendar_img, "field 'guideCalendarImg'", ImageView.class);
    // This id is taken from the com.lanvaza.thoughts resource class, unlike the other two.
    target.recyclerview = Utils.findRequiredViewAsType(source, com.lanvaza.thoughts.R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttentionBarLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideCalendarImg = null;
    target.recyclerview = null;
    target.userImg = null;
  }
}
