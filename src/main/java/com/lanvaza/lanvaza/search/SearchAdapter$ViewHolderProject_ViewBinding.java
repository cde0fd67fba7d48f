/*
 * Assigns a search project row's logo image, name text and divider to its holder from the inflated
 * view, and undoes that on unbind.
 */
package com.lanvaza.lanvaza.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchAdapter$ViewHolderProject_ViewBinding<T extends SearchAdapter.ViewHolderProject> implements Unbinder {
  protected T target;

  public SearchAdapter$ViewHolderProject_ViewBinding(T target, View source) {
    this.target = target;

    // item_project_icon must be an ImageView in the layout. Otherwise the typed lookup throws
    // instead of returning a view of the wrong class.
    target.projectLogo = Utils.findRequiredViewAsType(source, R.id.item_project_icon, "field 'projectLogo'", ImageView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.item_project_name, "field 'projectName'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.projectLogo = null;
    target.projectName = null;
    target.divider = null;

    this.target = null;
  }
}
