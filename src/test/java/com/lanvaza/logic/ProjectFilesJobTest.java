package com.lanvaza.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.remote2.WorkRepository;

import com.google.gson.JsonObject;
import com.lanvaza.model.Collection;
import com.lanvaza.model.WorkShowInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A project's files through the app's own WorkLogic against the backend replacement: a new folder
 * (and its empty-name mistake), the files listed, one renamed and one moved to the recycle bin.
 */
public class ProjectFilesJobTest extends OrganizationJobsTest {

    @Test
    public void folderRenameAndRecycleBin() {
        String userId = backend.store().list("users").get(0).get("_id").getAsString();
        JsonObject project = new JsonObject();
        project.addProperty("name", "Garden Plans");
        project.addProperty("_organizationId", organization.get_id());
        String projectId = backend.store().insert("projects", project).get("_id").getAsString();
        JsonObject root = new JsonObject();
        root.addProperty("_projectId", projectId);
        String rootId = backend.store().insert("collections", root).get("_id").getAsString();
        String seeds = work(rootId, projectId, userId, "seeds.txt");
        String garden = work(rootId, projectId, userId, "garden.png");
        WorkLogic workLogic = new WorkLogic(new WorkRepository(), null);

        Collection plans = workLogic.createCollection(projectId, "Plans", rootId).blockingFirst();
        assertEquals("Plans", backend.store().get("collections", plans.get_id()).get("title").getAsString());
        assertEquals(false, workLogic.createCollection(projectId, " ", rootId).onErrorReturnItem(plans).map(c -> c != plans).blockingFirst());

        workLogic.setWorkTitle("seed-order.txt", seeds).blockingFirst();
        workLogic.archiveWork(garden).blockingFirst();

        // The files tab asks for the files of its folder (query-works/{folder id}), as here.
        List<String> names = new ArrayList<>();
        for (WorkShowInfo info : workLogic.getFileListPaged(rootId, "", 1, 30).blockingFirst()) {
            names.add(info.getName());
        }
        assertEquals("[seed-order.txt]", names.toString());
        assertEquals(true, backend.store().get("works", garden).get("isArchived").getAsBoolean());

        // The file list's Delete (WorkListPresenter.removeWork) removes the file from the project.
        workLogic.deleteWork(seeds).blockingAwait();
        assertNull(backend.store().get("works", seeds));
    }

    private String work(String parentId, String projectId, String userId, String name) {
        JsonObject work = new JsonObject();
        work.addProperty("fileName", name);
        work.addProperty("_parentId", parentId);
        work.addProperty("_projectId", projectId);
        work.addProperty("_creatorId", userId);
        return backend.store().insert("works", work).get("_id").getAsString();
    }
}
