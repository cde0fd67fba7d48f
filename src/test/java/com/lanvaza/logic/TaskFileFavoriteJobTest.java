package com.lanvaza.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.ProjectJobsTest;

import com.google.gson.JsonObject;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.TaskFile;
import com.lanvaza.repo.RepoFactory;

import org.junit.Test;

import java.util.List;

/**
 * A task comment's file: its file screen loads it, Star keeps it among the favorites that the Me
 * tab lists as a task file, and the list's remove (with the ids that the listed file holds) takes
 * it off again.
 */
public class TaskFileFavoriteJobTest extends ProjectJobsTest {

    @Test
    public void starredTaskFileIsListedAndItsRemoveUnstarsIt() {
        JsonObject work = new JsonObject();
        work.addProperty("fileName", "seeds.txt");
        work.addProperty("fileType", "txt");
        work.addProperty("_projectId", project.get_id());
        String workId = backend.store().insert("works", work).get("_id").getAsString();
        TaskFileLogic logic = new TaskFileLogic();

        TaskFile file = logic.loadTaskFiles(workId, "task-1", "activity-1", "activity").blockingFirst();
        assertEquals("txt", file.getExt());
        assertTrue(logic.loadFavoriteFiles(file.get_id(), file.getTaskId(), file.getBoundToObjectId(), "activity")
                .blockingFirst().isFavorite());

        List<FavoritesModel> listed = RepoFactory.getFavoritesRepo().getFavoritesById(1).blockingFirst().getResults();
        assertEquals(1, listed.size());
        assertEquals("taskFile", listed.get(0).getRefType());
        TaskFile kept = (TaskFile) listed.get(0).getData();
        assertEquals("task-1 activity-1 activity", kept.getTaskId() + " " + kept.getBoundToObjectId() + " " + kept.getBoundToObjectType());

        logic.loadFavorites(kept.get_id(), kept.getTaskId(), kept.getBoundToObjectId(), kept.getBoundToObjectType()).blockingFirst();
        assertEquals(0, backend.store().list("favorites", "_refId", workId).size());
    }
}
