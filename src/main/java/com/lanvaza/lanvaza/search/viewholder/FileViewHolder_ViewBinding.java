/*
 * Binds a file row's type logo, name and project name views, then releases them on unbind.
 */
package com.lanvaza.lanvaza.search.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public final class FileViewHolder_ViewBinding implements Unbinder {
  private FileViewHolder target;

  public FileViewHolder_ViewBinding(FileViewHolder target, View source) {
    this.target = target;

    // The logo is looked up as a FileTypeView, so the layout's view with this id must be of that
    // type or binding fails.
    target.workTypeView = Utils.findRequiredViewAsType(source, R.id.item_work_type_logo, "field 'workTypeView'", FileTypeView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.item_work_name, "field 'nameTextView'", TextView.class);
    target.projectNameTextView = Utils.findRequiredViewAsType(source, R.id.work_projectName, "field 'projectNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FileViewHolder target = this.target;
    // A second unbind finds the target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workTypeView = null;
    target.nameTextView = null;
    target.projectNameTextView = null;
  }
}
