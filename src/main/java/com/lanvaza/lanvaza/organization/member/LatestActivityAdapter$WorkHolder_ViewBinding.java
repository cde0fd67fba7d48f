/*
 * Binds a work-item row holder's file-type thumbnail and its two text views to children of its
 * item view, and clears them on unbind().
 */
package com.lanvaza.lanvaza.organization.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class LatestActivityAdapter$WorkHolder_ViewBinding implements Unbinder {
  private LatestActivityAdapter.WorkHolder target;

  public LatestActivityAdapter$WorkHolder_ViewBinding(LatestActivityAdapter.WorkHolder target,
      View source) {
    this.target = target;

    // workThumb must be a FileTypeView; the typed lookup throws if the view under this id is
    // missing or of another class.
    target.workThumb = Utils.findRequiredViewAsType(source, R.id.file_type_view, "field 'workThumb'", FileTypeView.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
    target.workNameTv = Utils.findRequiredViewAsType(source, R.id.workNameTv, "field 'workNameTv'", TextView.class);
    target.involveFollowCountTv = Utils.findRequiredViewAsType(source, R.id.involveFollowCountTv, "field 'involveFollowCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local lets the binder drop its own reference before the fields are
    // nulled; a repeat call finds null and throws.
    LatestActivityAdapter.WorkHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workThumb = null;
    target.projectNameTv = null;
    target.workNameTv = null;
    target.involveFollowCountTv = null;
  }
}
