/*
 * Checks that a project's chat, opened by itself in ChatDetailActivity with only a projectId
 * extra, offers a "Project info" toolbar item that starts ProjectDetailActivity for that project.
 * The project comes from the inherited ProjectJobsTest setup.
 */
package com.lanvaza.lanvaza.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import app.core.ProjectJobsTest;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A project's chat opened on its own (ChatDetailActivity, as the chat list and a group chat
 * notification open it) offers "Project info", which opens the project; its tab inside the project
 * doesn't.
 */
public class ChatProjectInfoJobTest extends ProjectJobsTest {

    @Test
    public void projectChatOpenedOnItsOwnOpensItsProject() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("projectId", project.get_id());
        ChatDetailActivity activity = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem info = null;
        // The menu item may show up only after work posted to the main looper. So the loop idles
        // the looper and sleeps 10 ms, for at most 500 rounds (about 5 s), until the item exists
        // and is visible.
        for (int i = 0; i < 500 && (info == null || !info.isVisible()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // "Project info" reuses the pin item's id, and the unpin item must stay hidden
            // alongside it.
            info = toolbar.getMenu().findItem(R.id.pin);
        }
        assertTrue(info.isVisible());
        assertEquals("Project info", info.getTitle().toString());
        assertFalse(toolbar.getMenu().findItem(R.id.unpin).isVisible());

        // The selection goes through onMenuItemSelected with the options-panel feature, as a tap
        // on the toolbar menu would. The started intent must name ProjectDetailActivity and carry
        // the project id under "data_obj_id".
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, info);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(project.get_id(), opened.getStringExtra("data_obj_id"));
    }
}
