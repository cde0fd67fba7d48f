/*
 * Holds the settings that Spaceship.wakeUp reads once at start-up, and every setter returns the
 * same config so calls chain from create(). Nothing is validated here; Spaceship.init later
 * rejects a missing application, displayer or locale with a NullPointerException.
 */
package com.lanvaza.spaceship;

import android.app.Application;

import java.util.Locale;

public class SpaceConfig {

    private Application application;
    /**
     * When true, the message center keeps its subscription after every captain has finished.
     */
    private boolean keepAlive;
    private BoardPresenter displayer;
    /**
     * Handed to SpacePref.setSuffix during start-up.
     */
    private String prefName;
    private boolean debug;
    private Locale locale;
    /**
     * Name of the asset file that holds the JSON task list Spaceship reads and parses.
     */
    private String taskFile;

    public static SpaceConfig create() {
        return new SpaceConfig();
    }

    public SpaceConfig setApplication(Application application) {
        this.application = application;
        return this;
    }

    public SpaceConfig setKeepAlive(boolean b) {
        this.keepAlive = b;
        return this;
    }

    public SpaceConfig setDisplayer(BoardPresenter displayer) {
        this.displayer = displayer;
        return this;
    }

    public SpaceConfig setPrefName(String prefName) {
        this.prefName = prefName;
        return this;
    }

    public SpaceConfig setDebug(boolean b) {
        this.debug = b;
        return this;
    }

    public Application getApplication() {
        return application;
    }

    public BoardPresenter getDisplayer() {
        return displayer;
    }

    public String getPrefName() {
        return prefName;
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

    public boolean isDebug() {
        return debug;
    }

    public SpaceConfig setLocale(Locale locale) {
        this.locale = locale;
        return this;
    }

    public SpaceConfig setTaskFile(String file) {
        this.taskFile = file;
        return this;
    }
}
