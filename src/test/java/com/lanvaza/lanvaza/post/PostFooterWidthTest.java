/*
 * Builds a post with two attachment files directly in the backend store of the ProjectJobsTest
 * fixture, then opens PostDetailActivity on it. The parent of the attachment rows must be as wide
 * as the list, and the second row's file name must take one line. The screen loads the post
 * asynchronously and Robolectric does not lay views out by itself. So the test pumps the main
 * looper and measures and lays out the window by hand until both rows exist.
 */
package com.lanvaza.lanvaza.post;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.ProjectJobsTest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvaza.lanvaza.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A post's attachment rows sit in its footer, which takes the list's width: each row shows its whole name. */
public class PostFooterWidthTest extends ProjectJobsTest {

    @Test
    public void footerTakesTheListsWidth() throws Exception {
        JsonObject user = backend.store().list("users").get(0);
        JsonArray attachments = new JsonArray();
        // Each name is stored as a works record in the project. The ids that insert returns form
        // the post's attachmentIds in this order, so row 1 is expected to show the second name.
        for (String name : new String[] {"irrigation-log-week32.txt", "harvest-crew-roster.txt"}) {
            JsonObject work = new JsonObject();
            work.addProperty("fileName", name);
            work.addProperty("fileType", "txt");
            work.addProperty("_projectId", project.get_id());
            attachments.add(backend.store().insert("works", work).get("_id"));
        }
        // The post carries both a creator id and an embedded creator object with the same id and
        // name, both copied from the first stored user.
        JsonObject creator = new JsonObject();
        creator.add("_id", user.get("_id"));
        creator.add("name", user.get("name"));
        JsonObject post = new JsonObject();
        post.addProperty("title", "Vineyard logs");
        post.addProperty("content", "Two logs");
        post.addProperty("_projectId", project.get_id());
        post.add("_creatorId", user.get("_id"));
        post.add("creator", creator);
        post.add("attachmentIds", attachments);
        String postId = backend.store().insert("posts", post).get("_id").getAsString();

        Intent start = new Intent().putExtra("data_obj_id", postId);
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, start).setup().get();
        View decor = activity.getWindow().getDecorView();
        ViewGroup rows = activity.findViewById(R.id.post_attachments);
        // Runs up to 1000 rounds of 10 ms, about 10 seconds. Each round runs pending main-thread
        // work, measures the window at exactly 480 by 4000 pixels and lays it out. It then looks
        // the container up again, since the container may not exist until the post has loaded. The
        // loop ends once the container holds two rows and has been laid out.
        for (int i = 0; i < 1000 && (rows == null || rows.getChildCount() < 2 || !rows.isLaidOut()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 4000);
            rows = activity.findViewById(R.id.post_attachments);
        }
        View list = activity.findViewById(R.id.recycler_view);
        // The rows' parent is the footer, so matching the list's width means the footer spans the
        // list.
        assertEquals(list.getWidth(), ((View) rows.getParent()).getWidth());
        TextView second = rows.getChildAt(1).findViewById(R.id.attachment_file_name);
        assertEquals("harvest-crew-roster.txt", second.getText().toString());
        // A line count of 1 at the 480-pixel width is what the test takes as the whole name
        // fitting in its row.
        assertEquals(1, second.getLineCount());
    }
}
