/*
 * Resolves string resource ids against the application's resources, and returns null for ids that
 * are zero or negative without querying them.
 */
package ih;

import app.config.AppManager;

public final class StringResUtils {

    private StringResUtils() {
    }

    public static String getString2(int resId) {
        if (resId <= 0) {
            return null;
        }
        return AppManager.getApplication().getResources().getString(resId);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        if (resId <= 0) {
            return null;
        }
        // formatArgs fill the resource's format specifiers the way String.format does.
        return AppManager.getApplication().getResources().getString(resId, formatArgs);
    }
}
