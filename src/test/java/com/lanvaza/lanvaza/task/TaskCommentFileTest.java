/*
 * Seeds the backend with a task, a stored file and a comment activity that attaches the file. It
 * then opens TaskDetailActivity and waits for the file name to appear under the comment layout.
 * Tapping the nearest clickable ancestor must start WorkPreviewActivity for that task at index 0.
 * The project and the backend come from ProjectJobsTest.
 */
package com.lanvaza.lanvaza.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.ProjectJobsTest;
import app.core.TaskRepository;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import com.lanvaza.model.request.TaskData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A file on a task's comment shows in the task's feed, and a tap on it opens it. */
public class TaskCommentFileTest extends ProjectJobsTest {

    @Test
    public void commentFileShowsInTheFeedAndOpensOnATap() throws Exception {
        TaskRepository tasks = new TaskRepository();
        TaskData data = new TaskData();
        data.setContent("Order new saplings");
        data.setProjectId(project.get_id());
        // createTask needs a task list id; the project's first task list is used.
        data.set_tasklistId(tasks.getTaskLists(project.get_id()).blockingFirst().get(0).get_id());
        String taskId = tasks.createTask(data).blockingFirst().get_id();
        JsonObject work = new JsonObject();
        work.addProperty("fileName", "saplings.csv");
        work.addProperty("_projectId", project.get_id());
        // The object that insert returns replaces the local one, so the attachment below carries
        // the stored form of the record.
        work = backend.store().insert("works", work);
        // The comment as the backend keeps one sent with a file (activity.comment.attachments).
        JsonObject content = new JsonObject();
        content.addProperty("comment", "List attached");
        content.add("attachments", new JsonArray());
        content.getAsJsonArray("attachments").add(work);
        JsonObject comment = new JsonObject();
        comment.addProperty("action", "activity.comment.attachments");
        comment.addProperty("boundToObjectType", "task");
        comment.addProperty("_boundToObjectId", taskId);
        comment.add("content", content);
        backend.store().insert("activities", comment);

        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class,
                TaskDetailActivity.createIntent(RuntimeEnvironment.getApplication(), taskId)).setup().get();
        View decor = activity.getWindow().getDecorView();
        TextView file = null;
        // Polls up to 1000 times, about ten seconds of sleeps. Each pass runs queued main-thread
        // work, gives background loading time, and measures and lays out the window at 480 by 4000
        // pixels. That layout pass is what creates the list's rows, so they can be searched.
        for (int i = 0; i < 1000 && file == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 4000);
            file = find(activity.findViewById(R.id.comment_layout), "saplings.csv");
        }
        assertNotNull(file);
        View tapped = file;
        // The file name's own TextView may have no click listener, so the walk climbs to the first
        // ancestor that has one and taps that.
        while (!tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkPreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(taskId, opened.getStringExtra("REQUEST_KEY"));
        // The file is the comment's only attachment, so the preview opens at index 0; the default
        // of -1 tells a missing extra apart from 0.
        assertEquals(0, opened.getIntExtra("CURRENT_INDEX", -1));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null if there is none; contentEquals compares against the CharSequence directly.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
