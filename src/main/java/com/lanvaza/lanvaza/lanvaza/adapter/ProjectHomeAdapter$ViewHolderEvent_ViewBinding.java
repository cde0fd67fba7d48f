/*
 * Finds the six views of an event row by resource id and assigns them to the holder's fields.
 * unbind() nulls them again and can run only once per binding.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectHomeAdapter$ViewHolderEvent_ViewBinding<T extends ProjectHomeAdapter.ViewHolderEvent> implements Unbinder {
  protected T target;

  /**
   * The topLayout lookup is untyped and returns a plain View. The other five lookups are cast to
   * ImageView or TextView and fail with the field's name if the id or class does not match.
   */
  public ProjectHomeAdapter$ViewHolderEvent_ViewBinding(T target, View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredView(source, R.id.activity_top_layout, "field 'topLayout'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'title'", TextView.class);
    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.activity_event_title, "field 'eventTitle'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.activity_event_time, "field 'eventTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind(), so calling unbind() again throws instead
    // of clearing an unrelated holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topLayout = null;
    target.avatar = null;
    target.time = null;
    target.title = null;
    target.eventTitle = null;
    target.eventTime = null;

    this.target = null;
  }
}
