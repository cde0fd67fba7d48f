/*
 * Binds the project row's views into a ProjectListAdapter.ProjectViewHolder and later releases
 * them. The constructor looks up each view by id in the inflated row and stores it in the holder's
 * field. unbind clears those fields and the stored target, so it can succeed only once.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.BadgeView;

public class ProjectListAdapter$ProjectViewHolder_ViewBinding<T extends ProjectListAdapter.ProjectViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field when the id is absent from the source view,
   * so the row layout must contain all eight ids. The AsType variants also check the view's class.
   */
  public ProjectListAdapter$ProjectViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'logo'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.activity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'activity'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'count'", BadgeView.class);
    target.badge = Utils.findRequiredView(source, R.id.view_badge, "field 'badge'");
    target.star = Utils.findRequiredView(source, R.id.img_star, "field 'star'");
    target.vPublic = Utils.findRequiredView(source, R.id.tv_public, "field 'vPublic'");
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.logo = null;
    target.name = null;
    target.activity = null;
    target.count = null;
    target.badge = null;
    target.star = null;
    target.vPublic = null;
    target.time = null;

    this.target = null;
  }
}
