/*
 * Binds a change-log list entry's version label, time label and content container onto a
 * ChangeLogHolder, and clears those three fields in unbind, which may run only once.
 */
package com.lanvaza.lanvaza.setting.applock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChangeLogAdapter$ChangeLogHolder_ViewBinding implements Unbinder {
  private ChangeLogAdapter.ChangeLogHolder target;

  public ChangeLogAdapter$ChangeLogHolder_ViewBinding(ChangeLogAdapter.ChangeLogHolder target,
      View source) {
    this.target = target;

    target.version = Utils.findRequiredViewAsType(source, R.id.change_log_version, "field 'version'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.change_log_time, "field 'time'", TextView.class);
    // The content is bound as a LinearLayout rather than a TextView, so the layout must declare
    // change_log_content as a LinearLayout or a subclass, or binding throws.
    target.content = Utils.findRequiredViewAsType(source, R.id.change_log_content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangeLogAdapter.ChangeLogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
    target.time = null;
    target.content = null;
  }
}
