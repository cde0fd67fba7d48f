/*
 * Looks up the toolbar and the folder name input in a source view and assigns them to an
 * AddCollectionActivity; unbind clears both fields again.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AddCollectionActivity_ViewBinding<T extends AddCollectionActivity> implements Unbinder {
  protected T target;

  public AddCollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.folderInput = Utils.findRequiredViewAsType(source, R.id.folder_name_input, "field 'folderInput'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.folderInput = null;

    this.target = null;
  }
}
