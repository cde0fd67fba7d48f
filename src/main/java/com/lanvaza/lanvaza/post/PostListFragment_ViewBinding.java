/*
 * Fills the view fields of a PostListFragment from an inflated view tree and clears them again.
 * The constructor looks up each id under source and stores the view on the fragment. unbind,
 * called once when the views are no longer needed, sets them back to null.
 */
package com.lanvaza.lanvaza.post;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class PostListFragment_ViewBinding implements Unbinder {
    private PostListFragment target;

    public PostListFragment_ViewBinding(PostListFragment target, View source) {
        this.target = target;
        // createButton and noPostLayout are found as plain View, so only their presence is
        // required; the other lookups also require the named class.
        target.createButton = Utils.findRequiredView(source, R.id.confirmBtn, "field 'createButton'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_97a, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.postListView = Utils.findRequiredViewAsType(source, R.id.post_listview, "field 'postListView'", RecyclerView.class);
        target.noPostLayout = Utils.findRequiredView(source, R.id.layout_no_post, "field 'noPostLayout'");
        target.createPost = Utils.findRequiredViewAsType(source, R.id.create_post, "field 'createPost'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PostListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any second call to unbind fail at the check
        // above instead of running again.
        this.target = null;
        target.createButton = null;
        target.refreshLayout = null;
        target.postListView = null;
        target.noPostLayout = null;
        target.createPost = null;
    }
}
