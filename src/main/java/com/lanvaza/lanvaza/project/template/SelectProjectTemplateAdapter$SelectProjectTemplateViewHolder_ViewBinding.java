/*
 * Assigns the logo and name views of one selectable template row to the holder's fields, and nulls
 * them on unbind.
 */
package com.lanvaza.lanvaza.project.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectProjectTemplateAdapter$SelectProjectTemplateViewHolder_ViewBinding implements Unbinder {
  private SelectProjectTemplateAdapter.SelectProjectTemplateViewHolder target;

  public SelectProjectTemplateAdapter$SelectProjectTemplateViewHolder_ViewBinding(
      SelectProjectTemplateAdapter.SelectProjectTemplateViewHolder target, View source) {
    this.target = target;

    // The ids come from the app's R and must exist in the project_template layout, or the lookup
    // throws with the field name in its message.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_template_logo, "field 'imgLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_template_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectProjectTemplateAdapter.SelectProjectTemplateViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.tvName = null;
  }
}
