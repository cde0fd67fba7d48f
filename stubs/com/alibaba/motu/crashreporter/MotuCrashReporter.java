package com.alibaba.motu.crashreporter;

import android.content.Context;

/**
 * Stand-in for the Motu crash reporter SDK (not served by any registry): it keeps what the app
 * hands it (app key, version, settings, user nick) and reports nothing; crashes take the
 * platform's default path.
 */
public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private boolean enabled;
    private String appKey;
    private String appVersion;
    private ReporterConfigure configure;
    private String userNick;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public void enable(Context context, String appId, String appKey, String appVersion,
                       String channel, Object listener, ReporterConfigure configure) {
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.configure = configure;
        this.enabled = true;
    }

    public void registerLifeCallbacks(Context context) {
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
