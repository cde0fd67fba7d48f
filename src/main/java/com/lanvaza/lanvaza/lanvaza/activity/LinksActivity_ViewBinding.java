/*
 * Connects LinksActivity's toolbar, links list and root view to the views with matching ids in
 * source, and clears them again. unbind sets the three fields and the stored target to null.
 * Calling unbind a second time finds the target already null and throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksActivity_ViewBinding<T extends LinksActivity> implements Unbinder {
  protected T target;

  public LinksActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.linksRecycler = Utils.findRequiredViewAsType(source, R.id.links_recycler, "field 'linksRecycler'", RecyclerView.class);
    target.rootView = Utils.findRequiredView(source, R.id.link_root, "field 'rootView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.linksRecycler = null;
    target.rootView = null;

    this.target = null;
  }
}
