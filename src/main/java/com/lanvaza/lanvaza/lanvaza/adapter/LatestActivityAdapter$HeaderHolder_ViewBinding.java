/*
 * Assigns a HeaderHolder's single text view from its layout by id and type. unbind clears that
 * view and the stored holder, and throws if called a second time.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LatestActivityAdapter$HeaderHolder_ViewBinding<T extends LatestActivityAdapter.HeaderHolder> implements Unbinder {
  protected T target;

  public LatestActivityAdapter$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if durationWeekTv is absent from source or is not a TextView.
    target.durationWeekTv = Utils.findRequiredViewAsType(source, R.id.durationWeekTv, "field 'durationWeekTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.durationWeekTv = null;

    this.target = null;
  }
}
