/*
 * Drives the account flows that follow a phone sign-up. Each test signs up through the picture
 * check and a phone code, sets a password, then wipes local state as if the app were new. Failures
 * are unwrapped from the RuntimeException that blocking calls throw, so tests can check which
 * exception type the service answer became. Codes are read straight from the in-process server's
 * records.
 */
package com.lanvaza.account.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.annotation.SuppressLint;

import app.config2.ConfigBuilder;
import backend.Backend;

import com.lanvaza.account.AbnormalAccountLoginException;
import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.RiskyAccountLoginException;
import com.lanvaza.account.client.AccountApiFactory;
import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.account.response.CaptchaRes;
import com.lanvaza.client.exceptions.HttpBadRequestException;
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
 * The account jobs after sign-up, through AccountLogic against the backend replacement: a sign-in
 * held back after wrong passwords and confirmed with a code, a risky one, the password reset with
 * a phone code, the password changed from the settings, and the profile's name, title and linked
 * email.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountRecoveryTest {
    /**
     * One phone account string, built by getTbAccount from the two values, shared by every test; a
     * new server is started for each test.
     */
    private static final String PHONE = AccountLogic.getTbAccount("13800138000", 86);
    private Backend backend;
    /**
     * One AccountLogic serves a whole test; local state is reset through the preference stores
     * rather than by new instances.
     */
    private final AccountLogic logic = new AccountLogic();

    @Before
    public void setUp() {
        // The server is started first, because newInstall needs its base URL.
        backend = Backend.start(0, null);
        SharedPrefProvider.init(RuntimeEnvironment.getApplication());
        newInstall();
        // Installed after newInstall has stored the server's base URL under
        // ConfigBuilder.KEY_BASE_URL.
        AccountApiFactory.setConfigBuilder(new ConfigBuilder());
        AccountFacade.registerDefaultInterceptors();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @SuppressLint("ApplySharedPref")
    private void newInstall() {
        // Clearing all three stores drops the signed-in user. The base URL is then written back so
        // the clients keep reaching the same server, and commit makes each write finish before the
        // next call.
        SharedPrefProvider.getUserSecureSharedPref().edit().clear().commit();
        SharedPrefProvider.getAppSecureSharedPref().edit().clear().commit();
        SharedPrefProvider.getAppSharedPref().edit().clear()
                .putString(ConfigBuilder.KEY_BASE_URL, backend.getBaseUrl()).commit();
    }

    /** A passed picture check, then the code sent to the phone. */
    private String sendCode(AccountLogic.VerificationCodeType type) {
        // The uid from the setup answer ties the validation and the code request together.
        CaptchaRes check = logic.getCaptchaSetup("5", "en").blockingGet();
        logic.getCaptchaValid("5", "en", check.getUid(), check.getImageName()).blockingGet();
        logic.sendVerificationCode(PHONE, check.getUid(), type).blockingAwait();
        // The code comes from the server's record for this phone, so no message has to be
        // received.
        return backend.verificationCode(PHONE);
    }

    private void signUpAndLeave() {
        // The code is traded for a verify value, and that value, not the code, is what the phone
        // sign-up takes.
        String verify = logic.checkVerificationCode(PHONE, sendCode(AccountLogic.VerificationCodeType.REGISTER),
                AccountLogic.VerificationCodeType.REGISTER).blockingGet().getVerify();
        logic.signupWithPhone(PHONE, "Ann Lee", null, verify).blockingGet();
        // The password is set while still signed in after sign-up; newInstall then clears that
        // local sign-in so each test starts by signing in.
        logic.initializePassword("Secret123").blockingAwait();
        newInstall();
    }

    private Throwable signInFails(String password) {
        try {
            logic.loginWithPhone(PHONE, password).blockingGet();
        } catch (RuntimeException e) {
            // Blocking calls wrap a checked error in a RuntimeException, so the cause is returned
            // when there is one and the exception itself otherwise.
            return e.getCause() == null ? e : e.getCause();
        }
        fail("the sign-in must be refused");
        // fail throws, so this return is never reached.
        return null;
    }

    @Test
    public void wrongPasswordsHoldTheRightOneBackUntilACodeConfirmsIt() {
        signUpAndLeave();
        // Three wrong passwords come back as plain service errors before the account is held back.
        for (int i = 0; i < 3; i++) {
            assertTrue(signInFails("Wrong1234") instanceof TBApiException);
        }
        // The right password after those failures is refused with an abnormal-login error whose
        // response holds a token for the code check.
        Throwable held = signInFails("Secret123");
        assertTrue(held instanceof AbnormalAccountLoginException);
        String token = ((AbnormalAccountLoginException) held).getResponse().getToken();
        assertFalse(logic.isLogin());

        String code = sendCode(AccountLogic.VerificationCodeType.ABNORMAL_ACCOUNT_VERIFY);
        try {
            // A wrong code is refused with the server's message, and the same token still works
            // with the real code right after.
            logic.checkVerifyMessageWithToken(token, "000000").blockingGet();
            fail("a wrong code must be refused");
        } catch (RuntimeException e) {
            assertEquals("The verification code is wrong", e.getCause().getMessage());
        }
        // The right code with the held token completes the sign-in, with no password sent again.
        logic.checkVerifyMessageWithToken(token, code).blockingGet();
        assertTrue(logic.isLogin());

        // The wrong passwords are forgotten: the next sign-in goes through at once.
        newInstall();
        logic.loginWithPhone(PHONE, "Secret123").blockingGet();
        assertTrue(logic.isLogin());
    }

    @Test
    public void manyWrongPasswordsMakeTheSignInRiskyUntilThePasswordIsReset() {
        signUpAndLeave();
        // Six wrong attempts, twice the three above, make the next right password a risky-login
        // error; the types of these six failures are not checked.
        for (int i = 0; i < 6; i++) {
            signInFails("Wrong1234");
        }
        assertTrue(signInFails("Secret123") instanceof RiskyAccountLoginException);

        String verify = logic.checkVerificationCode(PHONE, sendCode(AccountLogic.VerificationCodeType.RESET_PASSWORD),
                AccountLogic.VerificationCodeType.RESET_PASSWORD).blockingGet().getVerify();
        // The reset uses only the verify value, with no sign-in and no old password.
        logic.resetPasswordWithVerify("Newpass99", verify).blockingAwait();

        // After the reset the old password fails as a plain service error, and the new one signs
        // in.
        assertTrue(signInFails("Secret123") instanceof TBApiException);
        logic.loginWithPhone(PHONE, "Newpass99").blockingGet();
        assertTrue(logic.isLogin());
    }

    @Test
    public void changingThePasswordFromTheSettingsNeedsTheCurrentOne() {
        signUpAndLeave();
        logic.loginWithPhone(PHONE, "Secret123").blockingGet();
        try {
            logic.resetPassword("Wrong1234", "Garden2027").blockingAwait();
            fail("a wrong current password must be refused");
        } catch (RuntimeException e) {
            // What ResetPasswordPresenter shows as "the current password is wrong".
            assertTrue(e.getCause() instanceof HttpBadRequestException);
        }
        // With the right current password the change goes through; a new install then shows the
        // old password refused and the new one accepted.
        logic.resetPassword("Secret123", "Garden2027").blockingAwait();

        newInstall();
        assertTrue(signInFails("Secret123") instanceof TBApiException);
        logic.loginWithPhone(PHONE, "Garden2027").blockingGet();
        assertTrue(logic.isLogin());
    }

    @Test
    public void profileNameTitleAndLinkedEmailAreSavedForTheSignedInUser() {
        signUpAndLeave();
        logic.loginWithPhone(PHONE, "Secret123").blockingGet();
        // The profile is read while signed in, edited in place and sent back whole.
        AccountInfo info = logic.getAccountInfo().blockingGet();
        info.setName("Ann Li");
        info.setTitle("Designer");
        logic.updateAccountInfo(info).blockingGet();

        AccountInfo read = logic.getAccountInfo().blockingGet();
        assertEquals("Ann Li", read.getName());
        assertEquals("Designer", read.getTitle());
        // The phone from sign-up is still present after the update.
        assertNotNull(read.getPhone());

        // An email linked to the account (BindEmailActivity's add) signs in with the same password.
        logic.addEmail("ann@example.com").blockingAwait();
        newInstall();
        logic.loginWithEmail("ann@example.com", "Secret123").blockingGet();
        assertEquals("Ann Li", logic.getAccountInfo().blockingGet().getName());
    }
}
