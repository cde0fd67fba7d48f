/*
 * Attaches the view stub from the layout to NotStartedTaskFragment and detaches it again, on top
 * of the base list binding. The constructor lets the base bind its views first. Unbind clears this
 * class's field before handing off to the base, and a second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListFragment_ViewBinding;

public class NotStartedTaskFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private NotStartedTaskFragment target;

    public NotStartedTaskFragment_ViewBinding(NotStartedTaskFragment target, View source) {
        super(target, source);

        this.target = target;

        // The lookup fails if the layout has no R.id.viewStub or if that view is not a ViewStub.
        target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        NotStartedTaskFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewStub = null;

        super.unbind();
    }
}
