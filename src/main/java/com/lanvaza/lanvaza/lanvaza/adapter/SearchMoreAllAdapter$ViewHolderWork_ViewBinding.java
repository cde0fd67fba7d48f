/*
 * Binds the four views of a file search row into a ViewHolderWork: a FileTypeView for the type
 * logo, two TextViews for name and project, and the check_box CheckBox. The constructor runs when
 * ButterKnife.bind is called from the holder, and unbind later nulls each field and target.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class SearchMoreAllAdapter$ViewHolderWork_ViewBinding<T extends SearchMoreAllAdapter.ViewHolderWork>
        implements Unbinder {
  protected T target;

  public SearchMoreAllAdapter$ViewHolderWork_ViewBinding(T target, View source) {
    this.target = target;

    target.workType = Utils.findRequiredViewAsType(source, R.id.item_work_type_logo, "field 'workType'", FileTypeView.class);
    target.workName = Utils.findRequiredViewAsType(source, R.id.item_work_name, "field 'workName'", TextView.class);
    target.workProjectName = Utils.findRequiredViewAsType(source, R.id.work_projectName, "field 'workProjectName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call sees a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.workType = null;
    target.workName = null;
    target.workProjectName = null;
    target.checkBox = null;

    this.target = null;
  }
}
