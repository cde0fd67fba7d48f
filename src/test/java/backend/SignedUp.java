package backend;

import android.annotation.SuppressLint;

import app.config2.ConfigBuilder;
import app.core.UserSettings;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.utils.SharedPrefProvider;

import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * Test setup shared by the job tests: starts the backend replacement in-process, points the app's
 * base_url setting at it, sets the app up as MainApp does once the privacy policy is accepted, and
 * signs the given users up by email ("Ann Lee" as ann@example.com, password pw-1234) through the
 * app's own AccountLogic; the last one stays signed in.
 */
public final class SignedUp {
    private SignedUp() {
    }

    @SuppressLint("ApplySharedPref")
    public static Backend start(String... names) {
        Backend backend = Backend.start(0, null);
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        SharedPrefProvider.init(app);
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, backend.getBaseUrl()).commit();
        UserSettings.setPrivacyPolicyAccepted(true);
        app.initialize();
        for (String name : names) {
            String email = name.split(" ")[0].toLowerCase(Locale.ROOT) + "@example.com";
            new AccountLogic().signupWithEmail(email, name, "pw-1234").blockingGet();
        }
        return backend;
    }
}
