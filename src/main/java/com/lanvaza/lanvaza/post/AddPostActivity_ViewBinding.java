package com.lanvaza.lanvaza.post;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class AddPostActivity_ViewBinding implements Unbinder {
  private AddPostActivity target;

  public AddPostActivity_ViewBinding(AddPostActivity target, View source) {
    this.target = target;

    // Toolbar id is taken from com.lanvaza.util.R; throws if no Toolbar is found under that id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AddPostActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
