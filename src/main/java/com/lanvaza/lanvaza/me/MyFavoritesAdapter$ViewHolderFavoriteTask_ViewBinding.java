/*
 * Binds a favorite task row holder's avatar, due time, title and project fields, plus its status
 * tips, mask and checkbox, to views inside its row, and clears them again. The constructor runs
 * when ButterKnife.bind is called in the holder's constructor, and it assigns every field before
 * returning. unbind releases the target and nulls all ten fields.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MyFavoritesAdapter$ViewHolderFavoriteTask_ViewBinding implements Unbinder {
  private MyFavoritesAdapter.ViewHolderFavoriteTask target;

  public MyFavoritesAdapter$ViewHolderFavoriteTask_ViewBinding(
      MyFavoritesAdapter.ViewHolderFavoriteTask target, View source) {
    this.target = target;

    // The avatar is looked up as an ImageView and the rest as TextView, FrameLayout or CheckBox. A
    // missing id or a mismatched class throws IllegalStateException naming the quoted field, at
    // holder creation rather than at bind time.
    target.favoritetask_avatar = Utils.findRequiredViewAsType(source, R.id.item_favoritetask_avatar, "field 'favoritetask_avatar'", ImageView.class);
    target.favoritetask_duetime = Utils.findRequiredViewAsType(source, R.id.item_favoritetask_duetime, "field 'favoritetask_duetime'", TextView.class);
    target.favoritetask_title = Utils.findRequiredViewAsType(source, R.id.item_favoritetask_title, "field 'favoritetask_title'", TextView.class);
    target.favoritetask_project_title = Utils.findRequiredViewAsType(source, R.id.item_favoritetask_project_title, "field 'favoritetask_project_title'", TextView.class);
    target.tip_archived = Utils.findRequiredViewAsType(source, R.id.favorite_tip_archived, "field 'tip_archived'", TextView.class);
    target.tip_deleted = Utils.findRequiredViewAsType(source, R.id.favorite_tip_deleted, "field 'tip_deleted'", TextView.class);
    target.tip_updated = Utils.findRequiredViewAsType(source, R.id.favorite_tip_updated, "field 'tip_updated'", TextView.class);
    target.tip_invisible = Utils.findRequiredViewAsType(source, R.id.favorite_tip_invisible, "field 'tip_invisible'", TextView.class);
    target.tip_mask = Utils.findRequiredViewAsType(source, R.id.favorite_mask, "field 'tip_mask'", FrameLayout.class);
    target.favorite_checkbox = Utils.findRequiredViewAsType(source, R.id.favorite_checkbox, "field 'favorite_checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MyFavoritesAdapter.ViewHolderFavoriteTask target = this.target;
    // target is nulled before the fields are, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoritetask_avatar = null;
    target.favoritetask_duetime = null;
    target.favoritetask_title = null;
    target.favoritetask_project_title = null;
    target.tip_archived = null;
    target.tip_deleted = null;
    target.tip_updated = null;
    target.tip_invisible = null;
    target.tip_mask = null;
    target.favorite_checkbox = null;
  }
}
