/*
 * Binds the description TextView from the root view to the fragment and clears it on unbind. The
 * target is set to null on unbind, so a second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class OrgExpiredFragment_ViewBinding<T extends OrgExpiredFragment> implements Unbinder {
  protected T target;

  public OrgExpiredFragment_ViewBinding(T target,
      View source) {
    this.target = target;

    target.des = Utils.findRequiredViewAsType(source,
        R.id.org_expired_des, "field 'des'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.des = null;

    this.target = null;
  }
}
