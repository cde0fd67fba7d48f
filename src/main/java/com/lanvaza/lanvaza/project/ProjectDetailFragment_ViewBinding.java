/*
 * Finds each BindView field of ProjectDetailFragment in the inflated view by id and assigns it,
 * failing when a required view is absent; unbind then clears those fields.
 */
package com.lanvaza.lanvaza.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectDetailFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding released.
   */
  private ProjectDetailFragment target;

  public ProjectDetailFragment_ViewBinding(ProjectDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another view type, naming the
    // field in its message.
    target.projectHomeListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'projectHomeListView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.vBackground = Utils.findRequiredView(source, R.id.view_background, "field 'vBackground'");
    target.membersLayout = Utils.findRequiredViewAsType(source, R.id.members_layout, "field 'membersLayout'", LinearLayout.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'btnSetting'", ImageView.class);
    target.btnQRCode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'btnQRCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProjectDetailFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectHomeListView = null;
    target.refreshLayout = null;
    target.vBackground = null;
    target.membersLayout = null;
    target.projectNameTv = null;
    target.btnSetting = null;
    target.btnQRCode = null;
  }
}
