/*
 * Binds TitleViewHolder's title field to the tv_bestRecommendTime TextView in the item view; the
 * lookup fails if the id is missing or the view is not a TextView.
 */
package com.lanvaza.lanvaza.event;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class EventTimeRecommendDialogAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private EventTimeRecommendDialogAdapter.TitleViewHolder target;

  public EventTimeRecommendDialogAdapter$TitleViewHolder_ViewBinding(EventTimeRecommendDialogAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_bestRecommendTime, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    EventTimeRecommendDialogAdapter.TitleViewHolder target = this.target;
    // A second unbind throws IllegalStateException; the first one clears the holder's field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
