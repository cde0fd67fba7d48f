package com.lanvaza.lanvaza.util;

import static org.junit.Assert.assertEquals;

import android.provider.MediaStore;

import com.lanvaza.lanvaza.imageselector.ImageMediaModel;

import host.Gallery;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat's image job starts at the album (SelectImageActivity), which lists the phone's pictures
 * from the media store by folder: all pictures first, then each folder; a listed file that is gone
 * is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectImageUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theAlbumListsTheGallerysPicturesByFolder() throws Exception {
        File camera = folder.newFolder("DCIM", "Camera");
        File screenshots = folder.newFolder("Pictures", "Screenshots");
        File gone = new File(camera, "gone.png");
        for (File picture : new File[] {new File(camera, "beach.png"), new File(screenshots, "chart.png"), gone}) {
            Files.write(picture.toPath(), new byte[] {1});
            Gallery.add(picture);
        }
        gone.delete();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        Map<String, List<ImageMediaModel>> folders = SelectImageUtil.groupImagesByFolder(RuntimeEnvironment.getApplication());
        assertEquals(2, folders.get(" ALL IMAGE FOLDER ").size());
        assertEquals("Camera", folders.get(camera.getPath()).get(0).getFolderName());
        assertEquals(1, folders.get(screenshots.getPath()).size());
        assertEquals(3, folders.size());
    }
}
