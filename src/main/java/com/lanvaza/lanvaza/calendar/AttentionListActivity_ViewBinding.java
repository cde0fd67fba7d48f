/*
 * Adds one search button to the base list binding for AttentionListActivity. The base binds its
 * own views first, and on unbind this class clears its own field before handing off to the base.
 */
package com.lanvaza.lanvaza.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListActivity_ViewBinding;

public class AttentionListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private AttentionListActivity target;

  public AttentionListActivity_ViewBinding(AttentionListActivity target, View source) {
    // The super call must come first, so the base views are found before searchButton.
    super(target, source);

    this.target = target;

    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchButton'", TextView.class);
  }

  @Override
  public void unbind() {
    AttentionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchButton = null;

    // The base unbind runs last, after this class has dropped its own reference and field.
    super.unbind();
  }
}
