/*
 * Plays another app sharing two files. It writes the files to the cache dir, builds a
 * SEND_MULTIPLE intent of any type that carries their file URIs, and checks that the package
 * manager resolves the intent to ShareToAppActivity alone. It then opens that screen with the
 * intent. Once the list shows both files, a click on "to files" must start ShareFileActivity with
 * both entries in EXTRA_STREAM and finish the share screen.
 */
package com.lanvaza.lanvaza.sharetoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.work.ShareFileActivity;
import com.lanvaza.utils.SharedPrefProvider;

import appcontext.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Share target: another app's SEND_MULTIPLE reaches this screen through the manifest, its files are listed, and "to files" hands them on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareToAppActivityTest {

    /**
     * Writes the file's own name as its content, so each file is non-empty, and returns a file URI
     * for it.
     */
    private static Uri file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(name.getBytes());
        }
        return Uri.fromFile(f);
    }

    @Test
    public void sharedFilesAreListedAndHandedToTheFileUpload() throws Exception {
        SharedPrefProvider.init(RuntimeEnvironment.getApplication());
        // The holder gets the application context before the activity is built, just as
        // preferences are initialised first.
        AppContextHolder.getInstance().attachContext(RuntimeEnvironment.getApplication());
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(file("notes.txt"));
        uris.add(file("photo.png"));
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        // queryIntentActivities matches against the manifest's intent filters; one result means no
        // other activity takes this intent.
        List<ResolveInfo> targets = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0);
        assertEquals(1, targets.size());
        assertEquals(ShareToAppActivity.class.getName(), targets.get(0).activityInfo.name);

        ActivityController<ShareToAppActivity> controller = Robolectric.buildActivity(ShareToAppActivity.class, send);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        ShareToAppActivity activity = controller.setup().get();
        // Runs queued main-thread work so the list is filled before its items are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.share_file_recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(R.id.action_send_to_file).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareFileActivity.class.getName(), next.getComponent().getClassName());
        // The extra is read here as a string list, while the intent sent in carried a Uri list;
        // only the size of 2 is checked.
        assertEquals(2, next.getStringArrayListExtra(Intent.EXTRA_STREAM).size());
        // The share screen finishes once it has handed the files on.
        assertTrue(activity.isFinishing());
    }
}
