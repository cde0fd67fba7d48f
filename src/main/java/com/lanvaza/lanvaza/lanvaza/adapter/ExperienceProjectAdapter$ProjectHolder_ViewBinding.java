/*
 * Assigns the logo, name and description views of a project row holder from the source view by id,
 * and clears them again on unbind. Each typed lookup throws if the id is missing or the view has
 * another type.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ExperienceProjectAdapter$ProjectHolder_ViewBinding<T extends ExperienceProjectAdapter.ProjectHolder> implements Unbinder {
  protected T target;

  public ExperienceProjectAdapter$ProjectHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.projectLogoIv = Utils.findRequiredViewAsType(source, R.id.projectLogo, "field 'projectLogoIv'", ImageView.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
    target.projectDescriptionTv = Utils.findRequiredViewAsType(source, R.id.projectDescriptionTv, "field 'projectDescriptionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.projectLogoIv = null;
    target.projectNameTv = null;
    target.projectDescriptionTv = null;

    this.target = null;
  }
}
