/*
 * Writes two small PNG files to the app cache and puts them, checked, into ImageFolderCache as a
 * single album folder. It then opens PhotoOperateActivity on the second picture, clicks rotate and
 * then confirm, and pumps the main looper until the activity finishes. The result must hold two
 * paths and the second model's orientation must be 270. The second output must be a JPEG whose
 * decoded bounds are 1080 by 2160.
 */
package com.lanvaza.lanvaza.imageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import backend.Backend;
import backend.SignedUp;

import com.lanvaza.lanvaza.R;

import image.picker.ImageFolderCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Two pictures checked in the album; the preview turns the second one a quarter and confirms: both
 * come back as new pictures, scaled so the short side is 1080, the turned one upright.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoOperateActivityTest {
    /**
     * Started before each test and stopped after it, so every run gets its own backend.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = SignedUp.start("Ann Lee");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void confirmsTheCheckedPicturesWithTheTurnedOneUpright() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Both models start checked with orientation 0; the list is kept so the test can read the
        // orientation the activity writes back into it.
        List<ImageMediaModel> all = new ArrayList<>(Arrays.asList(
                new ImageMediaModel(picture(new File(dir, "seedlings.png")), true, 0),
                new ImageMediaModel(picture(new File(dir, "trellis.png")), true, 0)));
        // The folder key must be the same string that loadFolder is given; the map holds this
        // single folder.
        ImageFolderCache.getInstance().setFolders(Collections.singletonMap(" ALL IMAGE FOLDER ", all));
        ImageFolderCache.getInstance().loadFolder(" ALL IMAGE FOLDER ");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoOperateActivity.class)
                .putExtra("position", 1);
        PhotoOperateActivity activity = Robolectric.buildActivity(PhotoOperateActivity.class, intent).setup().get();
        // Idling runs the work that setup posted to the main looper before any click happens.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.rotate_button).performClick();
        activity.findViewById(R.id.confirm_button_7b).performClick();
        // Confirming finishes asynchronously, so up to 200 rounds of 25 ms (about 5 s) are allowed
        // before the result is read.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> paths = (List<String>) shadowOf(activity).getResultIntent().getSerializableExtra("select_images");
        assertEquals(2, paths.size());
        // A single rotate click leaves the model's orientation at 270.
        assertEquals(270, all.get(1).orientation);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the bounds are decoded, so the output's size is read without allocating its pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths.get(1), bounds);
        assertTrue(paths.get(1).endsWith(".jpg"));
        // Worked numbers: the source is 40 × 20, which is 20 × 40 once upright. Scaling the short
        // side from 20 to 1080 is a factor of 54, so the long side becomes 40 × 54 = 2160.
        assertEquals(1080, bounds.outWidth);
        assertEquals(2160, bounds.outHeight);
    }

    private static String picture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 20 ARGB bitmap is wider than tall, so a quarter turn swaps which side is the
            // short one.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // ImageMediaModel is built from this path string.
        return file.getPath();
    }
}
