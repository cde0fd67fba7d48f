/*
 * Connects the toolbar, work name field and TagView of a WorkEditActivity to its layout. Each view
 * is found with a required, typed lookup that throws if the id is absent. unbind nulls all three
 * fields and then the target, so calling it twice throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TagView;

public class WorkEditActivity_ViewBinding<T extends WorkEditActivity> implements Unbinder {
  protected T target;

  public WorkEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The name field is found under the content_title id.
    target.edtWorkName = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'edtWorkName'", EditText.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", TagView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.edtWorkName = null;
    target.tagView = null;

    this.target = null;
  }
}
