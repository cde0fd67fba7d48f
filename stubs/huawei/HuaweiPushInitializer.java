/*
 * Stand-in for the agoo push SDK's Huawei push channel registrar (outside code, not served by any
 * registry; a push service, not rebuilt). Registration only logs; no token is ever issued, since the Huawei servers can't be reached here.
 */
package huawei;

import android.app.Application;
import android.util.Log;

public final class HuaweiPushInitializer {

    private HuaweiPushInitializer() {
    }

    public static void register(Application application) {
        Log.i("HuaweiPushInitializer", "Huawei push channel not available here");
    }
}
