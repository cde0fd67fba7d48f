package com.lanvaza.utils;

/**
 * The distribution region of this build, named by its product flavor: the WeWork and WeChat
 * builds run inside those hosts, which restrict background work such as foreground services.
 */
public final class RegionUtils {

    private RegionUtils() {
    }

    public static boolean isWeWork() {
        return "wework".equals(BuildConfig.FLAVOR);
    }

    public static boolean isWeChat() {
        return "wechat".equals(BuildConfig.FLAVOR);
    }

    public static boolean isRestricted() {
        return isWeWork() || isWeChat();
    }
}
