/*
 * Seeds the saved share routes in user preferences, then opens each share screen with a one-file
 * SEND intent and checks its route list. The last workspace and one route per screen are written
 * under "global_add_work" and "global_add_post" before any activity starts, so each screen finds
 * them when it is created. open builds the activity and waits for the list's adapter, and
 * assertChosen reads that adapter.
 */
package com.lanvaza.lanvaza.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ProjectJobsTest;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.post.SharePostActivity;
import com.lanvaza.lanvaza.work.ShareFileActivity;
import com.lanvaza.utils.SharedPrefProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A share after a saved project: the files' and the post's share screens show the project that the
 * last share saved (which RouteAdapter reports from inside its constructor) as the chosen route.
 */
public class ShareSavedRouteTest extends ProjectJobsTest {

    @Test
    public void sharesAfterASavedProjectShowItChosen() throws Exception {
        // commit() rather than apply() writes the value at once, so it is stored before the
        // activities read it.
        SharedPrefProvider.getUserSharedPref().edit().putString("last_workspace_id", organization.get_id()).commit();
        // The file route is extended with the project's root collection, so it points into the
        // project's files; the post route stays at project level.
        Route files = new Route(null, organization.get_id(), project.get_id(), project.getName(), false, Route.TYPE_FILE)
                .addRoute(project.get_rootCollectionId(), project.getName());
        SharedPrefProvider.putObject(SharedPrefProvider.getUserSharedPref(), "global_add_work", Collections.singletonList(files));
        SharedPrefProvider.putObject(SharedPrefProvider.getUserSharedPref(), "global_add_post", Collections.singletonList(
                new Route(null, organization.get_id(), project.get_id(), project.getName(), false, Route.TYPE_POST)));

        // Both screens must show the same saved project as chosen.
        assertChosen(open(ShareFileActivity.class));
        assertChosen(open(SharePostActivity.class));
    }

    private static RecyclerView open(Class<? extends Activity> type) throws Exception {
        // A real file in the cache dir gives the intent a path that exists.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "seeds".getBytes());
        Intent intent = new Intent(Intent.ACTION_SEND).putStringArrayListExtra(Intent.EXTRA_STREAM,
                new ArrayList<>(Collections.singletonList(file.getAbsolutePath())));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // The theme is set before setup because AppCompat views need an AppCompat theme when they
        // are inflated.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        RecyclerView routes = controller.setup().get().findViewById(R.id.recyclerview);
        // The adapter can be attached after background work, so this runs queued main-thread tasks
        // and sleeps 10 ms, up to 1000 times (about 10 s), and returns the list even if it still
        // has no adapter.
        for (int i = 0; i < 1000 && routes.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return routes;
    }

    /** The saved project's row, then the "Choose a project" footer. */
    private void assertChosen(RecyclerView routes) {
        RouteAdapter adapter = (RouteAdapter) routes.getAdapter();
        // Two items are the one saved route's row plus the footer.
        assertEquals(2, adapter.getItemCount());
        // The checked route has to be set already when the adapter is read, since it is reported
        // from the constructor.
        assertEquals(project.get_id(), adapter.getCheckedRoute().getProjectId());
    }
}
