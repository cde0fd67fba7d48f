/*
 * Connects a PostHolder's avatar, project, title and member-count views to its row layout. The
 * constructor finds each required view by id and casts it to the field's type. unbind sets those
 * fields back to null and forgets the holder; repeating unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LatestActivityAdapter$PostHolder_ViewBinding<T extends LatestActivityAdapter.PostHolder> implements Unbinder {
  protected T target;

  public LatestActivityAdapter$PostHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.postAvatar = Utils.findRequiredViewAsType(source, R.id.postAvatar, "field 'postAvatar'", ImageView.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
    target.postTitleTv = Utils.findRequiredViewAsType(source, R.id.postTitleTv, "field 'postTitleTv'", TextView.class);
    target.involveFollowCountTv = Utils.findRequiredViewAsType(source, R.id.involveFollowCountTv, "field 'involveFollowCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading the field into a local and checking it first makes a second call fail before it
    // touches the holder.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.postAvatar = null;
    target.projectNameTv = null;
    target.postTitleTv = null;
    target.involveFollowCountTv = null;

    this.target = null;
  }
}
