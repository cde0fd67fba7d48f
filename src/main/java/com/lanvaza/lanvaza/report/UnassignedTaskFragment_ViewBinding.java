/*
 * Extends the base list fragment binding with the empty-state ViewStub, bound after the base views
 * and cleared after the base unbind; the lookup fails with an error naming viewStub if the layout
 * lacks it.
 */
package com.lanvaza.lanvaza.report;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.report.base.BaseListFragment_ViewBinding;

public class UnassignedTaskFragment_ViewBinding<T extends UnassignedTaskFragment>
        extends BaseListFragment_ViewBinding<T> {

    public UnassignedTaskFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.viewStub = Utils.findRequiredViewAsType(source, R.id.empty_stub, "field 'viewStub'",
                ViewStub.class);
    }

    @Override
    public void unbind() {
        // The target is read before the base unbind runs, so the stub field can still be cleared
        // on it afterwards.
        T target = this.target;

        super.unbind();
        target.viewStub = null;
    }
}
