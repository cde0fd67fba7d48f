/*
 * Eager singleton initializer. On the first initialize it runs the GDPR-gated setup only if the
 * privacy policy has been accepted or the build is not mainline; otherwise that setup waits for a
 * later onAcceptGdpr call. onAttach does nothing.
 */
package app.notification3;

import android.app.Application;
import android.content.Context;

import app.core.UserSettings;
import app.image.AppConfig;

public class ConditionalInitializer extends AppInitializer {

    public static ConditionalInitializer getInstance() {
        return instance;
    }

    private static ConditionalInitializer instance = new ConditionalInitializer();

    @Override
    void onInitialize(final Application application) {
        if(UserSettings.isPrivacyPolicyAccepted() ||
                !AppConfig.isMainline()){
            onAcceptGdpr(application);
        }
    }

    @Override
    void onAttach(final Context context) {
        // Do nothing
    }
}
