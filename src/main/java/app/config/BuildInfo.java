/*
 * Works out the build type from the manifest meta-data key "override_build", reads it only once,
 * and falls back to "release" when the value is empty or unreadable. The debug and release checks
 * compare against that cached value. The meta-data is read through AppManager.getApplication(), so
 * the AppManager constructor must already have run.
 */
package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public final class BuildInfo {
    /**
     * Null means the meta-data has not been read yet. Once set, the value is kept for the life of
     * the process.
     */
    private static String buildType = null;

    public static String getBuildType() {
        if (buildType == null) {
            String metaType = readMetaData("override_build");
            buildType = TextUtils.isEmpty(metaType) ? "release" : metaType;
        }
        return buildType;
    }

    /**
     * 128 is the value of PackageManager.GET_META_DATA. The NullPointerException catch covers a
     * null Application and a manifest without meta-data; both cases return "".
     */
    private static String readMetaData(String key) {
        String metaValue = "";
        Context context = AppManager.getApplication();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            metaValue = info.metaData.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Constant", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e("Constant", "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return metaValue;
    }

    /**
     * For example, with "debug" this is true and isReleaseBuild() is false. Any other non-empty
     * value, such as "staging", makes both false.
     */
    public static boolean isDebugBuild() {
        return getBuildType().equals("debug");
    }

    public static boolean isBetaBuild() {
        return false;
    }

    public static boolean isReleaseBuild() {
        return getBuildType().equals("release");
    }

    public static final String USER_AGENT = String.format("Acme/%s ", "  ") + System.getProperty("http.  agent");

    private static String cachedHost = null;

    private static String cachedOrigin = null;


}
