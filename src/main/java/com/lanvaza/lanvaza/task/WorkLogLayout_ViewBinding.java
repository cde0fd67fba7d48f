/*
 * Fills the required-marker image and summary text fields of a work-log layout from its root view,
 * and clears both on unbind so the layout no longer holds them.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkLogLayout_ViewBinding implements Unbinder {
    private WorkLogLayout target;

    /**
     * Both ids must exist in source with matching view types; otherwise construction throws and
     * any later field stays unset.
     */
    public WorkLogLayout_ViewBinding(WorkLogLayout target, View source) {
        this.target = target;
        target.requiredIv = Utils.findRequiredViewAsType(source, R.id.iv_required, "field 'requiredIv'", ImageView.class);
        target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tv_work_log_summary, "field 'mTvSummary'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkLogLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.requiredIv = null;
        target.mTvSummary = null;
    }
}
