/*
 * Connects an add-new-tag row holder to its clickable layout view, which is found by id in the
 * row's root view when constructed, and drops that reference again on unbind.
 */
package com.lanvaza.lanvaza.tag;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TagDetailAdapter$AddNewTagViewHolder_ViewBinding implements Unbinder {
  private TagDetailAdapter.AddNewTagViewHolder target;

  public TagDetailAdapter$AddNewTagViewHolder_ViewBinding(TagDetailAdapter.AddNewTagViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the layout has no new_tag_layout view, so the add row's layout
    // must contain one.
    target.newTagLayout = Utils.findRequiredView(source, R.id.new_tag_layout, "field 'newTagLayout'");
  }

  @Override
  public void unbind() {
    TagDetailAdapter.AddNewTagViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newTagLayout = null;
  }
}
