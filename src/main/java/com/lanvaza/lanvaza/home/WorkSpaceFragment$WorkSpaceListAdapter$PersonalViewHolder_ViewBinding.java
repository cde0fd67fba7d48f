/*
 * Fills a PersonalViewHolder's name text and check-mark fields from a personal-workspace row, and
 * releases them in unbind. Unlike the organization row, this row has no expiry text to bind.
 */
package com.lanvaza.lanvaza.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkSpaceFragment$WorkSpaceListAdapter$PersonalViewHolder_ViewBinding<T extends WorkSpaceFragment.WorkSpaceListAdapter.PersonalViewHolder> implements Unbinder {
  protected T target;

  public WorkSpaceFragment$WorkSpaceListAdapter$PersonalViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The name is cast to TextView, while checked stays a plain View because the adapter only
    // changes its visibility.
    target.workspaceName = Utils.findRequiredViewAsType(source, R.id.workspace_name, "field 'workspaceName'", TextView.class);
    target.checked = Utils.findRequiredView(source, R.id.checked, "field 'checked'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.workspaceName = null;
    target.checked = null;

    this.target = null;
  }
}
