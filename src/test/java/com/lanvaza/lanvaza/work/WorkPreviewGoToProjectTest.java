/*
 * The test inserts a works document into the inherited project through the backend store and opens
 * WorkPreviewActivity with its id under "data_obj_id". It takes WorkPreviewFragment2 from the
 * container. tap shows a new go-to sheet as a child of that fragment, with the fragment as its
 * callback, and clicks one row. The intent the activity started is then checked for project id and
 * init flag.
 */
package com.lanvaza.lanvaza.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.core.ProjectJobsTest;

import com.google.gson.JsonObject;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.widget.project.ProjectGoToBottomDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A file's preview, its Share sheet: "Go to project files" opens the file's project on its Files
 * tab, "Go to project" opens the project, through the preview screen that is the fragment's callback.
 */
public class WorkPreviewGoToProjectTest extends ProjectJobsTest {

    @Test
    public void shareSheetRowsOpenTheFilesProject() {
        JsonObject file = new JsonObject();
        file.addProperty("fileName", "watering-plan.txt");
        file.addProperty("_projectId", project.get_id());
        // The document carries only a file name and the project id, so the preview has a project
        // to go to.
        String work = backend.store().insert("works", file).get("_id").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkPreviewActivity.class).putExtra("data_obj_id", work);
        WorkPreviewActivity activity = Robolectric.buildActivity(WorkPreviewActivity.class, intent).setup().get();
        // The cast needs the container to hold a WorkPreviewFragment2.
        WorkPreviewFragment2 fragment = (WorkPreviewFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        tap(fragment, R.id.go_to_project_file);
        // getNextStartedActivity takes the intent off the queue, so the second check sees only the
        // second tap's intent.
        Intent files = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), files.getComponent().getClassName());
        assertEquals(project.get_id(), files.getStringExtra("data_obj_id"));
        assertEquals("fragmentInitFlag.projectFile", files.getStringExtra("fragmentInitFlag"));

        tap(fragment, R.id.go_to_project);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(project.get_id(), opened.getStringExtra("data_obj_id"));
        // With no fragmentInitFlag extra, the project opens without the Files tab being asked for.
        assertNull(opened.getStringExtra("fragmentInitFlag"));
    }

    private void tap(WorkPreviewFragment2 fragment, int row) {
        // Each tap shows its own sheet, built with the project id and the fragment as its
        // callback.
        ProjectGoToBottomDialogFragment sheet = ProjectGoToBottomDialogFragment.newInstance(project.get_id(), fragment);
        sheet.show(fragment.getChildFragmentManager(), "");
        // Idling runs the show transaction, so getDialog is not null below. The second idle runs
        // whatever the click posted before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        sheet.getDialog().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
