/*
 * Static answers to build questions for the rest of the app. Build type questions go to BuildInfo,
 * while each switch reads the package manifest's meta-data again on every call, with nothing
 * cached, so a caller that asks often pays for a package lookup each time.
 */
package com.lanvaza.lanvaza;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import app.config.AppManager;
import app.config.BuildInfo;

/**
 * The build's type and switches. The type is BuildInfo's ("override_build" meta-data, release when
 * absent); each switch is a boolean manifest meta-data entry of the same name, with the value that
 * a release build without the entry has.
 */
public final class Constant {
    private Constant() {
    }

    /**
     * Gives the same result as isReleaseBuild; both ask BuildInfo.
     */
    public static boolean isRelease() {
        return BuildInfo.isReleaseBuild();
    }

    public static boolean isReleaseBuild() {
        return BuildInfo.isReleaseBuild();
    }

    public static boolean isBeta() {
        return BuildInfo.isBetaBuild();
    }

    public static boolean isSelfUpdateEnabled() {
        return readFlag("self_update_enabled", false);
    }

    public static boolean isGdprRequired() {
        return readFlag("gdpr_required", false);
    }

    public static boolean isCrashReportEnabled() {
        return readFlag("crash_report_enabled", true);
    }

    public static boolean isTbTrackEnabled() {
        return readFlag("tb_track_enabled", true);
    }

    public static boolean isInviteEnabled() {
        return readFlag("invite_enabled", true);
    }

    /**
     * Falls back to defaultValue when no application is registered yet, when the manifest has no
     * meta-data, or when the key is absent. For example, a manifest without crash_report_enabled
     * gives true, and one with it set to false gives false.
     */
    private static boolean readFlag(String key, boolean defaultValue) {
        Context context = AppManager.getApplication();
        if (context == null) {
            return defaultValue;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? defaultValue : metaData.getBoolean(key, defaultValue);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is logged rather than thrown, so the switch still answers
            // with its default.
            Log.e("Constant", "Failed to load meta-data: " + e.getMessage());
            return defaultValue;
        }
    }
}
