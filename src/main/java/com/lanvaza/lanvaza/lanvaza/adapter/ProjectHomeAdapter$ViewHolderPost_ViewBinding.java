/*
 * Finds the views of a post row by resource id and stores them on the holder, including the post
 * title and the preview text. unbind() drops all six references and clears the target, and it may
 * be called a single time.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectHomeAdapter$ViewHolderPost_ViewBinding<T extends ProjectHomeAdapter.ViewHolderPost> implements Unbinder {
  protected T target;

  /**
   * The top container is found untyped and the five text and image views are found with a class
   * check. A missing id or a mismatched class stops binding with an error that names the field.
   */
  public ProjectHomeAdapter$ViewHolderPost_ViewBinding(T target, View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredView(source, R.id.activity_top_layout, "field 'topLayout'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'title'", TextView.class);
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.activity_post_title, "field 'postTitle'", TextView.class);
    target.postContent = Utils.findRequiredViewAsType(source, R.id.activity_post_content, "field 'postContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After a successful unbind() target is null, so a second call throws IllegalStateException
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topLayout = null;
    target.avatar = null;
    target.time = null;
    target.title = null;
    target.postTitle = null;
    target.postContent = null;

    this.target = null;
  }
}
