/*
 * Binds the close and mute-all texts and the participant RecyclerView of an
 * OverallParticipantsFragment from its view, then clears all three on unbind. Each lookup is
 * required, so a layout without one of these ids fails at bind time.
 */
package com.lanvaza.lanvaza.meeting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class OverallParticipantsFragment_ViewBinding implements Unbinder {
    private OverallParticipantsFragment target;

    public OverallParticipantsFragment_ViewBinding(OverallParticipantsFragment target, View source) {
        this.target = target;

        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
        target.tvMuteAll = Utils.findRequiredViewAsType(source, R.id.tvMuteAll, "field 'tvMuteAll'", TextView.class);
        // The list is found under R.id.rcv, a different name from the field rcvParticipantList.
        target.rcvParticipantList = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcvParticipantList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OverallParticipantsFragment target = this.target;
        // After the first unbind, target is null, so a repeated call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvClose = null;
        target.tvMuteAll = null;
        target.rcvParticipantList = null;
    }
}
