/*
 * Finds the avatar, time and title of the fallback row by id and assigns them to the holder.
 * unbind() clears those three fields and the target.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectHomeAdapter$ViewHolderUnknown_ViewBinding<T extends ProjectHomeAdapter.ViewHolderUnknown> implements Unbinder {
  protected T target;

  /**
   * Each of the three lookups fails with the field's name if the id is absent or the view is not
   * of the requested class.
   */
  public ProjectHomeAdapter$ViewHolderUnknown_ViewBinding(T target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind() per binding; after it target is null and this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.time = null;
    target.title = null;

    this.target = null;
  }
}
