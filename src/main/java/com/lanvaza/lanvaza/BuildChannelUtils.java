package com.lanvaza.lanvaza;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import appcontext.AppContextHolder;

/**
 * The distribution channel of this build, read once from the manifest's "channel" meta-data (as
 * app.config.BuildInfo reads "override_build"). Without one, the build is the public edition.
 */
public final class BuildChannelUtils {
    public static final String CHANNEL_PRIVATE = "private";
    public static final String CHANNEL_ENTERPRISE = "enterprise";

    private static String channel;

    private BuildChannelUtils() {
    }

    public static String getChannel() {
        if (channel == null) {
            String value = null;
            Context context = AppContextHolder.getInstance().getContext();
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                value = info.metaData == null ? null : info.metaData.getString("channel");
            } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                value = null;
            }
            channel = value == null ? "" : value;
        }
        return channel;
    }

    /** A privately deployed build. */
    public static boolean isPrivateChannel() {
        return CHANNEL_PRIVATE.equals(getChannel());
    }

    /** The enterprise edition. */
    public static boolean isEnterpriseChannel() {
        return CHANNEL_ENTERPRISE.equals(getChannel());
    }
}
