/*
 * Binds the icon, name, separator line and selection mark of a project row into a
 * ProjectGroupChooseAdapter.ViewHolderItem, and releases them in unbind.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectGroupChooseAdapter$ViewHolderItem_ViewBinding<T extends ProjectGroupChooseAdapter.ViewHolderItem> implements Unbinder {
  protected T target;

  public ProjectGroupChooseAdapter$ViewHolderItem_ViewBinding(T target, View source) {
    this.target = target;

    target.projectIcon = Utils.findRequiredViewAsType(source, R.id.item_project_icon, "field 'projectIcon'", ImageView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.item_project_name, "field 'projectName'", TextView.class);
    // line and selected are bound as plain Views, since the adapter only changes their visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.selected = Utils.findRequiredView(source, R.id.selected, "field 'selected'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run once. After it the holder fields are null, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.projectIcon = null;
    target.projectName = null;
    target.line = null;
    target.selected = null;

    this.target = null;
  }
}
