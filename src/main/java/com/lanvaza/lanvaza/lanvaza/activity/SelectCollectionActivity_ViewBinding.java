/*
 * Binds a toolbar and a ListView of collections from the layout onto a SelectCollectionActivity,
 * and unbind clears both fields and the held target.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectCollectionActivity_ViewBinding<T extends SelectCollectionActivity> implements Unbinder {
  protected T target;

  public SelectCollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The collections id must be a ListView; a mismatch throws IllegalStateException naming
    // lvCollections.
    target.lvCollections = Utils.findRequiredViewAsType(source, R.id.collections, "field 'lvCollections'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.lvCollections = null;

    this.target = null;
  }
}
