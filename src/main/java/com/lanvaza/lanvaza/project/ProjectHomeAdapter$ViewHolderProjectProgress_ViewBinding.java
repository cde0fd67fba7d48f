/*
 * Connects the five views of a project-progress row to a
 * ProjectHomeAdapter.ViewHolderProjectProgress. Unlike the post, event, entry and normal rows, it
 * looks up no top layout view. The constructor reads each id from the row's root view. unbind
 * releases the holder and nulls each field, and it may run only once.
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

public class ProjectHomeAdapter$ViewHolderProjectProgress_ViewBinding implements Unbinder {
  private ProjectHomeAdapter.ViewHolderProjectProgress target;

  @UiThread
  public ProjectHomeAdapter$ViewHolderProjectProgress_ViewBinding(
      ProjectHomeAdapter.ViewHolderProjectProgress target, View source) {
    this.target = target;

    // Required lookups throw an exception naming the field if the progress layout is missing an id
    // or holds a view of another class.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'title'", TextView.class);
    target.progressContent = Utils.findRequiredViewAsType(source, R.id.activity_progress_content, "field 'progressContent'", TextView.class);
    target.progressTitle = Utils.findRequiredViewAsType(source, R.id.activity_progress_title, "field 'progressTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectHomeAdapter.ViewHolderProjectProgress target = this.target;
    // After the first unbind the reference is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.time = null;
    target.title = null;
    target.progressContent = null;
    target.progressTitle = null;
  }
}
