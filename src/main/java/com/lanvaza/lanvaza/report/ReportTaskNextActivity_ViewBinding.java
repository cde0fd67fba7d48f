/*
 * Binds the empty-state ViewStub on top of the views the base list binding handles, and clears
 * that field again on unbind; the base constructor runs first, so the shared views are bound
 * before this one.
 */
package com.lanvaza.lanvaza.report;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.report.base.BaseListActivity_ViewBinding;

public class ReportTaskNextActivity_ViewBinding<T extends ReportTaskNextActivity>
        extends BaseListActivity_ViewBinding<T>  {
    public ReportTaskNextActivity_ViewBinding(T target, View source) {
        super(target,source);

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
