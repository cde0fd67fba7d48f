/*
 * Assigns each annotated view field of the activity from the inflated layout by resource id, and
 * clears those fields again when unbind is called.
 */
package com.lanvaza.lanvaza.project.template;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.lanvaza.R;

public class AddProjectByTemplatesActivity_ViewBinding<T extends AddProjectByTemplatesActivity> implements Unbinder {
  protected T target;

  public AddProjectByTemplatesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a required view is missing or has the wrong type, so the
    // layout must contain all six ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvOwnership = Utils.findRequiredViewAsType(source, R.id.tv_ownership, "field 'tvOwnership'", TextView.class);
    target.layoutTemplate = Utils.findRequiredViewAsType(source, R.id.layout_template, "field 'layoutTemplate'", RelativeLayout.class);
    target.imgTemplateLogo = Utils.findRequiredViewAsType(source, R.id.img_template_logo, "field 'imgTemplateLogo'", RoundedImageView.class);
    target.tvTemplateName = Utils.findRequiredViewAsType(source, R.id.tv_template_name, "field 'tvTemplateName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etName = null;
    target.tvOwnership = null;
    target.layoutTemplate = null;
    target.imgTemplateLogo = null;
    target.tvTemplateName = null;

    this.target = null;
  }
}
