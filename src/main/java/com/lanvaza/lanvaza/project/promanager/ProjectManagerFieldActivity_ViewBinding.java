/*
 * Extends the base list binding with one ViewStub and two strings for ProjectManagerFieldActivity.
 * The superclass binds its views first, and this class then adds its own. unbind reverses the
 * order: it clears its own field first and then calls super.unbind().
 */
package com.lanvaza.lanvaza.project.promanager;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListActivity_ViewBinding;

public class ProjectManagerFieldActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private ProjectManagerFieldActivity target;

  public ProjectManagerFieldActivity_ViewBinding(ProjectManagerFieldActivity target, View source) {
    // Java requires super to run first. The superclass binds the fields declared by the base list
    // activity.
    super(target, source);
    this.target = target;
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.done_background, "field 'viewStub'", ViewStub.class);
    // The two strings are read once from the source view's resources at bind time. unbind leaves
    // them set, since they hold no view.
    Resources res = source.getContext().getResources();
    target.addedStr = res.getString(R.string.custom_field_added_desc);
    target.notAddStr = res.getString(R.string.custom_field_not_add_desc);
  }

  @Override
  public void unbind() {
    ProjectManagerFieldActivity target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.viewStub = null;
      // Delegating last lets the base binding release its own fields and apply its own
      // already-cleared check.
      super.unbind();
    }
  }
}
