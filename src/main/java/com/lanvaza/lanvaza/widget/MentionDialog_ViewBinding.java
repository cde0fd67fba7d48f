/*
 * Fills a MentionDialog's content, join, cancel and not-in-project fields from a root view and
 * nulls them on unbind. All four lookups require a TextView, and any missing id throws during
 * construction.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.R;

public class MentionDialog_ViewBinding implements Unbinder {
  private MentionDialog target;

  public MentionDialog_ViewBinding(MentionDialog target, View source) {
    this.target = target;

    // The imported R here is com.lanvaza.R, so only content resolves from it; the other three
    // ids are qualified with this module's R.
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'dialogContent'", TextView.class);
    target.join = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.join, "field 'join'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.cancel, "field 'cancel'", TextView.class);
    target.contentNotInProject = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.content_not_in_project, "field 'contentNotInProject'", TextView.class);
  }

  @Override
  public void unbind() {
    MentionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields means a second unbind throws instead of running again.
    this.target = null;

    // Clearing the fields drops the dialog's references to the bound views once unbind has run.
    target.dialogContent = null;
    target.join = null;
    target.cancel = null;
    target.contentNotInProject = null;
  }
}
