package host;

import android.content.Intent;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Robolectric's package manager shadow, whose permission requests all look alike to its record of
 * started intents (only the last request's asker is kept, so every answer went to it); this one
 * marks each request as its own, so that the session's answer reaches the activity or fragment
 * that asked.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class PermissionAsks extends ShadowApplicationPackageManager {
    private static final AtomicInteger ASKS = new AtomicInteger();

    @Implementation
    protected Intent buildRequestPermissionsIntent(String[] permissions) {
        Intent intent = new Intent("android.content.pm.action.REQUEST_PERMISSIONS");
        intent.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions);
        intent.setPackage(PERMISSION_CONTROLLER_PACKAGE_NAME);
        intent.setIdentifier("permission request " + ASKS.incrementAndGet());
        return intent;
    }
}
