/*
 * Connects the fields of a favorite event row holder to the views of its row, and clears them
 * again. The constructor is reached through ButterKnife.bind in the holder's constructor. It finds
 * each view by id inside the source view and assigns it to the target holder. unbind drops the
 * target and nulls all nine fields.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MyFavoritesAdapter$ViewHolderFavoriteEvent_ViewBinding implements Unbinder {
  private MyFavoritesAdapter.ViewHolderFavoriteEvent target;

  public MyFavoritesAdapter$ViewHolderFavoriteEvent_ViewBinding(
      MyFavoritesAdapter.ViewHolderFavoriteEvent target, View source) {
    this.target = target;

    // The three event ids belong to this row only, while the favorite_ tip, mask and checkbox ids
    // recur in every favorites row holder. A missing id, or a view of another class, throws
    // IllegalStateException with the quoted field name.
    target.favoriteEventDueTime = Utils.findRequiredViewAsType(source, R.id.item_favoriteevent_duetime, "field 'favoriteEventDueTime'", TextView.class);
    target.favoriteEventProjectTitle = Utils.findRequiredViewAsType(source, R.id.item_favoriteevent_project_title, "field 'favoriteEventProjectTitle'", TextView.class);
    target.favoriteEvent_title = Utils.findRequiredViewAsType(source, R.id.item_favoriteevent_title, "field 'favoriteEvent_title'", TextView.class);
    target.tip_archived = Utils.findRequiredViewAsType(source, R.id.favorite_tip_archived, "field 'tip_archived'", TextView.class);
    target.tip_deleted = Utils.findRequiredViewAsType(source, R.id.favorite_tip_deleted, "field 'tip_deleted'", TextView.class);
    target.tip_updated = Utils.findRequiredViewAsType(source, R.id.favorite_tip_updated, "field 'tip_updated'", TextView.class);
    target.tip_invisible = Utils.findRequiredViewAsType(source, R.id.favorite_tip_invisible, "field 'tip_invisible'", TextView.class);
    target.tip_mask = Utils.findRequiredViewAsType(source, R.id.favorite_mask, "field 'tip_mask'", FrameLayout.class);
    target.favorite_checkbox = Utils.findRequiredViewAsType(source, R.id.favorite_checkbox, "field 'favorite_checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MyFavoritesAdapter.ViewHolderFavoriteEvent target = this.target;
    // Clearing this.target before the fields makes a second unbind throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteEventDueTime = null;
    target.favoriteEventProjectTitle = null;
    target.favoriteEvent_title = null;
    target.tip_archived = null;
    target.tip_deleted = null;
    target.tip_updated = null;
    target.tip_invisible = null;
    target.tip_mask = null;
    target.favorite_checkbox = null;
  }
}
