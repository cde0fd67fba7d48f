/*
 * Opens the device-permission screen, binds the row at position 1 by hand, checks its title and
 * taps its go-to-settings view, then reads the intent that Robolectric recorded. The adapter is
 * driven directly with onCreateViewHolder and onBindViewHolder, so the test does not depend on the
 * list having laid out its rows.
 */
package com.lanvaza.lanvaza.setting.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.SharedPrefProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The device-permission settings list names each permission and sends the user to the system page that grants it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivateDevicePermissionSettingActivityTest {

    @Test
    public void listsDevicePermissionsAndOpensTheAppsSystemSettings() {
        SharedPrefProvider.init(RuntimeEnvironment.getApplication());
        ActivityController<PrivateDevicePermissionSettingActivity> controller =
                Robolectric.buildActivity(PrivateDevicePermissionSettingActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        PrivateDevicePermissionSettingActivity activity = controller.setup().get();

        RecyclerView list = activity.findViewById(R.id.rcv);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The list holds four permission rows.
        assertEquals(4, adapter.getItemCount());
        // The view type is read for position 1, so the holder matches the layout that row uses.
        RecyclerView.ViewHolder camera = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        adapter.onBindViewHolder(camera, 1);
        // The title is matched by substring against the expected label, so surrounding text may
        // differ.
        assertTrue(((TextView) camera.itemView.findViewById(R.id.tvTitle)).getText().toString().contains("相机"));

        camera.itemView.findViewById(R.id.tvGoSetting).performClick();

        // The tap should have started the system app-details page, with the data URI "package:"
        // followed by this app's package name.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + activity.getPackageName(), next.getDataString());
    }
}
