/*
 * Attaches an ItemDetailView's required marker, icon, title and content fields to views found
 * under a root view, and nulls them on unbind. The ids come from two different R classes, so the
 * root's layout must define both sets.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ItemDetailView_ViewBinding implements Unbinder {
  private ItemDetailView target;

  public ItemDetailView_ViewBinding(ItemDetailView target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, so a layout lacking any of
    // these views stops construction with an exception.
    target.requiredImg = Utils.findRequiredViewAsType(source, R.id.img_required, "field 'requiredImg'", ImageView.class);
    // The icon and content ids come from com.lanvaza.R and the others from this module's R;
    // swapping the class would resolve a different id.
    target.iconImg = Utils.findRequiredViewAsType(source, com.lanvaza.R.id.icon, "field 'iconImg'", ImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTxt'", TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, com.lanvaza.R.id.content, "field 'contentTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second unbind hits the null
    // check and throws instead of clearing again.
    this.target = null;

    target.requiredImg = null;
    target.iconImg = null;
    target.titleTxt = null;
    target.contentTxt = null;
  }
}
