/*
 * Binds a project row's logo, name and check views, and releases them on unbind.
 */
package com.lanvaza.lanvaza.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class ProjectItemViewHolder_ViewBinding implements Unbinder {
  private ProjectItemViewHolder target;

  public ProjectItemViewHolder_ViewBinding(ProjectItemViewHolder target, View source) {
    this.target = target;

    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.item_project_icon, "field 'logoImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.item_project_name, "field 'nameTextView'", TextView.class);
    // The check view is taken from item_check and must be an ImageView, or binding fails with the
    // field named.
    target.checkView = Utils.findRequiredViewAsType(source, R.id.item_check, "field 'checkView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProjectItemViewHolder target = this.target;
    // Unbinding a second time throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImageView = null;
    target.nameTextView = null;
    target.checkView = null;
  }
}
