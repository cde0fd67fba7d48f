/*
 * Keeps two flags, entered and joining, plus a MeetingRepository created per instance, inside an
 * Android ViewModel so they outlive configuration changes of the owning screen; both flags start
 * false.
 */
package com.lanvaza.meeting.entrance;

import androidx.lifecycle.ViewModel;

import app.core.MeetingRepository;

public final class MeetingEntranceViewModel extends ViewModel {
    private boolean entered;
    private final MeetingRepository entranceState = new MeetingRepository();
    private boolean joining;

    public final boolean getEntered() {
        return this.entered;
    }

    public final boolean getJoining() {
        return this.joining;
    }

    public final void setEntered(boolean entered) {
        this.entered = entered;
    }

    public final void setJoining(boolean joining) {
        this.joining = joining;
    }
}
