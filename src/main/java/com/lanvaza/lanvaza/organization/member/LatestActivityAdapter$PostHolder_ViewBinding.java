/*
 * Binds a post row holder's avatar image and three text views to children of its item view, and
 * clears them on unbind().
 */
package com.lanvaza.lanvaza.organization.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LatestActivityAdapter$PostHolder_ViewBinding implements Unbinder {
  private LatestActivityAdapter.PostHolder target;

  public LatestActivityAdapter$PostHolder_ViewBinding(LatestActivityAdapter.PostHolder target,
      View source) {
    this.target = target;

    // Lookups run only inside source, so ids such as projectNameTv that other row layouts also use
    // resolve to this row's own child; a missing id or a wrong view class throws.
    target.postAvatar = Utils.findRequiredViewAsType(source, R.id.postAvatar, "field 'postAvatar'", ImageView.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
    target.postTitleTv = Utils.findRequiredViewAsType(source, R.id.postTitleTv, "field 'postTitleTv'", TextView.class);
    target.involveFollowCountTv = Utils.findRequiredViewAsType(source, R.id.involveFollowCountTv, "field 'involveFollowCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LatestActivityAdapter.PostHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder stop referencing views after unbinding.
    target.postAvatar = null;
    target.projectNameTv = null;
    target.postTitleTv = null;
    target.involveFollowCountTv = null;
  }
}
