package com.lanvaza.account.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.annotation.SuppressLint;

import app.config2.ConfigBuilder;
import backend.Backend;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.client.AccountApiFactory;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.utils.SharedPrefProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Sign-up, then sign-in on a new install, through the app's AccountLogic and account clients as
 * MainApp sets them up, against the backend replacement started in-process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountSignUpSignInTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start(0, null);
        SharedPrefProvider.init(RuntimeEnvironment.getApplication());
        newInstall();
        AccountApiFactory.setConfigBuilder(new ConfigBuilder());
        AccountFacade.registerDefaultInterceptors();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @SuppressLint("ApplySharedPref")
    private void newInstall() {
        SharedPrefProvider.getUserSecureSharedPref().edit().clear().commit();
        SharedPrefProvider.getAppSecureSharedPref().edit().clear().commit();
        SharedPrefProvider.getAppSharedPref().edit().clear()
                .putString(ConfigBuilder.KEY_BASE_URL, backend.getBaseUrl()).commit();
    }

    @Test
    public void signUpThenSignInWithThatEmailAndPassword() {
        AccountLogic logic = new AccountLogic();
        logic.signupWithEmail("ann@example.com", "Ann Lee", "pw-1234").blockingGet();
        assertTrue(logic.isLogin());
        String userId = logic.getUserId();

        newInstall();
        assertFalse(logic.isLogin());
        logic.loginWithEmail("ann@example.com", "pw-1234").blockingGet();

        assertTrue(logic.isLogin());
        assertEquals(userId, logic.getUserId());
        assertEquals("ann@example.com", logic.getAccount());
        assertEquals("Ann Lee", logic.getAccountInfo().blockingGet().getName());
    }

    @Test
    public void wrongPasswordIsRefusedWithAMessageTheSignInPageShows() {
        AccountLogic logic = new AccountLogic();
        logic.signupWithEmail("ann@example.com", "Ann Lee", "pw-1234").blockingGet();
        newInstall();
        try {
            logic.loginWithEmail("ann@example.com", "pw-9999").blockingGet();
            fail("a wrong password must be refused");
        } catch (RuntimeException e) {
            // SignInViewModel shows a TBApiException's message and anything else as a network error.
            assertTrue(e.getCause() instanceof TBApiException);
            assertEquals("The account and password do not match", e.getCause().getMessage());
        }
        assertFalse(logic.isLogin());
    }
}
