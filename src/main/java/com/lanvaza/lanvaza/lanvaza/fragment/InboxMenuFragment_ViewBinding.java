/*
 * Binds the eleven inbox menu views into the fragment's fields: three segment icons, their
 * selected marks, their row layouts, and the two bulk action labels. Each view is checked both for
 * presence and for its expected widget class. unbind nulls all eleven fields and then the target,
 * so a second unbind throws.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InboxMenuFragment_ViewBinding<T extends InboxMenuFragment> implements Unbinder {
  protected T target;

  public InboxMenuFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A view with the right id but a different class makes findRequiredViewAsType fail with the
    // field name. Layout edits must keep the ImageView, RelativeLayout and TextView types.
    target.icNormal = Utils.findRequiredViewAsType(source, R.id.ic_normal, "field 'icNormal'", ImageView.class);
    target.normalSelected = Utils.findRequiredViewAsType(source, R.id.normal_selected, "field 'normalSelected'", ImageView.class);
    target.typeNormalLayout = Utils.findRequiredViewAsType(source, R.id.type_normal, "field 'typeNormalLayout'", RelativeLayout.class);
    target.icUnread = Utils.findRequiredViewAsType(source, R.id.ic_unread, "field 'icUnread'", ImageView.class);
    target.unreadSelected = Utils.findRequiredViewAsType(source, R.id.unread_selected, "field 'unreadSelected'", ImageView.class);
    target.typeUnreadLayout = Utils.findRequiredViewAsType(source, R.id.type_unread, "field 'typeUnreadLayout'", RelativeLayout.class);
    target.icSnoozed = Utils.findRequiredViewAsType(source, R.id.ic_snoozed, "field 'icSnoozed'", ImageView.class);
    target.snoozedSelected = Utils.findRequiredViewAsType(source, R.id.snoozed_selected, "field 'snoozedSelected'", ImageView.class);
    target.typeSnoozedLayout = Utils.findRequiredViewAsType(source, R.id.type_snoozed, "field 'typeSnoozedLayout'", RelativeLayout.class);
    target.markAllRead = Utils.findRequiredViewAsType(source, R.id.mark_all_read, "field 'markAllRead'", TextView.class);
    target.removeAllRead = Utils.findRequiredViewAsType(source, R.id.remove_all_read, "field 'removeAllRead'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once this runs, the fragment's view fields stay null until the next bind, so its code must
    // not touch them in between.
    target.icNormal = null;
    target.normalSelected = null;
    target.typeNormalLayout = null;
    target.icUnread = null;
    target.unreadSelected = null;
    target.typeUnreadLayout = null;
    target.icSnoozed = null;
    target.snoozedSelected = null;
    target.typeSnoozedLayout = null;
    target.markAllRead = null;
    target.removeAllRead = null;

    this.target = null;
  }
}
