/*
 * Finds the views of a works row by id, including the LinearLayout that holds one child per
 * attachment, and stores them on the holder. unbind() clears the four fields and then the target.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectHomeAdapter$ViewHolderWorks_ViewBinding<T extends ProjectHomeAdapter.ViewHolderWorks> implements Unbinder {
  protected T target;

  /**
   * activity_work_container must be a LinearLayout; a missing id or a different class stops
   * binding with an error naming workLayout.
   */
  public ProjectHomeAdapter$ViewHolderWorks_ViewBinding(T target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'title'", TextView.class);
    target.workLayout = Utils.findRequiredViewAsType(source, R.id.activity_work_container, "field 'workLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind() ends by nulling target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.time = null;
    target.title = null;
    target.workLayout = null;

    this.target = null;
  }
}
