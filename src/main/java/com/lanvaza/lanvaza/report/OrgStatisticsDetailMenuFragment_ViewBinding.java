/*
 * Finds the menu's search text view by id and assigns it to the fragment, then clears it on
 * unbind.
 */
package com.lanvaza.lanvaza.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class OrgStatisticsDetailMenuFragment_ViewBinding<T extends OrgStatisticsDetailMenuFragment> implements Unbinder {
  protected T target;

  public OrgStatisticsDetailMenuFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled after the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search = null;

    this.target = null;
  }
}
