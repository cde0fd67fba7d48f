/*
 * Connects a ProjectStaredAdapterDelegate.ViewHolderStar to its row views by looking up five views
 * by id and storing them in the holder; unbind() reverses this. Its icon, name and label ids
 * (project_logo, project_name, public_label) differ from the ProjectAdapterDelegate row, but the
 * two badge ids are the same.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.delegation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.BadgeView;

public class ProjectStaredAdapterDelegate$ViewHolderStar_ViewBinding<T extends ProjectStaredAdapterDelegate.ViewHolderStar> implements Unbinder {
  protected T target;

  public ProjectStaredAdapterDelegate$ViewHolderStar_ViewBinding(T target, View source) {
    this.target = target;

    target.projectIcon = Utils.findRequiredViewAsType(source, R.id.project_logo, "field 'projectIcon'", ImageView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectName'", TextView.class);
    target.publicLabel = Utils.findRequiredViewAsType(source, R.id.public_label, "field 'publicLabel'", TextView.class);
    target.myBadgeView = Utils.findRequiredViewAsType(source, R.id.inbox_badge, "field 'myBadgeView'", ImageView.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.inbox_badge2, "field 'badgeView'", BadgeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a finished unbind, so a second call fails at once instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.projectIcon = null;
    target.projectName = null;
    target.publicLabel = null;
    target.myBadgeView = null;
    target.badgeView = null;

    this.target = null;
  }
}
