/*
 * Checks that VoiceRecordFragment drops a recording whose file holds only the AMR header. It gets
 * the recording through a VoiceRecordEvent on RxBus, must not pass it to its callback, and must
 * show a toast instead.
 */
package com.lanvaza.lanvaza.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import app.rxbus.RxBus;

import appcontext.AppContextHolder;

import com.lanvaza.lanvaza.common.event.VoiceRecordEvent;
import com.lanvaza.model.VoiceRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A recording that ends with an almost empty AMR file is not passed on: the too-short tip shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceRecordFragmentTest {

    @Test
    public void almostEmptyRecordingShowsTipAndIsNotPassedOn() throws Exception {
        // AppContextHolder gets the application before the fragment is created.
        AppContextHolder.getInstance().attachContext(RuntimeEnvironment.getApplication());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        List<String> recorded = new ArrayList<>();
        // commitNow attaches the fragment synchronously, before the event is posted below. The
        // callback only records the paths it receives.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VoiceRecordFragment.newInstance((path, duration) -> recorded.add(path)))
                .commitNow();
        File file = new File(activity.getCacheDir(), "1700000000000.amr");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds nothing but the 6-byte AMR header line, with no audio frames after
            // it.
            out.write("#!AMR\n".getBytes("US-ASCII"));
        }
        VoiceRecord record = new VoiceRecord();
        record.localPath = file.getPath();
        // The duration, 1.2 seconds, is nonzero, so rejection here rests on the file's content.
        record.duration = 1.2f;

        // The assertions follow with no looper idle, so the fragment must handle the event and
        // show its toast during this post.
        RxBus.post(new VoiceRecordEvent(record));

        assertEquals(Collections.emptyList(), recorded);
        assertNotNull(ShadowToast.getLatestToast());
    }
}
