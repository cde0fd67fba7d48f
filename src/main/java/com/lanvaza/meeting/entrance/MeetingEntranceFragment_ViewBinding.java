/*
 * Looks up the start-meeting and join-meeting layouts by id as plain views and stores them on the
 * fragment. unbind clears both fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.lanvaza.meeting.entrance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class MeetingEntranceFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private MeetingEntranceFragment target;

    public MeetingEntranceFragment_ViewBinding(MeetingEntranceFragment meetingEntranceFragment, View view) {
        this.target = meetingEntranceFragment;
        // Plain View lookups, so any view type with these ids is accepted, but a missing id
        // throws.
        meetingEntranceFragment.layoutStartMeeting = Utils.findRequiredView(view, R.id.layoutStartMeeting, "field 'layoutStartMeeting'");
        meetingEntranceFragment.layoutJoinMeeting = Utils.findRequiredView(view, R.id.layoutJoinMeeting, "field 'layoutJoinMeeting'");
    }

    @Override
    public void unbind() {
        MeetingEntranceFragment meetingEntranceFragment = this.target;
        if (meetingEntranceFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first lets the check above reject any later unbind.
        this.target = null;
        meetingEntranceFragment.layoutStartMeeting = null;
        meetingEntranceFragment.layoutJoinMeeting = null;
    }
}
