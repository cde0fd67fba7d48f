/*
 * Binds a favorite post row holder's project, description and title fields, plus its status tips,
 * mask and checkbox, to views of the row, and later clears them. ButterKnife.bind in the holder's
 * constructor creates this object. The constructor performs every lookup at once, and unbind
 * undoes all of them in one pass.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MyFavoritesAdapter$ViewHolderFavoritePost_ViewBinding implements Unbinder {
  private MyFavoritesAdapter.ViewHolderFavoritePost target;

  public MyFavoritesAdapter$ViewHolderFavoritePost_ViewBinding(
      MyFavoritesAdapter.ViewHolderFavoritePost target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has a different class. An incomplete post layout therefore fails as soon
    // as the holder is built.
    target.favoritePOST_project_title = Utils.findRequiredViewAsType(source, R.id.item_favoritepost_project_title, "field 'favoritePOST_project_title'", TextView.class);
    target.favoritePOST_description = Utils.findRequiredViewAsType(source, R.id.item_favoritepost_description, "field 'favoritePOST_description'", TextView.class);
    target.favoritePOST_title = Utils.findRequiredViewAsType(source, R.id.item_favoritepost_title, "field 'favoritePOST_title'", TextView.class);
    target.tip_archived = Utils.findRequiredViewAsType(source, R.id.favorite_tip_archived, "field 'tip_archived'", TextView.class);
    target.tip_deleted = Utils.findRequiredViewAsType(source, R.id.favorite_tip_deleted, "field 'tip_deleted'", TextView.class);
    target.tip_updated = Utils.findRequiredViewAsType(source, R.id.favorite_tip_updated, "field 'tip_updated'", TextView.class);
    target.tip_invisible = Utils.findRequiredViewAsType(source, R.id.favorite_tip_invisible, "field 'tip_invisible'", TextView.class);
    target.tip_mask = Utils.findRequiredViewAsType(source, R.id.favorite_mask, "field 'tip_mask'", FrameLayout.class);
    target.favorite_checkbox = Utils.findRequiredViewAsType(source, R.id.favorite_checkbox, "field 'favorite_checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MyFavoritesAdapter.ViewHolderFavoritePost target = this.target;
    // The first unbind nulls target, so any later call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoritePOST_project_title = null;
    target.favoritePOST_description = null;
    target.favoritePOST_title = null;
    target.tip_archived = null;
    target.tip_deleted = null;
    target.tip_updated = null;
    target.tip_invisible = null;
    target.tip_mask = null;
    target.favorite_checkbox = null;
  }
}
