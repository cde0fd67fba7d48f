/*
 * Binds three views of a ViewHolderItemEvent row: the EventTimeTextView for times, the title
 * TextView, and the has_event_layout container as a plain View. Every lookup is required, so a
 * layout that lacks one of these ids fails while the holder is built. unbind nulls all three
 * fields and then the target, so a second call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.EventTimeTextView;

public class TodayArrangeAdapter$ViewHolderItemEvent_ViewBinding<T extends TodayArrangeAdapter.ViewHolderItemEvent> implements Unbinder {
  protected T target;

  public TodayArrangeAdapter$ViewHolderItemEvent_ViewBinding(T target, View source) {
    this.target = target;

    target.startTime = Utils.findRequiredViewAsType(source, R.id.my_event_start_time, "field 'startTime'", EventTimeTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.me_event_title, "field 'title'", TextView.class);
    target.eventLayout = Utils.findRequiredView(source, R.id.has_event_layout, "field 'eventLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startTime = null;
    target.title = null;
    target.eventLayout = null;

    this.target = null;
  }
}
