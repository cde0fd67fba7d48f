/*
 * Binds the retry button and the close text of a MeetingErrorFragment from its inflated view and
 * clears them on unbind. The constructor must run first, and unbind may be called only once.
 */
package com.lanvaza.lanvaza.meeting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class MeetingErrorFragment_ViewBinding implements Unbinder {
    private MeetingErrorFragment target;

    public MeetingErrorFragment_ViewBinding(MeetingErrorFragment target, View source) {
        this.target = target;

        // ButterKnife throws if the id is missing or the view is not a Button. The quoted field
        // name appears in that error.
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
        target.txtClose = Utils.findRequiredViewAsType(source, R.id.txtClose, "field 'txtClose'", TextView.class);
    }

    @Override
    public void unbind() {
        MeetingErrorFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnRetry = null;
        target.txtClose = null;
    }
}
