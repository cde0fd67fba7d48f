/*
 * Finds the five views of a project-progress row by id and assigns them to the holder. This row
 * has no top container field. unbind() nulls the same five fields and then the target.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectHomeAdapter$ViewHolderProjectProgress_ViewBinding<T extends ProjectHomeAdapter.ViewHolderProjectProgress> implements Unbinder {
  protected T target;

  /**
   * Each typed lookup fails with the field's name when R.id.avatar, the time, the title or either
   * progress id is missing from source or has another class.
   */
  public ProjectHomeAdapter$ViewHolderProjectProgress_ViewBinding(T target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'title'", TextView.class);
    target.progressContent = Utils.findRequiredViewAsType(source, R.id.activity_progress_content, "field 'progressContent'", TextView.class);
    target.progressTitle = Utils.findRequiredViewAsType(source, R.id.activity_progress_title, "field 'progressTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind() because target is set to null only after the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.time = null;
    target.title = null;
    target.progressContent = null;
    target.progressTitle = null;

    this.target = null;
  }
}
