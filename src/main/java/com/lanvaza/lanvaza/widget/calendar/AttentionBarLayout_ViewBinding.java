/*
 * Assigns AttentionBarLayout's guide image, item strip and user avatar fields from the inflated
 * content view, and nulls all three on unbind. A required view that is missing or of the wrong
 * type makes binding fail with an exception. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.widget.calendar;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AttentionBarLayout_ViewBinding<T extends AttentionBarLayout> implements Unbinder {
  protected T target;

  public AttentionBarLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.guideCalendarImg = Utils.findRequiredViewAsType(source, R.id.guide_calendar_img, "field 'guideCalendarImg'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guideCalendarImg = null;
    target.recyclerview = null;
    target.userImg = null;

    this.target = null;
  }
}
