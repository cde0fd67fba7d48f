/*
 * Stand-in for the ACCS/agoo push SDK (org.android.agoo.common), which no Maven registry serves.
 * The device token that registration issued; none is issued here.
 */
package org.android.agoo.common;

import android.content.Context;

public final class Config {

    private Config() {
    }

    public static String getDeviceToken(Context context) {
        return null;
    }
}
