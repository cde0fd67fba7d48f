package com.lanvaza.lanvaza.project.promanager;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class ProjectManagerActivity_ViewBinding implements Unbinder {
  private ProjectManagerActivity target;

  public ProjectManagerActivity_ViewBinding(ProjectManagerActivity target, View source) {
    this.target = target;
    // The toolbar id is from com.lanvaza.util.R. menuOverlay uses a literal id instead of an R
    // constant, and it must match a view in the layout or construction throws.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.menuOverlay = Utils.findRequiredView(source, R.id.menu_overlay_631, "field 'menuOverlay'");
  }

  @Override
  public void unbind() {
    ProjectManagerActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Nulling target first makes a repeated unbind throw.
      this.target = null;
      target.toolbar = null;
      target.menuOverlay = null;
    }
  }
}
