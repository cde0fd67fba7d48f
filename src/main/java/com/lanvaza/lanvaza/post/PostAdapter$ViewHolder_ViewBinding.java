/*
 * Wires the seven view fields of a post row holder to views looked up by id in the inflated row,
 * and sets them back to null on unbind. The constructor looks each id up once, and
 * Utils.findRequiredViewAsType fails if the view is absent or has a different class. The target
 * reference is the only state, so unbind works once; any later call throws.
 */
package com.lanvaza.lanvaza.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class PostAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostAdapter.ViewHolder target;

  public PostAdapter$ViewHolder_ViewBinding(PostAdapter.ViewHolder target, View source) {
    this.target = target;

    target.postCreatorName = Utils.findRequiredViewAsType(source, R.id.item_post_creator_name, "field 'postCreatorName'", TextView.class);
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.item_post_title, "field 'postTitle'", TextView.class);
    target.postContent = Utils.findRequiredViewAsType(source, R.id.item_post_content, "field 'postContent'", TextView.class);
    target.postDate = Utils.findRequiredViewAsType(source, R.id.item_post_date, "field 'postDate'", TextView.class);
    target.lock = Utils.findRequiredViewAsType(source, R.id.item_post_lock, "field 'lock'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.item_post_creator_avatar, "field 'avatar'", ImageView.class);
    target.pin = Utils.findRequiredViewAsType(source, R.id.post_pin, "field 'pin'", ImageView.class);
  }

  @Override
  public void unbind() {
    PostAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated call is rejected even if this one is
    // interrupted.
    this.target = null;

    target.postCreatorName = null;
    target.postTitle = null;
    target.postContent = null;
    target.postDate = null;
    target.lock = null;
    target.avatar = null;
    target.pin = null;
  }
}
