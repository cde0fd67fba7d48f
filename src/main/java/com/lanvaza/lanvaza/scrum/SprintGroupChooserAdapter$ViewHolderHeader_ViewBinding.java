/*
 * Connects a ViewHolderHeader's group-name and edit-label fields to two TextViews found by id in
 * the given view, and sets both back to null on unbind. A missing view or a view of another type
 * makes the constructor throw. A second unbind throws because the target was already cleared.
 */
package com.lanvaza.lanvaza.scrum;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SprintGroupChooserAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private SprintGroupChooserAdapter.ViewHolderHeader target;

  public SprintGroupChooserAdapter$ViewHolderHeader_ViewBinding(SprintGroupChooserAdapter.ViewHolderHeader target,
      View source) {
    this.target = target;

    target.tasklistGroupName = Utils.findRequiredViewAsType(source, R.id.taskgroup_name, "field 'tasklistGroupName'", TextView.class);
    target.tvEditGroup = Utils.findRequiredViewAsType(source, R.id.tv_edit_group, "field 'tvEditGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    SprintGroupChooserAdapter.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tasklistGroupName = null;
    target.tvEditGroup = null;
  }
}
