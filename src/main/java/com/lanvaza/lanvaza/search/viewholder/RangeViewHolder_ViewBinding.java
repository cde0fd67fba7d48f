/*
 * Binds a range filter row's label and check image, and releases them on unbind.
 */
package com.lanvaza.lanvaza.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class RangeViewHolder_ViewBinding implements Unbinder {
  private RangeViewHolder target;

  public RangeViewHolder_ViewBinding(RangeViewHolder target, View source) {
    this.target = target;

    // The two ids must resolve to a TextView and an ImageView; otherwise binding fails with the
    // quoted field named.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.search_filter_range_text, "field 'nameTextView'", TextView.class);
    target.checkImageView = Utils.findRequiredViewAsType(source, R.id.search_filter_range_check, "field 'checkImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    RangeViewHolder target = this.target;
    // Once the target is cleared, any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.checkImageView = null;
  }
}
