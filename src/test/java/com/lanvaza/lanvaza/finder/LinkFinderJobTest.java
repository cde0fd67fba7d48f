package com.lanvaza.lanvaza.finder;

import static org.junit.Assert.assertEquals;

import android.annotation.SuppressLint;

import app.core.HistoryRepository;
import app.core.ProjectGroup;
import app.core.ObjectLinkRepository;
import app.core.TaskRepository;
import app.core.SearchLogic;
import app.remote.ProjectServiceImpl;

import com.google.gson.JsonObject;
import com.lanvaza.logic.OrganizationJobsTest;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.History;
import com.lanvaza.model.SearchModel;
import com.lanvaza.model.Work;
import com.lanvaza.utils.SharedPrefProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The link finder's job through the app's own classes against the backend replacement: the
 * finder's task search (SearchLogic, as the search page asks it) finds the two tasks of the
 * user's project that hold the keyword and none for a keyword that nothing holds, and a picked
 * task is linked to the post that asked (ObjectLinkRepository, as the post's comment presenter
 * links it) and stored. The finder's first tab (HistoryRepository, as its history list asks it)
 * lists the recent tasks of the user's projects only, and the task group page (TaskRepository) gets
 * each task list with its stages. The organization (as the share to a task reads it) has its own
 * folder for the shared files.
 */
public class LinkFinderJobTest extends OrganizationJobsTest {

    @SuppressLint("ApplySharedPref")
    @Test
    public void tasksFoundByAKeywordAreLinkedToThePost() {
        String annId = backend.store().find("users", "email", "ann@example.com").get("_id").getAsString();
        String projectId = insert("projects", "name", "Hermes", "_organizationId", organization.get_id());
        insert("members", "_boundToObjectId", projectId, "boundToObjectType", "project", "_userId", annId);
        for (String content : new String[] {"Write the plan", "Plan the launch party", "Book the room"}) {
            insert("tasks", "_projectId", projectId, "content", content);
        }
        String postId = insert("posts", "_projectId", projectId, "title", "Weekly notes");
        insert("tasks", "_projectId", insert("projects", "name", "Not Ann's"), "content", "Plan elsewhere");
        SharedPrefProvider.getUserSharedPref().edit().putString("last_workspace_id", organization.get_id()).commit();

        List<SearchModel.Task> found = new SearchLogic().searchTaskPage("plan", 20, null, "all").blockingGet().result;
        assertEquals(2, found.size());
        assertEquals("Write the plan", found.get(0).content);
        assertEquals("Plan the launch party", found.get(1).content);
        assertEquals("Hermes", found.get(1).projectInfo.name);
        assertEquals(0, new SearchLogic().searchTaskPage("zebra", 20, null, "all").blockingGet().result.size());

        new ObjectLinkRepository().linkObject(postId, "post", found.get(1).id, "task").blockingFirst();
        JsonObject link = backend.store().list("objectlinks", "_parentId", postId).get(0);
        assertEquals(found.get(1).id, link.get("_linkedId").getAsString());
        assertEquals("task", link.get("linkedType").getAsString());

        // A file shared to a task (SelectedReferenceViewModel) goes into the organization's own folder.
        String folderId = new OrganizationLogic().getOrganizationOrFirst(organization.get_id()).blockingFirst().get_defaultCollectionId();
        assertEquals(organization.get_id(), backend.store().get("collections", folderId).get("_organizationId").getAsString());

        List<History> recent = new HistoryRepository().getHistoryByType("task", 20).blockingFirst();
        assertEquals(3, recent.size());
        assertEquals("Hermes", recent.get(2).projectTitle);

        String listId = insert("tasklists", "_projectId", projectId, "title", "Tasks");
        insert("stages", "_tasklistId", listId, "name", "To do");
        assertEquals("To do", new TaskRepository().getTaskLists(projectId).blockingFirst().get(0).getHasStages()[0].getName());

        // Two files picked in a project's file field (CustomFieldFileFinderActivity's result, saved
        // as the Overview's ProjectPreviewPresenter saves it) are stored on the field and come back
        // with it, as the Overview reads its fields.
        String fieldProjectId = new ProjectServiceImpl().createProject("Hermes", "project", organization.get_id(), null, null).blockingFirst().get_id();
        String fieldId = insert("customfields", "name", "Contract", "type", "work", "boundType", "project");
        new ProjectServiceImpl().addProjectGroup(fieldProjectId, fieldId).blockingAwait();
        List<Work> picked = new ArrayList<>();
        for (String name : new String[] {"launch-budget.txt", "guest-list.txt"}) {
            Work work = new Work();
            work.set_id(insert("works", "_projectId", fieldProjectId, "fileName", name));
            work.setFileName(name);
            picked.add(work);
        }
        new ProjectGroup().uploadProjectFiles(fieldProjectId, fieldId, picked).blockingGet();

        List<Work> stored = new ProjectGroup().getProjectCustomFields(fieldProjectId).blockingFirst().get(0).getWorkValues();
        assertEquals(2, stored.size());
        assertEquals("guest-list.txt", stored.get(1).getFileName());
    }

    private String insert(String kind, String... fields) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            object.addProperty(fields[i], fields[i + 1]);
        }
        return backend.store().insert(kind, object).get("_id").getAsString();
    }
}
