/*
 * Fills a TagView's required marker, empty-tags tip and FlowLayout fields from its view tree, and
 * nulls them on unbind; unbind may run only once.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.FlowLayout;

public class TagView_ViewBinding implements Unbinder {
  private TagView target;

  public TagView_ViewBinding(TagView target, View source) {
    this.target = target;

    // All three lookups are required, so the layout must contain each id.
    target.requiredIv = Utils.findRequiredViewAsType(source, R.id.iv_required, "field 'requiredIv'", ImageView.class);
    target.noTagsTip = Utils.findRequiredViewAsType(source, R.id.no_tags_tip, "field 'noTagsTip'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    TagView target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requiredIv = null;
    target.noTagsTip = null;
    target.flowLayout = null;
  }
}
