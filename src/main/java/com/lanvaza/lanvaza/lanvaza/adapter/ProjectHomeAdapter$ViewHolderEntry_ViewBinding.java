/*
 * Finds each view that a ProjectHomeAdapter entry row needs by resource id and stores it in the
 * matching holder field. unbind() later nulls those fields and the target, so the holder stops
 * referencing the row's views.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectHomeAdapter$ViewHolderEntry_ViewBinding<T extends ProjectHomeAdapter.ViewHolderEntry> implements Unbinder {
  /**
   * Holder being filled; it stays set until unbind() clears it, and null afterwards marks the
   * binding as spent.
   */
  protected T target;

  /**
   * Every lookup fails with an error naming the field when the id is missing from source, and the
   * typed lookups also fail when the view is of another class. So the entry layout must hold all
   * seven views.
   */
  public ProjectHomeAdapter$ViewHolderEntry_ViewBinding(T target, View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredView(source, R.id.activity_top_layout, "field 'topLayout'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'title'", TextView.class);
    target.entryType = Utils.findRequiredViewAsType(source, R.id.entry_type, "field 'entryType'", TextView.class);
    target.entryAmount = Utils.findRequiredViewAsType(source, R.id.entry_amount, "field 'entryAmount'", TextView.class);
    target.entryContent = Utils.findRequiredViewAsType(source, R.id.entry_content, "field 'entryContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind() is allowed: the first clears target at its end, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topLayout = null;
    target.avatar = null;
    target.time = null;
    target.title = null;
    target.entryType = null;
    target.entryAmount = null;
    target.entryContent = null;

    this.target = null;
  }
}
