/*
 * Looks up a LinkLayout's link text, its no-permission tip and its container layout under a root
 * view and stores them in the target. Unbind nulls them so the target no longer holds those views.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinkLayout_ViewBinding implements Unbinder {
  private LinkLayout target;

  public LinkLayout_ViewBinding(LinkLayout target, View source) {
    this.target = target;

    // The two TextView lookups and the RelativeLayout lookup each throw when the id is missing or
    // the view has another type.
    target.linksContent = Utils.findRequiredViewAsType(source, R.id.links_content, "field 'linksContent'", TextView.class);
    target.linksNoPermissionTip = Utils.findRequiredViewAsType(source, R.id.links_no_permission_tip, "field 'linksNoPermissionTip'", TextView.class);
    target.linkLayout = Utils.findRequiredViewAsType(source, R.id.link_layout, "field 'linkLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LinkLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linksContent = null;
    target.linksNoPermissionTip = null;
    target.linkLayout = null;
  }
}
