package com.lanvaza.logic;

import static org.junit.Assert.assertEquals;

import app.core.ProjectJobsTest;

import com.google.gson.JsonObject;
import com.lanvaza.model.TaskFile;

import org.junit.Test;

/**
 * A task comment's image opened on its own page: the file loads, then its marks
 * (fetch-task-file-skitchs, its paths before its queries), none while nobody has made one.
 */
public class TaskFileImageJobTest extends ProjectJobsTest {

    @Test
    public void imageLoadsWithNoMarks() {
        JsonObject work = new JsonObject();
        work.addProperty("fileName", "beds.png");
        work.addProperty("fileType", "png");
        work.addProperty("_projectId", project.get_id());
        String workId = backend.store().insert("works", work).get("_id").getAsString();
        TaskFileLogic logic = new TaskFileLogic();

        TaskFile file = logic.loadTaskFiles(workId, "task-1", "activity-1", "activity").blockingFirst();
        assertEquals(0, logic.loadSkitchs(file.get_id(), file.getTaskId(), file.getBoundToObjectId(),
                file.getBoundToObjectType(), file.getHeadVersion()).blockingFirst().getResult().size());
    }
}
