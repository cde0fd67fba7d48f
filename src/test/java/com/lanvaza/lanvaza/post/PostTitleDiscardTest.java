/*
 * Opens PostDetailActivity on a post stored straight in the backend and edits its title. It then
 * presses back and clicks the dialog's positive button. The title field must show the original
 * title again, and the stored post's title must be unchanged.
 */
package com.lanvaza.lanvaza.post;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.core.ProjectJobsTest;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.lanvaza.lanvaza.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Backing out of an edited post title asks to discard it: Discard brings the old title back and saves nothing. */
public class PostTitleDiscardTest extends ProjectJobsTest {

    @Test
    public void discardRestoresTheTitle() throws Exception {
        JsonObject user = backend.store().list("users").get(0);
        JsonObject post = new JsonObject();
        post.addProperty("title", "Harvest plan");
        post.addProperty("content", "Rows 1 to 4");
        post.addProperty("_projectId", project.get_id());
        post.add("_creatorId", user.get("_id"));
        String postId = backend.store().insert("posts", post).get("_id").getAsString();

        Intent start = new Intent().putExtra("data_obj_id", postId);
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, start).setup().get();
        EditText title = activity.findViewById(R.id.post_detail_title);
        // The title arrives asynchronously, so this loop runs up to 1000 rounds of idling the main
        // looper and sleeping 10 ms, finding the field again each round. It stops once the field
        // shows the stored title, so the edit below cannot be overwritten by the load.
        for (int i = 0; i < 1000 && (title == null || !"Harvest plan".equals(title.getText().toString())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            title = activity.findViewById(R.id.post_detail_title);
        }
        title.requestFocus();
        title.setText("Harvest plan v2");
        activity.onBackPressed();
        // The latest dialog shown is cast to MaterialDialog, and its positive action is taken as
        // Discard.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // One more idle lets work posted by the click run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Harvest plan", title.getText().toString());
        // Reading the store directly shows that no edited title reached the backend.
        assertEquals("Harvest plan", backend.store().get("posts", postId).get("title").getAsString());
    }
}
