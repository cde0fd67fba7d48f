/*
 * Binds an ExecutorView's avatar, name and layout fields to child views of a given root view, and
 * clears them again on unbind. The root must contain all three ids, and each binding may be
 * unbound only once.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ExecutorView_ViewBinding implements Unbinder {
  private ExecutorView target;

  public ExecutorView_ViewBinding(ExecutorView target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the given class, and the
    // quoted field name labels that error.
    target.executorAvatar = Utils.findRequiredViewAsType(source, R.id.executor, "field 'executorAvatar'", ImageView.class);
    target.executorName = Utils.findRequiredViewAsType(source, R.id.executor_value, "field 'executorName'", TextView.class);
    target.executorLayout = Utils.findRequiredViewAsType(source, R.id.executor_layout, "field 'executorLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExecutorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.executorAvatar = null;
    target.executorName = null;
    target.executorLayout = null;
  }
}
