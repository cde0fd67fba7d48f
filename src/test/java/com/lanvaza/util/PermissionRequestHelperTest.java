/*
 * Robolectric supplies the application, which is handed to AppWrapper before each test. The tests
 * call describePermissions on the helper's singleton directly and compare its title and message
 * pairs with string resources read from that same application.
 */
package com.lanvaza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import com.lanvaza.account.R;
import com.lanvaza.app.AppWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import kotlin.Pair;

/** The rationale dialog lists each permission group once, in the order first asked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRequestHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before any helper call, so the helper and the expected strings below resolve
        // resources from the same application.
        AppWrapper.getInstance().setContext(app);
    }

    @Test
    public void bothStoragePermissionsGiveOneEntryBeforeCamera() {
        // Four permissions go in. The two storage ones must fold into one entry placed first, with
        // camera second. The size check of 2 shows that READ_CONTACTS adds no entry.
        List<Pair<String, String>> describes = PermissionRequestHelper.INSTANCE.describePermissions(new String[]{
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS});
        assertEquals(2, describes.size());
        assertEquals(app.getString(R.string.permission_storage), describes.get(0).getFirst());
        assertEquals(app.getString(R.string.permission_storage_message), describes.get(0).getSecond());
        assertEquals(app.getString(R.string.permission_camera), describes.get(1).getFirst());
    }

    @Test
    public void noPermissionsGiveNoDialog() {
        // A null array must give an empty list rather than throw.
        assertTrue(PermissionRequestHelper.INSTANCE.describePermissions(null).isEmpty());
    }
}
