/*
 * Fills the three views of a tag row holder from the row's root view: color swatch, name text and
 * selection mark. Unbind nulls all three so the holder no longer keeps the views.
 */
package com.lanvaza.lanvaza.tag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TagDetailAdapter$TagItemViewHolder_ViewBinding implements Unbinder {
  private TagDetailAdapter.TagItemViewHolder target;

  public TagDetailAdapter$TagItemViewHolder_ViewBinding(TagDetailAdapter.TagItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated row or is the wrong view type, so
    // the tag row layout must keep all three.
    target.tagColor = Utils.findRequiredViewAsType(source, R.id.tag_color, "field 'tagColor'", ImageView.class);
    target.tagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tagName'", TextView.class);
    target.selectedImg = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'selectedImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    TagDetailAdapter.TagItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.tagColor = null;
    target.tagName = null;
    target.selectedImg = null;
  }
}
