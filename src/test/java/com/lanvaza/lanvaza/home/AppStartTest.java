/*
 * Follows a first start across three screens, handing each started Intent to the next screen by
 * hand. Home starts the privacy gate. The gate's dialog is agreed to, and its OK result is fed
 * back to home, which then starts the welcome screen and finishes. On the welcome screen, skipping
 * the guide brings up the pre-check fragment with its login view. A second test disagrees instead,
 * closes the notice with its negative button and checks that the gate stays open and the policy
 * stays unaccepted. The main looper is idled after each step so that fragment transactions and
 * clicks take effect.
 */
package com.lanvaza.lanvaza.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanvaza.account.check.PreCheckFragment;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.fragment.home.GuideFragment;
import com.lanvaza.lanvaza.login.WelcomeActivity;
import com.lanvaza.lanvaza.privacy.GDPRAcceptanceInterceptorActivity;
import com.lanvaza.lanvaza.privacy.PrivacyDialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.UserSettings;

/**
 * A first start runs the manifest's Application and the launcher screen: home asks for the privacy
 * policy first, and once it is accepted, with nobody signed in, sends the user to the welcome
 * screen and closes itself; the welcome screen shows the guide, and skipping it shows the
 * pre-check (sign-in) page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartAsksForPrivacyThenShowsGuideAndPreCheck() {
        // No @Config overrides the application, so the manifest's MainApp is the one running.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadowHome = Shadows.shadowOf(home);
        Intent privacy = shadowHome.getNextStartedActivity();
        assertEquals(GDPRAcceptanceInterceptorActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy gate is the only screen home has started at this point.
        assertNull(shadowHome.getNextStartedActivity());

        GDPRAcceptanceInterceptorActivity gate = Robolectric.buildActivity(GDPRAcceptanceInterceptorActivity.class, privacy).setup().get();
        // Idling lets the dialog fragment's transaction commit, so the tag lookup below finds it.
        ShadowLooper.idleMainLooper();
        PrivacyDialogFragment dialog = (PrivacyDialogFragment) gate.getSupportFragmentManager()
                .findFragmentByTag(PrivacyDialogFragment.TAG);
        dialog.requireView().findViewById(R.id.tvAgree).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(UserSettings.isPrivacyPolicyAccepted());
        assertTrue(gate.isFinishing());
        // The gate reports RESULT_OK as it finishes.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(gate).getResultCode());

        // Robolectric does not pass the gate's result back on its own, so it is given to home with
        // the same Intent.
        shadowHome.receiveResult(privacy, Activity.RESULT_OK, null);
        Intent next = shadowHome.getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // The guide fills R.id.content before the skip button is tapped.
        assertTrue(welcome.getSupportFragmentManager().findFragmentById(R.id.content) instanceof GuideFragment);
        welcome.findViewById(R.id.skip).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(welcome.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PreCheckFragment);
        assertTrue(welcome.findViewById(R.id.accountLoginView).isShown());
    }

    @Test
    public void closingTheDisagreeNoticeKeepsThePrivacyScreen() {
        // Here the gate is opened on its own, without an Intent from home.
        GDPRAcceptanceInterceptorActivity gate = Robolectric.buildActivity(GDPRAcceptanceInterceptorActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        PrivacyDialogFragment dialog = (PrivacyDialogFragment) gate.getSupportFragmentManager()
                .findFragmentByTag(PrivacyDialogFragment.TAG);
        dialog.requireView().findViewById(R.id.tvDisagree).performClick();
        ShadowLooper.idleMainLooper();
        // The latest dialog is the notice that the disagree tap opened.
        MaterialDialog notice = (MaterialDialog) ShadowDialog.getLatestDialog();
        notice.getActionButton(DialogAction.NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Closing the notice with its negative button neither finishes the gate nor marks the
        // policy accepted.
        assertFalse(gate.isFinishing());
        assertFalse(UserSettings.isPrivacyPolicyAccepted());
    }
}
