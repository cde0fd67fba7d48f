/*
 * Wires a ChooseWorkspaceActivity to its layout with ButterKnife. The constructor finds the
 * toolbar, list and empty-state views, stores them in the activity's fields, and routes clicks on
 * the new-organization button to onClickNewOrg. unbind clears those fields, detaches the listener
 * and may run only once.
 */
package com.lanvaza.account.org;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.account.R;

public class ChooseWorkspaceActivity_ViewBinding implements Unbinder {
  private ChooseWorkspaceActivity target;

  /**
   * Kept so that unbind can detach the click listener, because the activity holds no field for
   * this button.
   */
  private View btNewOrgView;

  public ChooseWorkspaceActivity_ViewBinding(ChooseWorkspaceActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseWorkspaceActivity_ViewBinding(final ChooseWorkspaceActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mEmptyLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_new_org, "method 'onClickNewOrg'");
    btNewOrgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNewOrg();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseWorkspaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;

    btNewOrgView.setOnClickListener(null);
    btNewOrgView = null;
  }
}
