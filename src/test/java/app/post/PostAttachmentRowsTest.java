/*
 * Drives the add-post screen under Robolectric. It starts AddPostActivity with the project from
 * ProjectJobsTest and writes two files into a temp directory. Their paths go to the activity's
 * first fragment as an activity result. It then reads the rows in the suffiex container and clicks
 * one row's delete.
 */
package app.post;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.ProjectJobsTest;

import com.lanvaza.lanvaza.post.AddPostActivity;
import com.lanvaza.todo.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * A new post's "Add an attachment": the pictures that the album hands back become rows (item_attachment)
 * that show each file's name, and a row's delete takes its file off again.
 */
public class PostAttachmentRowsTest extends ProjectJobsTest {

    @Test
    public void pickedFilesShowAsRowsAndDeleteTakesOneOff() throws Exception {
        Intent start = new Intent().putExtra("project", project);
        AddPostActivity activity = Robolectric.buildActivity(AddPostActivity.class, start).setup().get();
        // The form is the first fragment that the activity's fragment manager holds once setup has
        // run.
        PostFinderFragment form = (PostFinderFragment) activity.getSupportFragmentManager().getFragments().get(0);
        File dir = Files.createTempDirectory("picked").toFile();
        String tomato = picture(dir, "tomato.png");
        String basil = picture(dir, "basil.png");

        Intent album = new Intent().putStringArrayListExtra("select_images", new ArrayList<>(Arrays.asList(tomato, basil)));
        // Request code 17 with RESULT_OK carries the select_images list, in picking order, into
        // the form.
        form.onActivityResult(17, Activity.RESULT_OK, album);
        ShadowLooper.idleMainLooper();
        ViewGroup rows = activity.findViewById(R.id.suffiex);
        assertEquals(2, rows.getChildCount());
        // Rows follow picking order, tomato at 0 and basil at 1, and file_name shows the bare name
        // rather than the path.
        assertEquals("basil.png", ((TextView) rows.getChildAt(1).findViewById(R.id.file_name)).getText().toString());

        // Deleting row 0 drops tomato. The remaining row's tag is basil's full path, which ties a
        // row to its file.
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(1, rows.getChildCount());
        assertEquals(basil, rows.getChildAt(0).getTag());
    }

    private static String picture(File dir, String name) throws Exception {
        File file = new File(dir, name);
        // A few bytes are written so the picked file exists and is not empty.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        return file.getPath();
    }
}
