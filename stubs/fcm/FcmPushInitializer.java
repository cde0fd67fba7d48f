/*
 * Stand-in for the agoo push SDK's Google FCM channel registrar (outside code, not served by any
 * registry; a push service, not rebuilt). Registration only logs; no token is ever issued, since the FCM servers can't be reached here.
 */
package fcm;

import android.app.Application;
import android.util.Log;

public final class FcmPushInitializer {

    private FcmPushInitializer() {
    }

    public static void register(Application application, String senderId, String appId) {
        Log.i("FcmPushInitializer", "FCM channel not available here; sender " + senderId + ", app " + appId);
    }
}
