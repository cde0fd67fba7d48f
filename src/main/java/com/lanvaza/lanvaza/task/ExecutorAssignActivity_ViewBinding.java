/*
 * Looks up the toolbar, member list and search field in the given view and assigns them to the
 * activity's fields; each lookup throws if the view is missing or of the wrong type. unbind nulls
 * these fields and may be called only once.
 */
package com.lanvaza.lanvaza.task;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ExecutorAssignActivity_ViewBinding implements Unbinder {
  private ExecutorAssignActivity target;

  public ExecutorAssignActivity_ViewBinding(ExecutorAssignActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.memberRV = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'memberRV'", RecyclerView.class);
    target.topSearchTv = Utils.findRequiredViewAsType(source, R.id.top_search_tv, "field 'topSearchTv'", EditText.class);
  }

  @Override
  public void unbind() {
    ExecutorAssignActivity target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.toolbar = null;
    target.memberRV = null;
    target.topSearchTv = null;
  }
}
