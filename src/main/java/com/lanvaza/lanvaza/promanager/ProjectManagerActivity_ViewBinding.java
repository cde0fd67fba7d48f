/*
 * Wires the activity's toolbar and overlay fields to views found in the source view, and sets them
 * back to null on unbind.
 */
package com.lanvaza.lanvaza.promanager;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerActivity_ViewBinding<T extends ProjectManagerActivity> implements Unbinder {
  protected T target;

  public ProjectManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The findRequiredView calls throw when the ID is missing from the layout, and the message
    // names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.menuOverlay = Utils.findRequiredView(source, R.id.menu_overlay, "field 'menuOverlay'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.menuOverlay = null;

    this.target = null;
  }
}
