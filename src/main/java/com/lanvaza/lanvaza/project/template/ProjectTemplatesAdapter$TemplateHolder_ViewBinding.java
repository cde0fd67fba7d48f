/*
 * Assigns the cover image and name views of one template row to the holder's fields, and nulls
 * them on unbind.
 */
package com.lanvaza.lanvaza.project.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectTemplatesAdapter$TemplateHolder_ViewBinding implements Unbinder {
  private ProjectTemplatesAdapter.TemplateHolder target;

  public ProjectTemplatesAdapter$TemplateHolder_ViewBinding(ProjectTemplatesAdapter.TemplateHolder target, View source) {
    this.target = target;

    // Both ids come from the app's R and must match the ids in the item_project_template_linear
    // layout.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgTemplateCover, "field 'imgLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.txtTemplateName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectTemplatesAdapter.TemplateHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.tvName = null;
  }
}
