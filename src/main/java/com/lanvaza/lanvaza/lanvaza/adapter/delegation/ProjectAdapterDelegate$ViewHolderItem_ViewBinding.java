/*
 * Connects a ProjectAdapterDelegate.ViewHolderItem to its row views. The constructor finds seven
 * views by id in the source view, checks each against its expected widget type and assigns it to
 * the matching holder field. unbind() nulls the same seven fields and drops the target. A missing
 * id or wrong type fails during construction, and calling unbind() twice throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.delegation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.BadgeView;

public class ProjectAdapterDelegate$ViewHolderItem_ViewBinding<T extends ProjectAdapterDelegate.ViewHolderItem> implements Unbinder {
  protected T target;

  public ProjectAdapterDelegate$ViewHolderItem_ViewBinding(T target, View source) {
    this.target = target;

    target.projectIcon = Utils.findRequiredViewAsType(source, R.id.item_project_icon, "field 'projectIcon'", ImageView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.item_project_name, "field 'projectName'", TextView.class);
    target.projectDes = Utils.findRequiredViewAsType(source, R.id.item_project_des, "field 'projectDes'", TextView.class);
    // The row has two badge views. inbox_badge is a plain ImageView while inbox_badge2 is the
    // custom BadgeView, so each layout view must match its field's type.
    target.myBadgeView = Utils.findRequiredViewAsType(source, R.id.inbox_badge, "field 'myBadgeView'", ImageView.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.inbox_badge2, "field 'badgeView'", BadgeView.class);
    target.publicLabel = Utils.findRequiredViewAsType(source, R.id.publicLabelTv, "field 'publicLabel'", TextView.class);
    target.starIcon = Utils.findRequiredViewAsType(source, R.id.project_star_icon, "field 'starIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.projectIcon = null;
    target.projectName = null;
    target.projectDes = null;
    target.myBadgeView = null;
    target.badgeView = null;
    target.publicLabel = null;
    target.starIcon = null;

    this.target = null;
  }
}
