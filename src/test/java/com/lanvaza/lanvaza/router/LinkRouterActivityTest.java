package com.lanvaza.lanvaza.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.config2.ConfigBuilder;

import com.lanvaza.account.resetpassword.SetPasswordActivity;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.lanvaza.account.BindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A settings link opened as a person taps it (lanvaza://setting/...) reaches its screen through
 * the link router's chain: the password link the change-password screen, the account link the
 * linked accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkRouterActivityTest {

    private String open(String link) {
        // What MainApp sets up: the resolvers ahead in the chain read the signed-in user from it.
        CoreApiFactory.getSharedInstance().setConfigBuilder(new ConfigBuilder());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Robolectric.buildActivity(LinkRouterActivity.class, view).create();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsLinksOpenTheirScreens() {
        assertEquals(SetPasswordActivity.class.getName(), open("lanvaza://setting/password"));
        assertEquals(BindActivity.class.getName(), open("lanvaza://setting/account"));
    }
}
