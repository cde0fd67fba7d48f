package com.lanvaza.lanvaza.util;

import android.app.Activity;

/**
 * Page views: each call records one view of the activity's screen, named by its class, through
 * the app's {@link AnalyticsTracker}.
 */
public final class PageTracker {

    private PageTracker() {
    }

    public static void track(Activity activity) {
        AnalyticsTracker.track("page_view", activity.getClass().getSimpleName(), null);
    }
}
