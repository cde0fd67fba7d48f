/*
 * Copies the views a ViewHolderFavoriteEvent needs out of its row view into the holder's fields,
 * and empties them on unbind. Each lookup is required, so a layout lacking one of the ids, or
 * holding a different view type under it, fails at construction with the field named in the
 * message. After unbind, target is null and any further unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MyFavoritesAdapter$ViewHolderFavoriteEvent_ViewBinding<T extends MyFavoritesAdapter.ViewHolderFavoriteEvent> implements Unbinder {
  /**
   * Kept so unbind knows which holder to clear; null once cleared.
   */
  protected T target;

  public MyFavoritesAdapter$ViewHolderFavoriteEvent_ViewBinding(T target, View source) {
    this.target = target;

    // The due time, project title and title fields are specific to the event row; the tip, mask
    // and checkbox lookups use ids shared with the other favorite rows.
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
    T target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.favoriteEventDueTime = null;
    target.favoriteEventProjectTitle = null;
    target.favoriteEvent_title = null;
    target.tip_archived = null;
    target.tip_deleted = null;
    target.tip_updated = null;
    target.tip_invisible = null;
    target.tip_mask = null;
    target.favorite_checkbox = null;

    this.target = null;
  }
}
