/*
 * Binds ProjectOverviewFragment's view stub and update string after the base list bindings, and
 * releases the stub when unbound.
 */
package com.lanvaza.lanvaza.customfield;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListFragment_ViewBinding;

public class ProjectOverviewFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private ProjectOverviewFragment target;

    public ProjectOverviewFragment_ViewBinding(ProjectOverviewFragment target, View view) {
        super(target, view);
        this.target = target;

        // Throws if the layout lacks vs_recycler or it isn't a ViewStub.
        target.viewStub = Utils.findRequiredViewAsType(view, R.id.vs_recycler, "field 'viewStub'", ViewStub.class);
        target.updateFieldStr = view.getContext().getResources().getString(R.string.custom_field_update_desc);
    }

    @Override
    public void unbind() {
        ProjectOverviewFragment target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view reference is cleared. The string field keeps its value.
        target.viewStub = null;

        super.unbind();
    }
}
