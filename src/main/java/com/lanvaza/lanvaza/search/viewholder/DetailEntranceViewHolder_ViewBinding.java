/*
 * Binds seven label views of the view holder by id and clears them again on unbind.
 */
package com.lanvaza.lanvaza.search.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class DetailEntranceViewHolder_ViewBinding implements Unbinder {
  private DetailEntranceViewHolder target;

  public DetailEntranceViewHolder_ViewBinding(DetailEntranceViewHolder target, View source) {
    this.target = target;

    // findRequiredView only checks that each id exists and applies no type cast, so these fields
    // receive plain views. A missing id fails with the quoted field name.
    target.taskLabel = Utils.findRequiredView(source, R.id.taskLabel, "field 'taskLabel'");
    target.projectLabel = Utils.findRequiredView(source, R.id.projectLabel, "field 'projectLabel'");
    target.userLabel = Utils.findRequiredView(source, R.id.userLabel, "field 'userLabel'");
    target.fileLabel = Utils.findRequiredView(source, R.id.fileLabel, "field 'fileLabel'");
    target.folderLabel = Utils.findRequiredView(source, R.id.folderLabel, "field 'folderLabel'");
    target.eventLabel = Utils.findRequiredView(source, R.id.eventLabel, "field 'eventLabel'");
    target.postLabel = Utils.findRequiredView(source, R.id.postLabel, "field 'postLabel'");
  }

  @Override
  public void unbind() {
    DetailEntranceViewHolder target = this.target;
    // The target is set to null before the fields are cleared, so a repeated unbind throws instead
    // of running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskLabel = null;
    target.projectLabel = null;
    target.userLabel = null;
    target.fileLabel = null;
    target.folderLabel = null;
    target.eventLabel = null;
    target.postLabel = null;
  }
}
