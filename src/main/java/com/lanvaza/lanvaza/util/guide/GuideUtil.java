/*
 * Keeps onboarding state as two boolean flags and a version code in the default shared
 * preferences. The mark, enable and save methods write the values that the should methods read
 * back.
 */
package com.lanvaza.lanvaza.util.guide;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.AndroidUtil;

@Deprecated
public class GuideUtil {
    public static void markWebGuideShown() {
        SharedPrefProvider.getDefault().edit().putBoolean("KEY_SHOULD_GUIDE_TO_WEB", false).apply();
    }

    public static void saveUpdatedVersion(@NonNull Context context) {
        saveUpdatedVersionWithCommit(context, false);
    }

    @SuppressLint("ApplySharedPref")
    public static void saveUpdatedVersionWithCommit(@NonNull Context context, boolean isSyncCommit) {
        Integer currentVersionCode = AndroidUtil.getVersionCode(context);
        if (currentVersionCode != null) {
            if (isSyncCommit) {
                SharedPrefProvider.getDefault().edit().putInt("KEY_UPDATED_VERSION_GUIDE", currentVersionCode).commit();
            } else {
                SharedPrefProvider.getDefault().edit().putInt("KEY_UPDATED_VERSION_GUIDE", currentVersionCode).apply();
            }
        }
    }

    public static void markWelcomePageShown() {
        SharedPrefProvider.getDefault().edit().putBoolean("KEY_SHOULD_SHOW_WELCOME_PAGE", false).apply();
    }

    public static boolean enableWebGuide() {
        // Uses commit rather than apply, so callers learn whether the write succeeded.
        return SharedPrefProvider.getDefault().edit().putBoolean("KEY_SHOULD_GUIDE_TO_WEB", true)
                .commit();
    }

    public static boolean shouldGuideToWeb() {
        return SharedPrefProvider.getDefault().getBoolean("KEY_SHOULD_GUIDE_TO_WEB", false);
    }

    public static boolean shouldShowUpdatedVersionGuide(@NonNull Context context) {
        Integer currentVersionCode = AndroidUtil.getVersionCode(context);
        // The stored value defaults to -1 until one is saved. On a first launch at version 5, -1
        // differs from 5, so the guide is shown.
        return currentVersionCode != null
                && SharedPrefProvider.getDefault().getInt("KEY_UPDATED_VERSION_GUIDE", -1) != currentVersionCode;
    }

    public static boolean shouldShowWelcomePage() {
        // Defaults to true, so the welcome page shows until markWelcomePageShown has written
        // false.
        return SharedPrefProvider.getDefault().getBoolean("KEY_SHOULD_SHOW_WELCOME_PAGE", true);
    }

    public static boolean isGuideDisabled() {
        return false;
    }

}
