/*
 * Binds the statistics result screen: the toolbar plus two layout containers, one for project
 * statistics and one for member statistics, taken from the root view passed in. unbind releases
 * all three and may be called only once after construction.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class OrgStatisticsSearchResultActivity_ViewBinding implements Unbinder {

  private OrgStatisticsSearchResultActivity target;

  public OrgStatisticsSearchResultActivity_ViewBinding(OrgStatisticsSearchResultActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    // Both containers are bound as plain View with no type check, so the layout may use any view
    // class for them.
    target.projectView = Utils
        .findRequiredView(source, com.lanvaza.lanvaza.R.id.project_statistics_layout, "field 'projectView'");
    target.memberView = Utils
        .findRequiredView(source, com.lanvaza.lanvaza.R.id.member_statistics_layout, "field 'memberView'");
  }

  @Override
  public void unbind() {
    OrgStatisticsSearchResultActivity target = this.target;
    // A repeated unbind finds target already null and fails here, before any field is touched.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.projectView = null;
    target.memberView = null;
  }
}
