/*
 * Binds the project list activity's toolbar, search field, refresh layout and project list fields
 * to the views with matching ids under a given root view, and clears them again. The constructor
 * sets all four fields together. unbind nulls them and drops the target, so it can run only once
 * per binding.
 */
package com.lanvaza.lanvaza.project;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;

public class OrganizationProjectListActivity_ViewBinding<T extends OrganizationProjectListActivity> implements Unbinder {
  protected T target;

  public OrganizationProjectListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.projectRecyclerView = Utils.findRequiredViewAsType(source, R.id.projectRecyclerView, "field 'projectRecyclerView'", ContextMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind ends by setting target to null, so a second call reaches this check and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.searchInput = null;
    target.swipeRefreshLayout = null;
    target.projectRecyclerView = null;

    this.target = null;
  }
}
