/*
 * Decides whether to show first-run guides, based on the current user's last-entered record for
 * each platform. checkUser must run before shouldShowHomeGuide, because the static flags stay
 * false until it fills them in. The home guide shows only when the user has never entered on
 * Android, iOS or web. NEVER_IN_PROJECT is public and is not set here.
 */
package com.lanvaza.lanvaza.util;

import com.lanvaza.model.User;
import com.lanvaza.lanvaza.lanvaza.MainApp;

public class GuideUtil {

    public static String NEVER                     = "NEVER";
    private static boolean NEVER_IN_ANDROID        = false;
    private static boolean NEVER_IN_IOS            = false;
    private static boolean NEVER_IN_WEB            = false;
    public static boolean NEVER_IN_PROJECT         = false;

    public static boolean SHOWED_FIRST_HOME_GUIDE  =  false;
    public static boolean SHOWED_SECOND_HOME_GUIDE = false;


    public static void checkUser() {

        User.LastEntered lastEntered = MainApp.getUSER().getLastEntered();

        // A user with no lastEntered record leaves all flags as they were.
        if (lastEntered != null) {

            String android = lastEntered.getAndroid();
            String web = lastEntered.getWeb();
            String ios = lastEntered.getIos();

            NEVER_IN_ANDROID = neverEntered(android);

            NEVER_IN_IOS = neverEntered(ios);

            NEVER_IN_WEB = neverEntered(web);

           Logger.d("GuideUtil", "android:" + NEVER_IN_ANDROID + "ios:" + NEVER_IN_IOS + "web:" + NEVER_IN_WEB);

        }
    }

    public static boolean shouldShowHomeGuide() {
        return NEVER_IN_ANDROID && NEVER_IN_IOS && NEVER_IN_WEB;
    }

    public static boolean shouldShowProjectGuide() {
        return NEVER_IN_PROJECT && NEVER_IN_IOS;
    }

    public static boolean neverEntered (String string) {

        // Null counts as entered; only the exact string NEVER means never entered.
        if (string == null) return false;

        return NEVER.equals(string);
    }

}
