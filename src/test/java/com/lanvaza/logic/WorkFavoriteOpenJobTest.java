package com.lanvaza.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.ProjectJobsTest;

import com.google.gson.JsonObject;
import com.lanvaza.model.FavoritesModel;

import org.junit.Test;

/**
 * A starred project file tapped in the Me tab's favorites: the list's presenter loads its favorite
 * (works/{id}/favorite), which says it is still kept.
 */
public class WorkFavoriteOpenJobTest extends ProjectJobsTest {

    @Test
    public void starredFileLoadsItsFavorite() {
        JsonObject work = new JsonObject();
        work.addProperty("fileName", "plan.txt");
        work.addProperty("_projectId", project.get_id());
        String workId = backend.store().insert("works", work).get("_id").getAsString();
        WorkLogic logic = new WorkLogic();
        logic.getFavoriteStatus(workId).blockingFirst();

        FavoritesModel favorite = logic.getFavorite(workId).blockingFirst();
        assertEquals("work", favorite.getRefType());
        assertTrue(favorite.isFavorite());
    }
}
