package com.lanvaza.lanvaza.track;

import app.common.Analytics;
import com.lanvaza.lanvaza.R;

/**
 * Share page events for the read-mode (comment visibility) selector.
 */
public class ShareTracker {

    /** The read-mode selector on the share page was opened or closed. */
    public static void trackReadModeClick() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_category_share)
                .putResource(R.string.a_eprop_control, R.string.a_category_read)
                .track(R.string.a_event_mode_open);
    }
}
