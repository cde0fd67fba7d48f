/*
 * Binds a post row's project name, title and content text views, and clears them on unbind.
 */
package com.lanvaza.lanvaza.search.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class PostViewHolder_ViewBinding implements Unbinder {
  private PostViewHolder target;

  public PostViewHolder_ViewBinding(PostViewHolder target, View source) {
    this.target = target;

    // Each id must resolve to a TextView in the source view; otherwise binding fails with the
    // quoted field name.
    target.projectNameTextView = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'titleTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'contentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PostViewHolder target = this.target;
    // The first unbind clears the target, so any repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectNameTextView = null;
    target.titleTextView = null;
    target.contentTextView = null;
  }
}
