/*
 * Drives the share screen of one task from the first load to sending the link in a chat.
 * ShareActivity receives a ShareContentModel through the "SHARE_MODEL" extra, and each tap
 * triggers backend calls. After every tap the test polls with await until a view changes, then
 * reads the backend's "sharelinks" and "activities" records. The chat picker is started for a
 * result, and the result is fed back through Robolectric's shadow.
 */
package com.lanvaza.lanvaza.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import backend.Backend;
import backend.SignedUp;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.chat.create.NewChatActivity;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A signed-in user shares a task by link: the share screen starts with reading by link off, the
 * switch makes a read-only link, and another comment mode makes the link again with that mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        // Each test gets a new backend with the user signed up, and tearDown stops it.
        backend = SignedUp.start("Ann Lee");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void turnsReadingByLinkOnAndChangesItsCommentMode() throws Exception {
        ShareContentModel model = new ShareContentModel();
        model.setId("task-of-ann");
        model.setType("task");
        model.setTitle("Write the plan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("SHARE_MODEL", model);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        View placeHolder = activity.findViewById(R.id.place_holder);
        View content = activity.findViewById(R.id.content_layout);
        // A visible placeholder means the first load finished and no link exists yet.
        await(() -> placeHolder.getVisibility() == View.VISIBLE);
        // The share type label starts as the read-only radio text.
        assertEquals(activity.getString(R.string.wx_share_radio_read),
                ((TextView) activity.findViewById(R.id.tv_share_type)).getText().toString());

        // Turning the switch on creates the link; the wait ends when the content layout shows.
        activity.findViewById(R.id.switchCompat).performClick();
        await(() -> content.getVisibility() == View.VISIBLE);
        List<JsonObject> links = backend.store().list("sharelinks");
        assertEquals(1, links.size());
        // The new link has comment mode "public_comment" and is read-only.
        assertEquals("public_comment", links.get(0).get("commentMode").getAsString());
        assertEquals(true, links.get(0).get("isReadonly").getAsBoolean());

        // Picking "no comment" changes the existing link rather than adding one, so the count
        // stays 1.
        activity.findViewById(R.id.layout_no_comment).performClick();
        TextView mode = activity.findViewById(R.id.tv_current_mode);
        await(() -> activity.getString(R.string.read_no_comment).equals(mode.getText().toString()));
        links = backend.store().list("sharelinks");
        assertEquals(1, links.size());
        assertEquals("no_comment", links.get(0).get("commentMode").getAsString());

        // "Send to a person" opens the chat picker on its people tab.
        activity.findViewById(R.id.privateLayout).performClick();
        // The recorded intent is used both to build the picker here and to deliver the result
        // below.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NewChatActivity.class.getName(), picker.getComponent().getClassName());
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, picker).setup().get();
        // The picker has three tabs, and page 0, the people tab, is current.
        assertEquals(3, ((TabLayout) chat.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(0, ((ViewPager) chat.findViewById(R.id.pager)).getCurrentItem());
        // its project and group tabs are the tree's pickers
        await(() -> chat.getSupportFragmentManager().getFragments().size() == 3);
        java.util.Set<Class<?>> pages = new java.util.HashSet<>();
        chat.getSupportFragmentManager().getFragments().forEach(page -> pages.add(page.getClass()));
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(NewChatActivity.PeoplePage.class,
                app.project.select.ProjectSelectFragment.class, app.project.select.ChatRoomListFragment.class)), pages);

        // The picked person's chat gets the title and the link as a message.
        String annId = backend.store().find("users", "email", "ann@example.com").get("_id").getAsString();
        // Simulates the picker returning a chosen user id; here the user picks herself.
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putExtra("userId", annId));
        // Waits for a room activity to appear, then checks that its comment starts with the task
        // title.
        await(() -> !backend.store().list("activities", "boundToObjectType", "room").isEmpty());
        assertEquals(true, backend.store().list("activities", "boundToObjectType", "room").get(0)
                .getAsJsonObject("content").get("comment").getAsString().startsWith("Write the plan"));
    }

    /**
     * Polls up to 200 times, sleeping 25 ms and running the main looper each time (about 5 s). It
     * returns without failing if the condition never holds, so the next assertion reports it. The
     * final idle runs work queued since the last check.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
