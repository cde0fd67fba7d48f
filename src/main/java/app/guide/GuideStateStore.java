/*
 * Stores guide and welcome-page state in the app preferences. Two boolean flags are read with
 * their own defaults and cleared by the matching dismiss methods. The current version code can be
 * saved under its own key, either synchronously or in the background.
 */
package app.guide;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.lanvaza.utils.AndroidUtil;
import com.lanvaza.utils.SharedPrefProvider;

@Deprecated
public class GuideStateStore {

    /**
     * Returns a constant false and reads no preference.
     */
    public static boolean isGuideDisabled() {
        return false;
    }

    //更新版本
    public static void saveUpdatedVersion(@NonNull Context context) {
        saveUpdatedVersionWithMode(context, false);
    }

    //resetMode 为 true 时同步写入
    @SuppressLint("ApplySharedPref")
    public static void saveUpdatedVersionWithMode(@NonNull Context context, boolean resetMode) {
        // When the version code is null, nothing is written in either mode.
        final Integer version = AndroidUtil.getVersionCode(context);
        if (version != null) {
            if (resetMode) {
                // commit writes synchronously and returns whether the write succeeded, while apply
                // below queues the write and returns at once.
                SharedPrefProvider.getAppPreferences().edit().putInt("KEY_UPDATED_VERSION_GUIDE", version).commit();
            } else {
                SharedPrefProvider.getAppPreferences().edit().putInt("KEY_UPDATED_VERSION_GUIDE", version).apply();
            }
        }
    }

    public static void dismissWelcomePage() {
        // shouldShowWelcomePage defaults to true, so the welcome page counts as shown until this
        // call stores false.
        SharedPrefProvider.getAppPreferences().edit().putBoolean("KEY_SHOULD_SHOW_WELCOME_PAGE", false).apply();
    }

    /**
     * Defaults to false when unset, and in this class only dismissWebGuide writes this key, always
     * with false.
     */
    public static boolean shouldGuideToWeb() {
        return SharedPrefProvider.getAppPreferences().getBoolean("KEY_SHOULD_GUIDE_TO_WEB", false);
    }

    public static void dismissWebGuide() {
        SharedPrefProvider.getAppPreferences().edit().putBoolean("KEY_SHOULD_GUIDE_TO_WEB", false).apply();
    }

    public static boolean shouldShowWelcomePage() {
        return SharedPrefProvider.getAppPreferences().getBoolean("KEY_SHOULD_SHOW_WELCOME_PAGE", true);
    }
}
