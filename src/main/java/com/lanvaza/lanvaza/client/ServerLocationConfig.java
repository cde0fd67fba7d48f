/*
 * Stores which server the app uses as an integer in app-level shared preferences, where 0 is the
 * default server and 1 the second. Each load first moves any value still held in user-level
 * preferences into app-level storage.
 */
package com.lanvaza.lanvaza.client;

import android.content.SharedPreferences;

import com.lanvaza.utils.SharedPrefProvider;

public class ServerLocationConfig {

    //保存服务器编号
    public static boolean saveServerLocation(int sLocation) {
        return SharedPrefProvider.getAppSharedPref().edit().putInt("server_location", sLocation).commit();
    }

    public static int loadServerLocation(){
        int sLocation = -1;
        SharedPreferences prefs = SharedPrefProvider.getUserSharedPref();
        sLocation = prefs.getInt("server_location", sLocation);

        // A value other than -1 is copied to app preferences and then reset to -1 in user
        // preferences, so the move happens only once.
        if (sLocation != -1) {
            // 过渡保存至 APP 级别的 SP
            saveServerLocation(sLocation);
            prefs.edit().putInt("server_location", -1).apply();
        }
        return SharedPrefProvider.getAppSharedPref().getInt("server_location", 0);
    }

    //是否为默认服务器
    public static boolean isDefaultLocation(int location) {
        return location == 0;
    }

    //是否为默认服务器
    public static boolean isDefaultServer() {
        return isDefaultLocation(loadServerLocation());
    }

    //是否为第二个服务器
    public static boolean isSecondServer() {
        return isSecondLocation(loadServerLocation());
    }

    //是否为第二个服务器
    public static boolean isSecondLocation(int location) {
        return location == 1;
    }

    public static boolean toggleServerLocation() {
        // Any stored value other than 0 switches to 0, and 0 switches to 1.
        return saveServerLocation(isDefaultServer() ? 1 : 0);
    }
}
