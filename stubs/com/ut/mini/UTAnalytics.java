// Stand-in for the UT analytics SDK (com.ut.mini, an analytics service served by no Maven registry): hits go to logcat, nothing leaves the app.
package com.ut.mini;

public final class UTAnalytics {

    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker();

    private UTAnalytics() {
    }

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    /** The stand-in needs no set-up: its tracker takes hits at once. */
    public boolean isInitialized() {
        return true;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }
}
