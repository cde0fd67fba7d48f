/*
 * Finds the views of a project-creation row by id and stores them on the holder. The content field
 * comes from activity_project_create_content, and the logo is an ImageView. unbind() clears all
 * five references once.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectHomeAdapter$ViewHolderProject_ViewBinding<T extends ProjectHomeAdapter.ViewHolderProject> implements Unbinder {
  protected T target;

  /**
   * The layout must contain all five ids with these exact view classes, or binding stops with an
   * error naming the offending field.
   */
  public ProjectHomeAdapter$ViewHolderProject_ViewBinding(T target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.activity_project_create_content, "field 'content'", TextView.class);
    target.projectLogo = Utils.findRequiredViewAsType(source, R.id.project_logo, "field 'projectLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since the end of the first unbind() nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.time = null;
    target.title = null;
    target.content = null;
    target.projectLogo = null;

    this.target = null;
  }
}
