/*
 * Binds the four views PostFragment uses: the refresh container, the post list, the empty-state
 * layout and the create-post text. inject looks each one up by id with findRequiredView and casts
 * it to the field's type, and reset nulls all four so the fragment no longer holds them.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class PostFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PostFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.post_listview, "field 'postListView'");
    target.postListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.layout_no_post, "field 'noPostLayout'");
    target.noPostLayout = view;
    view = finder.findRequiredView(source, R.id.create_post, "field 'createPost'");
    target.createPost = (TextView) view;
  }

  /**
   * Clears the same four fields that inject sets.
   */
  public static void reset(PostFragment target) {
    target.refreshLayout = null;
    target.postListView = null;
    target.noPostLayout = null;
    target.createPost = null;
  }
}
