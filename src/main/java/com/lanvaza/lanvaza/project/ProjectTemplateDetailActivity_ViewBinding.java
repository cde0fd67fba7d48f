/*
 * Binds the template detail screen's toolbar, description text, and the two flow layouts for
 * stages and applications to views found by id under the given root, and releases them on unbind.
 * Each lookup fails at once if its view is missing or has another class. unbind nulls all four
 * fields and the target, so a second call throws.
 */
package com.lanvaza.lanvaza.project;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.FlowLayout;

public class ProjectTemplateDetailActivity_ViewBinding<T extends ProjectTemplateDetailActivity> implements Unbinder {
  protected T target;

  public ProjectTemplateDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTv'", TextView.class);
    target.taskFlow = Utils.findRequiredViewAsType(source, R.id.task_flow, "field 'taskFlow'", FlowLayout.class);
    target.powerUpsLayout = Utils.findRequiredViewAsType(source, R.id.power_ups_layout, "field 'powerUpsLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.descriptionTv = null;
    target.taskFlow = null;
    target.powerUpsLayout = null;

    this.target = null;
  }
}
