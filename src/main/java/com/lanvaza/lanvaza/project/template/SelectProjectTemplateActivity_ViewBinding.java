/*
 * Binds the template picker screen's start button, new-project label, template list and divider
 * into the activity's fields, and clears them on unbind.
 */
package com.lanvaza.lanvaza.project.template;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectProjectTemplateActivity_ViewBinding implements Unbinder {
  private SelectProjectTemplateActivity target;

  public SelectProjectTemplateActivity_ViewBinding(SelectProjectTemplateActivity target,
      View source) {
    this.target = target;

    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start_soon, "field 'btnStart'", Button.class);
    target.tvNewProject = Utils.findRequiredViewAsType(source, R.id.tv_new_project, "field 'tvNewProject'", TextView.class);
    // This id comes from com.lanvaza.thoughts.R, not the app's R, so the layout must use that
    // module's id.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.lanvaza.thoughts.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The divider is looked up as a plain View with no cast, since its field needs no specific
    // widget type.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    SelectProjectTemplateActivity target = this.target;
    // A repeated unbind throws instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStart = null;
    target.tvNewProject = null;
    target.recyclerView = null;
    target.divider = null;
  }
}
