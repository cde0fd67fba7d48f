/*
 * ButterKnife binding for ProjectFieldListFragment, layered on the base list binding: it adds the
 * empty-state ViewStub and reads the update toast text once, at bind time.
 */
package com.lanvaza.lanvaza.customfield;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.organization.report.base.BaseListFragment_ViewBinding;

public class ProjectFieldListFragment_ViewBinding<T extends ProjectFieldListFragment> extends BaseListFragment_ViewBinding<T> {
    public ProjectFieldListFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.viewStub = (ViewStub) Utils.findRequiredViewAsType(source, R.id.empty_stub, "field 'viewStub'", ViewStub.class);
        target.updateFieldStr = source.getResources().getString(R.string.custom_field_update_desc);
    }

    @Override
    public void unbind() {
        // The target is held in a local before super.unbind(); only viewStub is cleared here, and
        // the string field keeps its value.
        ProjectFieldListFragment target = (ProjectFieldListFragment) this.target;
        super.unbind();
        target.viewStub = null;
    }
}
