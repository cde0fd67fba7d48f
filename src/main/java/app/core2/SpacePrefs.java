/*
 * Opens private SharedPreferences files named by a fixed prefix plus a static suffix, so setSuffix
 * switches every later lookup to another space's file.
 */
package app.core2;

import android.content.Context;
import android.content.SharedPreferences;

public class SpacePrefs {
    private static String suffix = "default";

    private static SharedPreferences openPrefs(Context context, String prefix) {
        return context.getSharedPreferences(prefix + suffix, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSpacePrefs(Context context) {
        return openPrefs(context, "space_pref_");
    }

    /**
     * Null, empty or blank ids are ignored, keeping the old suffix; other ids are stored
     * untrimmed.
     */
    public static void setSuffix(String spaceId) {
        if(spaceId == null || spaceId.trim().isEmpty()) return;
        suffix = spaceId;
    }
}
