/*
 * Connects a NewProjectListFragment to its refresh container, its project list, a placeholder
 * layout and a tip view. The constructor looks them up by id under the root, and unbind nulls them
 * once.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.swipe_refresh_layout.SwipeRefreshLayoutPlus;

public class NewProjectListFragment_ViewBinding<T extends NewProjectListFragment> implements Unbinder {
  protected T target;

  public NewProjectListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The checks use the app's SwipeRefreshLayoutPlus and ContextMenuRecyclerView classes rather
    // than library base classes, so the layout must declare those classes or subclasses of them
    // under these ids.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayoutPlus.class);
    target.projectRecyclerView = Utils.findRequiredViewAsType(source, R.id.projectGroupRecycler, "field 'projectRecyclerView'", ContextMenuRecyclerView.class);
    target.projectGroupPlaceholder = Utils.findRequiredViewAsType(source, R.id.projectGroupPlaceholder, "field 'projectGroupPlaceholder'", LinearLayout.class);
    target.tipLayout = Utils.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.projectRecyclerView = null;
    target.projectGroupPlaceholder = null;
    target.tipLayout = null;

    this.target = null;
  }
}
