/*
 * Binds a favorite work row holder's file preview, file name and project fields, plus its status
 * tips, mask and checkbox, to views in the row, and clears them again. ButterKnife.bind in the
 * holder's constructor creates this object. The constructor fills all nine fields, and unbind
 * nulls them along with its own target reference.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class MyFavoritesAdapter$ViewHolderFavoriteWork_ViewBinding implements Unbinder {
  private MyFavoritesAdapter.ViewHolderFavoriteWork target;

  public MyFavoritesAdapter$ViewHolderFavoriteWork_ViewBinding(
      MyFavoritesAdapter.ViewHolderFavoriteWork target, View source) {
    this.target = target;

    // The preview view must be a FileTypeView. Each lookup throws IllegalStateException naming the
    // quoted field if the id is absent from the source view or the view has another class.
    target.favoritework_contentImg = Utils.findRequiredViewAsType(source, R.id.item_favoritework_contentImg, "field 'favoritework_contentImg'", FileTypeView.class);
    target.favoritework_name = Utils.findRequiredViewAsType(source, R.id.item_favoritework_name, "field 'favoritework_name'", TextView.class);
    target.favoritework_project_title = Utils.findRequiredViewAsType(source, R.id.item_favoritework_project_title, "field 'favoritework_project_title'", TextView.class);
    target.tip_archived = Utils.findRequiredViewAsType(source, R.id.favorite_tip_archived, "field 'tip_archived'", TextView.class);
    target.tip_deleted = Utils.findRequiredViewAsType(source, R.id.favorite_tip_deleted, "field 'tip_deleted'", TextView.class);
    target.tip_updated = Utils.findRequiredViewAsType(source, R.id.favorite_tip_updated, "field 'tip_updated'", TextView.class);
    target.tip_invisible = Utils.findRequiredViewAsType(source, R.id.favorite_tip_invisible, "field 'tip_invisible'", TextView.class);
    target.tip_mask = Utils.findRequiredViewAsType(source, R.id.favorite_mask, "field 'tip_mask'", FrameLayout.class);
    target.favorite_checkbox = Utils.findRequiredViewAsType(source, R.id.favorite_checkbox, "field 'favorite_checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MyFavoritesAdapter.ViewHolderFavoriteWork target = this.target;
    // A second unbind finds target already null and throws, so each instance is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoritework_contentImg = null;
    target.favoritework_name = null;
    target.favoritework_project_title = null;
    target.tip_archived = null;
    target.tip_deleted = null;
    target.tip_updated = null;
    target.tip_invisible = null;
    target.tip_mask = null;
    target.favorite_checkbox = null;
  }
}
