/*
 * Sends a camera request with code 7 through PermissionHelper.requestPermissions in four
 * situations. A shared PermissionCallback records each answer as a string. In one case the
 * permission is granted before asking. In two, the test answers a system request that the helper
 * starts for result. In the last, no activity is passed. Each test checks the full answer list, so
 * an extra or late answer also fails.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvaza.util.devicepermission.BasePermissionRequest;
import com.lanvaza.util.devicepermission.PermissionCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import appcontext.AppContextHolder;

/** A permission request ends in exactly one answer: granted or rejected, under its request code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionHelperTest {

    /**
     * Filled by the callback; JUnit makes a new instance for each test, so each test starts with
     * an empty list.
     */
    private final List<String> answers = new ArrayList<>();

    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onRequestPermissionsGranted(int requestCode) {
            answers.add("granted " + requestCode);
        }

        @Override
        public void onRequestPermissionsRejected(int requestCode) {
            answers.add("rejected " + requestCode);
        }
    };

    private BasePermissionRequest cameraRequest(Activity activity) {
        // Request code 7 is what every expected answer carries.
        return new BasePermissionRequest(activity, callback, 7) {
            @Override
            protected void providePermissions(List<String> provider) {
                provider.add(Manifest.permission.CAMERA);
            }

            @Override
            public int getRationalText() {
                return 0;
            }
        };
    }

    @Before
    public void setUp() {
        // Attached before each test, so code that reaches for the app context through
        // AppContextHolder finds the Robolectric application.
        AppContextHolder.getInstance().attachContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void grantedPermissionIsAnsweredAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted before the request, so the answer is expected at once, with no activity started
        // and no looper idle.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        PermissionHelper.requestPermissions(cameraRequest(activity));

        assertEquals(Collections.singletonList("granted 7"), answers);
    }

    /** Asks the system for the camera, which answers; the request hears what is granted then. */
    private void askAndAnswer(boolean allow) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper.requestPermissions(cameraRequest(activity));
        // Idling lets the helper start its request, so getNextStartedActivityForResult finds it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // No answer may arrive before the system replies.
        assertEquals(Collections.emptyList(), answers);

        if (allow) {
            // The permission state is set before the result is delivered, because the answer
            // depends on what is granted once the result comes back.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        }
        // The result returns with the same intent the helper started, which ties it to this
        // request.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void permissionAllowedWhenAskedIsGranted() {
        askAndAnswer(true);

        assertEquals(Collections.singletonList("granted 7"), answers);
    }

    @Test
    public void permissionDeniedWhenAskedIsRejected() {
        askAndAnswer(false);

        assertEquals(Collections.singletonList("rejected 7"), answers);
    }

    @Test
    public void requestWithoutActivityIsRejected() {
        // A null activity cannot ask the system, so the request ends as rejected at once.
        PermissionHelper.requestPermissions(cameraRequest(null));

        assertEquals(Collections.singletonList("rejected 7"), answers);
    }
}
