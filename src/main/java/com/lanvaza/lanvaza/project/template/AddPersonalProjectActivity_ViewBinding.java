/*
 * Finds the activity's toolbar and new-project text field in the given view tree, assigns them to
 * the activity's fields, and clears them again on unbind. The toolbar id comes from the util
 * module's R and the text field id from the app's R.
 */
package com.lanvaza.lanvaza.project.template;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class AddPersonalProjectActivity_ViewBinding implements Unbinder {
  private AddPersonalProjectActivity target;

  public AddPersonalProjectActivity_ViewBinding(AddPersonalProjectActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etNewProject = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.et_new_project, "field 'etNewProject'", EditText.class);
  }

  @Override
  public void unbind() {
    AddPersonalProjectActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etNewProject = null;
  }
}
