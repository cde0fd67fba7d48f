/*
 * Attaches TaskProgressEditActivity's toolbar and progress text field to views found under a given
 * root, and detaches them again on unbind. The constructor fills both fields at once. Unbind works
 * only once, because it clears the stored target and throws if that target is already gone.
 */
package com.lanvaza.lanvaza.task.progress;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class TaskProgressEditActivity_ViewBinding implements Unbinder {
  private TaskProgressEditActivity target;

  public TaskProgressEditActivity_ViewBinding(TaskProgressEditActivity target, View source) {
    this.target = target;

    // The toolbar id comes from the com.lanvaza.util R class, while the progress field's id comes
    // from the app's own R class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etProgress = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.et_progress,
        "field 'etProgress'", EditText.class);
  }

  @Override
  public void unbind() {
    TaskProgressEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etProgress = null;
  }
}
