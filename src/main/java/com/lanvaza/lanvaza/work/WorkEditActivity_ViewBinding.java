/*
 * Binds the edit screen's toolbar, work-name EditText and TagView from the given view, and unbind
 * releases all three after clearing target.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.widget.TagView;
import com.lanvaza.util.R;

public class WorkEditActivity_ViewBinding implements Unbinder {
  private WorkEditActivity target;

  public WorkEditActivity_ViewBinding(WorkEditActivity target, View source) {
    this.target = target;

    // The toolbar id resolves through com.lanvaza.util.R, while the two fields below use the app's
    // R, so ids from both modules must exist in this layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtWorkName = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.content_title, "field 'edtWorkName'", EditText.class);
    target.tagView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.tag_view, "field 'tagView'", TagView.class);
  }

  @Override
  public void unbind() {
    WorkEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edtWorkName = null;
    target.tagView = null;
  }
}
