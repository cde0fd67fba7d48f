/*
 * Binds an event row's holder to its layout. The constructor finds the title TextView and the
 * start-time EventTimeTextView by id under the row view. unbind nulls both fields and then the
 * holder reference.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.EventTimeTextView;

public class MeAdapter$ViewHolderItemEvent_ViewBinding<T extends MeAdapter.ViewHolderItemEvent> implements Unbinder {
  protected T target;

  public MeAdapter$ViewHolderItemEvent_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.me_event_title, "field 'title'", TextView.class);
    // The cast target is EventTimeTextView because MeAdapter calls its date-range setter, which a
    // plain TextView lacks.
    target.startTime = Utils.findRequiredViewAsType(source, R.id.my_event_start_time, "field 'startTime'", EventTimeTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guard against a double unbind: target is null only after a previous call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.startTime = null;

    this.target = null;
  }
}
