package app.common;

import android.app.Activity;

/**
 * Tells whether an activity can still show dialogs: it exists and is neither finishing nor
 * destroyed.
 */
public final class ActivityChecker {

    public static final ActivityChecker instance = new ActivityChecker();

    private ActivityChecker() {
    }

    public boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
