/*
 * Binds the toolbar and the two order-choice TextViews of a ChooseProjectOrderActivity from a
 * source view, typed as the androidx Toolbar that activity declares. unbind nulls the three fields
 * and the target.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChooseProjectOrderActivity_ViewBinding<T extends ChooseProjectOrderActivity> implements Unbinder {
  protected T target;

  public ChooseProjectOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_project_order_by_default, "field 'tvDefault'", TextView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_project_order_by_activity, "field 'tvActivity'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvDefault = null;
    target.tvActivity = null;

    this.target = null;
  }
}
