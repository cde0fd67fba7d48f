package app.common;

import android.os.Build;

/**
 * The device maker, from Build.MANUFACTURER (case ignored), for picking a vendor push channel.
 */
public final class DeviceBrand {

    private DeviceBrand() {
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
