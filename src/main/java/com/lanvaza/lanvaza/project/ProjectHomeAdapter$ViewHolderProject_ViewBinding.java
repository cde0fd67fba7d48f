/*
 * Connects the five views of a project-created row to a ProjectHomeAdapter.ViewHolderProject. The
 * holder's content field is read from the project-create content id, not the generic activity
 * content id, and a second ImageView holds the project logo. unbind nulls the holder reference and
 * every field, and it allows one call only.
 */
package com.lanvaza.lanvaza.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectHomeAdapter$ViewHolderProject_ViewBinding implements Unbinder {
  private ProjectHomeAdapter.ViewHolderProject target;

  @UiThread
  public ProjectHomeAdapter$ViewHolderProject_ViewBinding(ProjectHomeAdapter.ViewHolderProject target,
      View source) {
    this.target = target;

    // A missing id or wrong view class throws an exception naming the field, so the project row's
    // layout must carry all five ids.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.activity_project_create_content, "field 'content'", TextView.class);
    target.projectLogo = Utils.findRequiredViewAsType(source, R.id.project_logo, "field 'projectLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectHomeAdapter.ViewHolderProject target = this.target;
    // This check rejects a repeated unbind on the same binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.time = null;
    target.title = null;
    target.content = null;
    target.projectLogo = null;
  }
}
