/*
 * Extends the base list binding with the empty-state stub and the two section title strings, which
 * are read from resources.
 */
package com.lanvaza.lanvaza.promanager;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.report.base.BaseListActivity_ViewBinding;

public class ProjectManagerFieldActivity_ViewBinding<T extends ProjectManagerFieldActivity> extends BaseListActivity_ViewBinding<T> {
  public ProjectManagerFieldActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.viewStub = Utils.findRequiredViewAsType(source, R.id.empty_stub, "field 'viewStub'", ViewStub.class);

    // The strings are resolved once at bind time, and unbind does not clear them.
    Resources res = source.getResources();
    target.addedStr = res.getString(R.string.custom_field_added_desc);
    target.notAddStr = res.getString(R.string.custom_field_not_add_desc);
  }

  @Override
  public void unbind() {
    // target is captured before super.unbind() runs, so clearing viewStub does not depend on what
    // the superclass leaves in this.target.
    T target = this.target;

    super.unbind();

    target.viewStub = null;
  }
}
