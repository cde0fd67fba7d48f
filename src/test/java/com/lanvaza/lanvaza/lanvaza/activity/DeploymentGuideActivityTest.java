package com.lanvaza.lanvaza.lanvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The deployment guide shows its image, then hands a signed-out user on to the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class DeploymentGuideActivityTest {

    @Test
    public void withoutGuideImageSignedOutUserGoesToWelcome() {
        // The app is set up as after the privacy policy is accepted; nobody is signed in.
        ((MainApp) RuntimeEnvironment.getApplication()).initialize();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeploymentGuideActivity.class);
        DeploymentGuideActivity activity = Robolectric.buildActivity(DeploymentGuideActivity.class, intent)
                .setup().get();
        assertNotNull(activity.findViewById(R.id.deployment_guide_image));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
