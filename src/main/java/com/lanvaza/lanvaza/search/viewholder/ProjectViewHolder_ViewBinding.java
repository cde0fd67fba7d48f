/*
 * Binds a project row's logo image and name text, and clears both on unbind.
 */
package com.lanvaza.lanvaza.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class ProjectViewHolder_ViewBinding implements Unbinder {
  private ProjectViewHolder target;

  public ProjectViewHolder_ViewBinding(ProjectViewHolder target, View source) {
    this.target = target;

    // Both ids must resolve to views of the declared types, or binding fails with the quoted field
    // name.
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.item_project_icon, "field 'logoImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.item_project_name, "field 'nameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectViewHolder target = this.target;
    // A second unbind throws, because the first has cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImageView = null;
    target.nameTextView = null;
  }
}
