/*
 * Holds the app lock interval, fixed at three minutes and computed once when the class loads.
 */
package com.lanvaza.lanvaza.setting.applock;

import java.util.concurrent.TimeUnit;

public final class AppLockConfig {
    private static final long lockIntervalMillis;

    static {
        lockIntervalMillis = TimeUnit.MINUTES.toMillis(3L);
    }

    public static final long getLockIntervalMillis() {
        return lockIntervalMillis;
    }
}
