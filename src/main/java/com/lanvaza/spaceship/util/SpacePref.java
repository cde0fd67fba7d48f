/*
 * Opens a private SharedPreferences file named from a fixed prefix plus a settable suffix, so each
 * suffix gets its own store. The default file is "space_pref_default".
 */
package com.lanvaza.spaceship.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpacePref {

    private static String suffix = "default";

    private static SharedPreferences openPrefs(Context context, String prefix) {
        return context.getSharedPreferences(prefix + suffix, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs(Context context) {
        return openPrefs(context, "space_pref_");
    }

    public static void setSuffix(String suffix) {
        // A null or blank suffix is ignored and the previous suffix stays in use.
        if (suffix == null || suffix.trim().isEmpty()) return;
        SpacePref.suffix = suffix;
    }

}
