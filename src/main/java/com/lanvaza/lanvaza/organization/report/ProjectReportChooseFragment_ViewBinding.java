/*
 * Finds the RecyclerView with id projectChooseRecycler in the fragment's view and assigns it to
 * projectRecyclerView, throwing at bind time if it is missing. unbind nulls the field and can run
 * only once, since a second call throws.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectReportChooseFragment_ViewBinding implements Unbinder {
  private ProjectReportChooseFragment target;

  public ProjectReportChooseFragment_ViewBinding(ProjectReportChooseFragment target, View source) {
    this.target = target;

    target.projectRecyclerView = Utils.findRequiredViewAsType(source, R.id.projectChooseRecycler, "field 'projectRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProjectReportChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectRecyclerView = null;
  }
}
