/*
 * Connects a WorkHolder's thumbnail, project name, work name and member-count views to its layout.
 * The constructor finds each view by id and required type. unbind nulls them and the stored
 * holder, and throws if that was already done.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class LatestActivityAdapter$WorkHolder_ViewBinding<T extends LatestActivityAdapter.WorkHolder> implements Unbinder {
  protected T target;

  public LatestActivityAdapter$WorkHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The thumbnail field is read from file_type_view and must be a FileTypeView, or the lookup
    // throws.
    target.workThumb = Utils.findRequiredViewAsType(source, R.id.file_type_view, "field 'workThumb'", FileTypeView.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
    target.workNameTv = Utils.findRequiredViewAsType(source, R.id.workNameTv, "field 'workNameTv'", TextView.class);
    target.involveFollowCountTv = Utils.findRequiredViewAsType(source, R.id.involveFollowCountTv, "field 'involveFollowCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.workThumb = null;
    target.projectNameTv = null;
    target.workNameTv = null;
    target.involveFollowCountTv = null;

    // Clearing target last is what makes a repeated unbind fail at the null check.
    this.target = null;
  }
}
