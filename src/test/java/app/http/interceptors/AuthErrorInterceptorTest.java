package app.http.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.config2.ConfigBuilder;
import app.core.UserSettings;
import backend.Backend;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.utils.SharedPrefProvider;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A request of the core API with a token that the server doesn't know signs the user out: the
 * session is cleared and the app restarts at home, told it was kicked off.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthErrorInterceptorTest {
    private Backend backend;
    private SecurityManager previous;
    private final AtomicInteger exits = new AtomicInteger();

    @Before
    public void setUp() {
        backend = Backend.start(0, null);
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        SharedPrefProvider.init(app);
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, backend.getBaseUrl()).commit();
        UserSettings.setPrivacyPolicyAccepted(true);
        app.initialize();
        previous = System.getSecurityManager();
        // The app's restart ends the process (System.exit): that is what the test waits for.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exits.incrementAndGet();
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
    }

    @After
    public void tearDown() {
        System.setSecurityManager(previous);
        backend.stop();
    }

    @Test
    public void unknownTokenSignsOutAndRestartsAtHome() throws Exception {
        AccountLogic logic = new AccountLogic();
        logic.getPersistAccessToken().accept("token-the-server-never-gave");
        assertTrue(logic.isLogin());

        // The restart ends the call along with the process, so the test waits for the exit.
        new UserSettings().fetchPreference().test();
        for (int i = 0; i < 100 && exits.get() == 0; i++) {
            Thread.sleep(100);
        }

        assertEquals(1, exits.get());
        assertFalse(logic.isLogin());
        Intent restart = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("kickoff", false));
    }
}
