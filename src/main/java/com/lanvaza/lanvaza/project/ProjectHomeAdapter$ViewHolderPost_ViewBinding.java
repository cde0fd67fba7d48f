/*
 * Connects the six views of a post row to a ProjectHomeAdapter.ViewHolderPost, including the post
 * title and post excerpt text views. The constructor resolves every id under the row's root view
 * and assigns it into the holder. unbind forgets the holder and nulls each of those fields. It may
 * run only once per binder.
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

public class ProjectHomeAdapter$ViewHolderPost_ViewBinding implements Unbinder {
  private ProjectHomeAdapter.ViewHolderPost target;

  @UiThread
  public ProjectHomeAdapter$ViewHolderPost_ViewBinding(ProjectHomeAdapter.ViewHolderPost target,
      View source) {
    this.target = target;

    // Every lookup is required. An absent id or a view of an unexpected class throws an exception
    // that names the field, so bind code can assume non-null views.
    target.topLayout = Utils.findRequiredView(source, R.id.activity_top_layout, "field 'topLayout'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'title'", TextView.class);
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.activity_post_title, "field 'postTitle'", TextView.class);
    target.postContent = Utils.findRequiredViewAsType(source, R.id.activity_post_content, "field 'postContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectHomeAdapter.ViewHolderPost target = this.target;
    // Once the bindings are cleared, the stored holder is null and any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.avatar = null;
    target.time = null;
    target.title = null;
    target.postTitle = null;
    target.postContent = null;
  }
}
