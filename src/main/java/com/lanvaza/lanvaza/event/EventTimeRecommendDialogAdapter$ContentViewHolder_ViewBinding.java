/*
 * Binds ContentViewHolder's content field to the tv_recommendContent TextView in the item view;
 * the lookup fails if the id is missing or the view is not a TextView.
 */
package com.lanvaza.lanvaza.event;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class EventTimeRecommendDialogAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private EventTimeRecommendDialogAdapter.ContentViewHolder target;

  public EventTimeRecommendDialogAdapter$ContentViewHolder_ViewBinding(EventTimeRecommendDialogAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.tv_recommendContent, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    EventTimeRecommendDialogAdapter.ContentViewHolder target = this.target;
    // A second unbind throws IllegalStateException; the first one clears the holder's field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
