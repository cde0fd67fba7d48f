/*
 * Wires a ViewHolderFeatureHeader to its row view. The constructor looks up the title and tip
 * views by id under the given root and stores them in the holder's fields. unbind later clears
 * those fields, and it may run only once.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MeAdapter$ViewHolderFeatureHeader_ViewBinding<T extends MeAdapter.ViewHolderFeatureHeader> implements Unbinder {
  protected T target;

  public MeAdapter$ViewHolderFeatureHeader_ViewBinding(T target, View source) {
    this.target = target;

    // Both ids belong to item_me_title, the one layout MeAdapter inflates for all three section
    // headers; a missing or wrongly typed view throws here.
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.no_event_no_task_tip, "field 'tip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tip = null;

    this.target = null;
  }
}
