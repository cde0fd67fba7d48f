/*
 * Fluent holder of Tracker settings: each setter stores one value and returns the same object so
 * calls can be chained, and Tracker.wakeUp reads it through the getters. Application, displayer
 * and locale must be set, or initialization throws NullPointerException. Both boolean flags
 * default to false.
 */
package app.tracking;

import android.app.Application;

import java.util.Locale;

public class TrackerConfig {
    private Application application;
    /**
     * When false, the message center shuts down once every trigger is exhausted.
     */
    private boolean keepAlive;
    private BoardDisplayer displayer;
    private String trackingId;
    private String taskFile;
    private boolean logEnabled;
    private Locale locale;

    public static TrackerConfig create() {
        return new TrackerConfig();
    }

    public TrackerConfig setApplication(Application application) {
        this.application = application;
        return this;
    }

    public TrackerConfig setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    public TrackerConfig setDisplayer(BoardDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    /**
     * Passed to SpacePrefs.setSuffix during initialization.
     */
    public TrackerConfig setTrackingId(String trackingId) {
        this.trackingId = trackingId;
        return this;
    }

    public TrackerConfig setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public Application getApplication() {
        return application;
    }

    public BoardDisplayer getDisplayer() {
        return displayer;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getTaskFile() {
        return taskFile;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public TrackerConfig setLocale(Locale locale) {
        this.locale = locale;
        return this;
    }

    /**
     * Names an asset file containing a JSON array of condition entries.
     */
    public TrackerConfig setTaskFile(String taskFile) {
        this.taskFile = taskFile;
        return this;
    }
}
