/*
 * Finds the icon and name views of one panel grid cell inside its inflated item view, stores them
 * on the view holder, and clears them again on unbind.
 */
package com.lanvaza.lanvaza.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class CommentPanelFragment$PanelAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private CommentPanelFragment.PanelAdapter.ViewHolderItem target;

  public CommentPanelFragment$PanelAdapter$ViewHolderItem_ViewBinding(CommentPanelFragment.PanelAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so the item
    // layout must hold an ImageView and a TextView with these ids.
    target.icon = Utils.findRequiredViewAsType(source, R.id.comment_func_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.comment_func_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentPanelFragment.PanelAdapter.ViewHolderItem target = this.target;
    // Unbind works only once: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
  }
}
