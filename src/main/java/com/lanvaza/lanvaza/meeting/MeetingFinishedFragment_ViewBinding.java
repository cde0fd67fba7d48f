/*
 * Binds the close text and the finish-reason text of a MeetingFinishedFragment from its view, then
 * clears both on unbind. Unbind may run only once.
 */
package com.lanvaza.lanvaza.meeting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MeetingFinishedFragment_ViewBinding implements Unbinder {
    private MeetingFinishedFragment target;

    public MeetingFinishedFragment_ViewBinding(MeetingFinishedFragment target, View source) {
        this.target = target;

        target.txtClose = Utils.findRequiredViewAsType(source, R.id.txtClose, "field 'txtClose'", TextView.class);
        // The field txtFinishReason is looked up by R.id.txtReason, not by an id matching its
        // name, so a layout change must keep that id.
        target.txtFinishReason = Utils.findRequiredViewAsType(source, R.id.txtReason, "field 'txtFinishReason'", TextView.class);
    }

    @Override
    public void unbind() {
        MeetingFinishedFragment target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtClose = null;
        target.txtFinishReason = null;
    }
}
