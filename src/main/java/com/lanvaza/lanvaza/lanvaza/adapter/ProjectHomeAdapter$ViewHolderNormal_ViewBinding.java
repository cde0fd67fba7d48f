/*
 * Binds the generic row used for most activity kinds: avatar, title, time, content and the top
 * container are looked up by id into the holder. unbind() nulls each field and the target, once
 * only.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectHomeAdapter$ViewHolderNormal_ViewBinding<T extends ProjectHomeAdapter.ViewHolderNormal> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an error that names the field when the view is missing or of the wrong
   * class, so every generic row layout needs all five ids.
   */
  public ProjectHomeAdapter$ViewHolderNormal_ViewBinding(T target, View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredView(source, R.id.activity_top_layout, "field 'topLayout'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.activity_content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated call, because the target reference is cleared as the last step
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topLayout = null;
    target.avatar = null;
    target.time = null;
    target.title = null;
    target.content = null;

    this.target = null;
  }
}
