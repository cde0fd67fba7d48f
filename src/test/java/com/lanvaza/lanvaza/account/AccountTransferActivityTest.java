/*
 * Calls the static transfer check directly with intents like the ones home receives, and inspects
 * what the shadow application records as started. An intent carrying the auth extra must start the
 * transfer activity and pass the extra on. One without it, or no intent at all, must start nothing
 * and return false.
 */
package com.lanvaza.lanvaza.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lanvaza.account.response.AccountAuthRes;
import com.lanvaza.account.tools.AccountConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The home screen hands an intent that carries a sign-in result to the account transfer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountTransferActivityTest {

    @Test
    public void intentWithAccountIsTakenOver() {
        Application app = RuntimeEnvironment.getApplication();
        AccountAuthRes auth = new AccountAuthRes();
        auth.setAccessToken("tok-1");
        // AccountAuthRes goes in as a Serializable extra and is read back below with
        // getSerializableExtra.
        Intent home = new Intent().putExtra(AccountConstant.EXTRA_ACCOUNT_AUTH, auth);

        assertTrue(AccountTransferActivity.handleAccountTransfer(app, home));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountTransferActivity.class.getName(), started.getComponent().getClassName());
        // The extra in the started intent still holds the access token that went in.
        assertEquals("tok-1", ((AccountAuthRes) started.getSerializableExtra(AccountConstant.EXTRA_ACCOUNT_AUTH)).getAccessToken());
    }

    @Test
    public void plainHomeIntentIsLeftToHome() {
        Application app = RuntimeEnvironment.getApplication();
        // An unrelated extra on its own does not count as a sign-in result.
        assertFalse(AccountTransferActivity.handleAccountTransfer(app, new Intent().putExtra("tab", 2)));
        assertFalse(AccountTransferActivity.handleAccountTransfer(app, null));
        // Neither call above may have started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
