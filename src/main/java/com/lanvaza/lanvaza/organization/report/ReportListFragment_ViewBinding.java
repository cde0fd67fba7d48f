/*
 * Looks up the project RecyclerView and the empty-state ViewStub in the fragment's view and stores
 * them in its fields; a missing view makes construction throw. unbind nulls both, and because it
 * clears target first, a second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ReportListFragment_ViewBinding implements Unbinder {
  private ReportListFragment target;

  public ReportListFragment_ViewBinding(ReportListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.projectRecycler, "field 'recyclerView'", RecyclerView.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.reportViewStub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    ReportListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewStub = null;
  }
}
