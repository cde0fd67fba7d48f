package host;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.function.Function;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The system's side of binding to the app's own services: Robolectric's shadow hands the
 * connection a null binder, while the system creates the service (once) and hands on what its
 * onBind returns. The session says how an intent's service is had (binder).
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class BoundServices extends ShadowContextImpl {
    static Function<Intent, IBinder> binder;

    @Override
    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        IBinder service = binder == null ? null : binder.apply(intent);
        if (service != null) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication())
                    .setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service);
        }
        return super.bindService(intent, connection, flags);
    }
}
