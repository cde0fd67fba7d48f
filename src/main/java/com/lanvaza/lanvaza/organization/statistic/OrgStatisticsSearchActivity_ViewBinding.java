/*
 * Finds the search screen's toolbar, result list and text input inside the given root view and
 * stores them in the activity's fields. The constructor must run before unbind, and unbind works
 * once. The toolbar id comes from the shared util R class, while the other two ids come from other
 * modules' R classes.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class OrgStatisticsSearchActivity_ViewBinding implements Unbinder {

  private OrgStatisticsSearchActivity target;

  public OrgStatisticsSearchActivity_ViewBinding(OrgStatisticsSearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchRecycler = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.search_recycler, "field 'searchRecycler'", RecyclerView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.search_input, "field 'searchInput'", EditText.class);
  }

  @Override
  public void unbind() {
    OrgStatisticsSearchActivity target = this.target;
    // The stored target is the single-use marker: it is nulled before the fields are cleared, so a
    // second unbind sees null and throws instead of clearing an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.searchRecycler = null;
    target.searchInput = null;
  }
}
