/*
 * Looks up the toolbar, tag list and search box of a TagDetailActivity by resource id and assigns
 * them to its fields, and unbind clears them again.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ClearableEditText;

public class TagDetailActivity_ViewBinding<T extends TagDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a layout missing any of the three ids fails here instead of
   * leaving a null field.
   */
  public TagDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tagRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_recyclerView, "field 'tagRecyclerView'", RecyclerView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", ClearableEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the target reference is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tagRecyclerView = null;
    target.searchInput = null;

    this.target = null;
  }
}
