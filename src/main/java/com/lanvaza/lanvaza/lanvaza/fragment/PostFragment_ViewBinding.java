/*
 * Connects a PostFragment to its refresh container, its post list, its empty-state layout and its
 * create-post text. The constructor looks each view up by id, and unbind clears them once.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class PostFragment_ViewBinding<T extends PostFragment> implements Unbinder {
  protected T target;

  public PostFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a mismatched class throws IllegalStateException naming the field from the
    // description string.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.postListView = Utils.findRequiredViewAsType(source, R.id.post_listview, "field 'postListView'", RecyclerView.class);
    // A plain View with no cast check, so any view type is accepted here.
    target.noPostLayout = Utils.findRequiredView(source, R.id.layout_no_post, "field 'noPostLayout'");
    target.createPost = Utils.findRequiredViewAsType(source, R.id.create_post, "field 'createPost'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.postListView = null;
    target.noPostLayout = null;
    target.createPost = null;

    this.target = null;
  }
}
