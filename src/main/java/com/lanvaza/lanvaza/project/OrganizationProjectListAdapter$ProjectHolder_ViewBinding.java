/*
 * Binds a project row holder's logo, name, description, star icon and public label fields to the
 * views found by id in the row view, and releases them on unbind. At construction, each lookup
 * fails if its id is absent or its view has another class, and the error message names the field.
 */
package com.lanvaza.lanvaza.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class OrganizationProjectListAdapter$ProjectHolder_ViewBinding<T extends OrganizationProjectListAdapter.ProjectHolder> implements Unbinder {
  protected T target;

  public OrganizationProjectListAdapter$ProjectHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.projectLogoIv = Utils.findRequiredViewAsType(source, R.id.projectLogo, "field 'projectLogoIv'", ImageView.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
    target.projectDescriptionTv = Utils.findRequiredViewAsType(source, R.id.projectDescriptionTv, "field 'projectDescriptionTv'", TextView.class);
    target.starIcon = Utils.findRequiredViewAsType(source, R.id.project_star_icon, "field 'starIcon'", ImageView.class);
    target.publicLayoutTv = Utils.findRequiredViewAsType(source, R.id.publicLabelTv, "field 'publicLayoutTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reaching this check means unbind already ran for this binding, because unbind ends by
    // nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.projectLogoIv = null;
    target.projectNameTv = null;
    target.projectDescriptionTv = null;
    target.starIcon = null;
    target.publicLayoutTv = null;

    this.target = null;
  }
}
