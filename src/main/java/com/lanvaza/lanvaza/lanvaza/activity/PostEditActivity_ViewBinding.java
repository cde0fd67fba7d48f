/*
 * Binds PostEditActivity's toolbar, title field, scroll view and tag view from the source tree by
 * id, and reports a missing view by its field name. Unbind nulls those four fields and the target,
 * and a repeated unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TagView;

public class PostEditActivity_ViewBinding<T extends PostEditActivity> implements Unbinder {
  protected T target;

  public PostEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'etTitle'", EditText.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", TagView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etTitle = null;
    target.nestedScrollView = null;
    target.tagView = null;

    this.target = null;
  }
}
