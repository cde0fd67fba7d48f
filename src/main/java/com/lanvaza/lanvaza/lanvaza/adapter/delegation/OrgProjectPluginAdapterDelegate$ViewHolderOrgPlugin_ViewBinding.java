/*
 * Wires a ViewHolderOrgPlugin to its row views. The constructor looks up the icon, title and
 * description views by id and routes clicks on the row root to enter(). unbind() clears those
 * references and the click listener, so the holder no longer points at the views. A second
 * unbind() call throws.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.delegation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class OrgProjectPluginAdapterDelegate$ViewHolderOrgPlugin_ViewBinding<T extends OrgProjectPluginAdapterDelegate.ViewHolderOrgPlugin> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind() can remove the click listener it set on this view.
   */
  private View rootView;

  public OrgProjectPluginAdapterDelegate$ViewHolderOrgPlugin_ViewBinding(final T target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.app_plugin_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.app_plugin_title, "field 'title'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.app_plugin_des, "field 'des'", TextView.class);
    rootView = Utils.findRequiredView(source, R.id.root_rl, "method 'enter'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // handled, so one tap does not call enter() twice.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enter();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;
    target.des = null;

    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
