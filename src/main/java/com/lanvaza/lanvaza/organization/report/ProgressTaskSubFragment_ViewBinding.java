/*
 * Attaches the empty-state ViewStub, id stub_import, to ProgressTaskSubFragment on top of the base
 * list binding. The constructor binds the base views first. Unbind clears this field and then lets
 * the base unbind, and a second call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListFragment_ViewBinding;

public class ProgressTaskSubFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private ProgressTaskSubFragment target;

    public ProgressTaskSubFragment_ViewBinding(ProgressTaskSubFragment target, View source) {
        super(target, source);

        this.target = target;

        target.viewStub = Utils.findRequiredViewAsType(source, R.id.stub_import, "field 'viewStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        ProgressTaskSubFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewStub = null;

        super.unbind();
    }
}
