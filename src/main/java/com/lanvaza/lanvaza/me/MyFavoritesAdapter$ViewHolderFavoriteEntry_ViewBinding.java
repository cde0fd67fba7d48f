/*
 * Connects the fields of a favorite entry row holder to views in its inflated row, and disconnects
 * them later. ButterKnife.bind(holder, itemView) in the holder's constructor creates this object.
 * Its constructor looks up each view by id in the source view and stores it on the target. unbind
 * nulls the same nine fields and the target reference, and each instance can be unbound only once.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MyFavoritesAdapter$ViewHolderFavoriteEntry_ViewBinding implements Unbinder {
  private MyFavoritesAdapter.ViewHolderFavoriteEntry target;

  public MyFavoritesAdapter$ViewHolderFavoriteEntry_ViewBinding(
      MyFavoritesAdapter.ViewHolderFavoriteEntry target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing from
    // the source view or the view found is not of the given class. A row layout lacking one of
    // these ids therefore fails as soon as the holder is built, not later when a row is bound.
    target.favoriteentry_num = Utils.findRequiredViewAsType(source, R.id.item_favoriteentry_num, "field 'favoriteentry_num'", TextView.class);
    target.favoriteentry_project_title = Utils.findRequiredViewAsType(source, R.id.item_favoriteentry_project_title, "field 'favoriteentry_project_title'", TextView.class);
    target.favoriteentry_title = Utils.findRequiredViewAsType(source, R.id.item_favoriteentry_title, "field 'favoriteentry_title'", TextView.class);
    target.tip_archived = Utils.findRequiredViewAsType(source, R.id.favorite_tip_archived, "field 'tip_archived'", TextView.class);
    target.tip_deleted = Utils.findRequiredViewAsType(source, R.id.favorite_tip_deleted, "field 'tip_deleted'", TextView.class);
    target.tip_updated = Utils.findRequiredViewAsType(source, R.id.favorite_tip_updated, "field 'tip_updated'", TextView.class);
    target.tip_mask = Utils.findRequiredViewAsType(source, R.id.favorite_mask, "field 'tip_mask'", FrameLayout.class);
    target.tip_invisible = Utils.findRequiredViewAsType(source, R.id.favorite_tip_invisible, "field 'tip_invisible'", TextView.class);
    target.favorite_checkbox = Utils.findRequiredViewAsType(source, R.id.favorite_checkbox, "field 'favorite_checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MyFavoritesAdapter.ViewHolderFavoriteEntry target = this.target;
    // this.target is nulled right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteentry_num = null;
    target.favoriteentry_project_title = null;
    target.favoriteentry_title = null;
    target.tip_archived = null;
    target.tip_deleted = null;
    target.tip_updated = null;
    target.tip_mask = null;
    target.tip_invisible = null;
    target.favorite_checkbox = null;
  }
}
