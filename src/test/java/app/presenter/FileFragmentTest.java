/*
 * Hosts FileFragment in a bare FragmentActivity. Its arguments are a TaskFile parsed from JSON
 * under data_obj and the bound type activity. The test checks the same views before and after one
 * call to showDownloadProgress. A signed-up backend is started first and stopped at the end.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import backend.Backend;
import backend.SignedUp;

import com.google.gson.Gson;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.TaskFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A task file's page (not an image) shows its name, size and download control, then its progress. */
@RunWith(RobolectricTestRunner.class)
public class FileFragmentTest {

    @Test
    public void pageShowsTheFileAndItsDownloadProgress() {
        Backend backend = SignedUp.start("Bo Chen");
        Bundle args = new Bundle();
        args.putString("boundToObjectType", "activity");
        // The TaskFile is built by Gson from JSON, so only the listed fields are set; the size is
        // 2048 bytes.
        args.putSerializable("data_obj", new Gson().fromJson(
                "{\"_id\":\"f1\",\"taskId\":\"t1\",\"fileName\":\"pears.txt\",\"fileSize\":2048,\"ext\":\"txt\"}", TaskFile.class));
        FileFragment fragment = new FileFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView returns the created view on
        // the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();

        assertEquals("pears.txt", ((TextView) root.findViewById(R.id.file_name)).getText().toString());
        // 2048 bytes read as 2.00K, that is 2048 / 1024 printed with two decimals.
        assertEquals("2.00K", ((TextView) root.findViewById(R.id.file_size)).getText().toString());
        // The view with id cancel serves as the download control before any progress.
        TextView download = root.findViewById(R.id.cancel);
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals("Download file", download.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.progress_layout).getVisibility());

        // Reports 512 of 2048 bytes with fraction 0.25. The bar then reads 25, so the fraction is
        // shown on a 0 to 100 scale.
        fragment.showDownloadProgress(512, 2048, 0.25f);

        assertEquals(View.GONE, download.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.progress_layout).getVisibility());
        assertEquals(25, ((ProgressBar) root.findViewById(R.id.progress)).getProgress());
        // After progress starts, the download control is hidden, and retry shows next to the
        // progress layout.
        assertEquals(View.VISIBLE, root.findViewById(R.id.retry).getVisibility());
        backend.stop();
    }
}
