/*
 * Binder for VideoMeetingActivity. The constructor assigns the start and join text views found by
 * id in the source view, failing if either is missing or is not a TextView. unbind clears both
 * fields and the target.
 */
package com.lanvaza.lanvaza.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class VideoMeetingActivity_ViewBinding<T extends VideoMeetingActivity> implements Unbinder {
    protected T target;

    public VideoMeetingActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.startMeetingTv = Utils.findRequiredViewAsType(source, R.id.start_meeting_tv, "field 'startMeetingTv'", TextView.class);
        target.joinMeetingTv = Utils.findRequiredViewAsType(source, R.id.join_meeting_tv, "field 'joinMeetingTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.startMeetingTv = null;
        target.joinMeetingTv = null;

        this.target = null;
    }
}
