/*
 * Stand-in for the agoo push SDK's Xiaomi push channel registrar (outside code, not served by any
 * registry; a push service, not rebuilt). Registration only logs; no token is ever issued, since the Xiaomi servers can't be reached here.
 */
package xiaomi;

import android.app.Application;
import android.util.Log;

public final class XiaomiPushInitializer {

    private XiaomiPushInitializer() {
    }

    public static void register(Application application, String appId, String appKey) {
        Log.i("XiaomiPushInitializer", "Xiaomi push channel not available here; app " + appId);
    }
}
