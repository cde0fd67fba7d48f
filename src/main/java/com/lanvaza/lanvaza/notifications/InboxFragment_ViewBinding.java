/*
 * Looks up the TabLayout in an InboxFragment's inflated view and assigns it to the fragment, then
 * clears it again on unbind. Each instance holds a single target, so unbind works only once.
 */
package com.lanvaza.lanvaza.notifications;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanvaza.lanvaza.R;

public final class InboxFragment_ViewBinding implements Unbinder {
  private InboxFragment target;

  public InboxFragment_ViewBinding(InboxFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    InboxFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
