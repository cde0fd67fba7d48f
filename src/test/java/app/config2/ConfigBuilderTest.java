/*
 * Checks how ConfigBuilder turns stored preferences into an ApiConfig. Each test writes settings
 * into the app's shared preferences and then builds a config from them. One test checks the URLs
 * derived from a base-URL setting and the app key and secret. The other checks the defaults used
 * when that setting is blank.
 */
package app.config2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lanvaza.lanvaza.Const;
import com.lanvaza.utils.SharedPrefProvider;

import config.ApiConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The base-URL setting points every client the app builds at one server, here this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigBuilderTest {

    @Before
    public void setUp() {
        SharedPrefProvider.init(RuntimeEnvironment.getApplication());
        // Clearing before each test stops one test's stored values from reaching the other; commit
        // writes synchronously, before build reads them.
        SharedPrefProvider.getAppSharedPref().edit().clear().commit();
    }

    @Test
    public void baseUrlSettingPointsAllServicesAtThatServer() {
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, "http://127.0.0.1:8080/api/")
                .putString(ConfigBuilder.KEY_APP_KEY, "key1")
                .putString(ConfigBuilder.KEY_APP_SECRET, "secret1")
                .commit();

        ApiConfig config = new ConfigBuilder().build();

        // From a base ending in /api/, each service URL keeps scheme, host and port and changes
        // only the path: /account/, /auth/ and /upload/.
        assertEquals("http://127.0.0.1:8080/api/", config.getTbUrl());
        assertEquals("http://127.0.0.1:8080/account/", config.getAccountUrl());
        assertEquals("http://127.0.0.1:8080/auth/", config.getAuthServiceUrl());
        assertEquals("http://127.0.0.1:8080/upload/", config.getUploadUrl());
        assertEquals("key1", config.getAppKey());
        assertEquals("secret1", config.getAppSecret());
    }

    @Test
    public void blankSettingFallsBackToReleaseServer() {
        // A value of only spaces counts as blank.
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, "  ")
                .commit();

        ApiConfig config = new ConfigBuilder().build();

        assertEquals(ConfigBuilder.RELEASE_BASE_URL, config.getBaseUrl());
        // With no key stored, the app key falls back to Const.MOBILE_CLIENT_KEY.
        assertEquals(Const.MOBILE_CLIENT_KEY, config.getAppKey());
    }
}
