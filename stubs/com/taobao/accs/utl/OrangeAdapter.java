/*
 * Stand-in for the ACCS push SDK's remote-config adapter (com.taobao.accs), which no Maven
 * registry serves. No remote config service exists here, so no custom device id is configured.
 */
package com.taobao.accs.utl;

import android.content.Context;

public final class OrangeAdapter {

    private OrangeAdapter() {
    }

    public static boolean useCustomDeviceId(Context context) {
        return false;
    }

    public static String getCustomDeviceId(Context context) {
        return null;
    }
}
