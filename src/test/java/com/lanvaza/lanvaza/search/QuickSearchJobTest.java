package com.lanvaza.lanvaza.search;

import static org.junit.Assert.assertEquals;

import android.annotation.SuppressLint;

import app.core.SearchLogic;
import app.search.SearchViewModel;

import com.google.gson.JsonObject;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.OrganizationJobsTest;
import com.lanvaza.lanvaza.search.tql.SearchCondition;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.utils.SharedPrefProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import search.TqlQueryBuilder;

/**
 * The quick and the full search through the app's own classes against the backend replacement:
 * the quick search (SearchLogic, as QuickSearchActivity's view model asks it) finds the tasks,
 * post, file and event of the user's projects that hold the keyword, in the order the screen lists
 * them, and nothing for a keyword that nothing holds; the full search of one kind (SearchActivity's
 * task page) finds the same two tasks, and its filter narrows them.
 */
public class QuickSearchJobTest extends OrganizationJobsTest {

    @SuppressLint("ApplySharedPref")
    @Test
    public void aKeywordFindsEachKindInTheUsersProjects() {
        String annId = backend.store().find("users", "email", "ann@example.com").get("_id").getAsString();
        String projectId = insert("projects", "name", "Hermes", "_organizationId", organization.get_id());
        insert("members", "_boundToObjectId", projectId, "boundToObjectType", "project", "_userId", annId);
        insert("tasks", "_projectId", projectId, "content", "Write the plan");
        insert("tasks", "_projectId", projectId, "content", "Plan the launch party");
        insert("tasks", "_projectId", projectId, "content", "Book the room");
        insert("posts", "_projectId", projectId, "title", "Plan review");
        insert("works", "_projectId", projectId, "fileName", "plan.txt");
        insert("events", "_projectId", projectId, "title", "Planning day");
        insert("tasks", "_projectId", insert("projects", "name", "Not Ann's", "_organizationId", organization.get_id()), "content", "Plan elsewhere");
        SharedPrefProvider.getPreferences().edit().putString("last_workspace_id", organization.get_id()).commit();
        SharedPrefProvider.getUserSharedPref().edit().putString("last_workspace_id", organization.get_id()).commit();

        List<Object> found = new SearchLogic().quickSearch("plan", new TqlQueryBuilder().setKeyword("plan").build()).blockingGet();
        assertEquals(5, found.size());
        assertEquals("Write the plan", ((Task) found.get(0)).getContent());
        assertEquals("Hermes", ((Task) found.get(1)).getProject().getName());
        assertEquals("Plan review", ((Post) found.get(2)).getTitle());
        assertEquals("plan.txt", ((Work) found.get(3)).getFileName());
        assertEquals("Planning day", ((Event) found.get(4)).getTitle());
        assertEquals(0, new SearchLogic().quickSearch("zebra", new TqlQueryBuilder().setKeyword("zebra").build()).blockingGet().size());

        String taskQuery = new TqlQueryBuilder().setKeyword("plan").setObjectType(ObjectType.TASK).build();
        assertEquals(2, new SearchLogic().searchTasks("plan", taskQuery, "").blockingGet().result.size());

        // The full search's filter (SearchFilterActivity's condition, as SearchResultFragment builds
        // its query): two picked assignees drop the task that has none, and three picked projects
        // then drop the task of the fourth project.
        String[] executors = {"bo", "bo", annId, ""};
        List<Project> projects = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Project project = new Project();
            project.set_id(insert("projects", "name", "Project " + i, "_organizationId", organization.get_id()));
            insert("members", "_boundToObjectId", project.get_id(), "boundToObjectType", "project", "_userId", annId);
            insert("tasks", "_projectId", project.get_id(), "content", "Move " + i, "_executorId", executors[i]);
            projects.add(project);
        }
        SearchCondition condition = new SearchCondition();
        assertEquals(4, filteredTasks(condition));
        condition.setExecutorList(Arrays.asList(member(annId), member("bo")));
        assertEquals(3, filteredTasks(condition));
        condition.setProjectList(Arrays.asList(projects.get(0), projects.get(2), projects.get(3)));
        assertEquals(2, filteredTasks(condition));

        // QuickSearchActivity keeps each keyword searched, newest first: "plan" after "the plan"
        // is an entry of its own.
        SearchViewModel history = new SearchViewModel();
        history.addHistory("the plan");
        history.addHistory("plan");
        assertEquals(Arrays.asList("plan", "the plan"), history.getHistory());
    }

    private int filteredTasks(SearchCondition condition) {
        String tql = new TqlQueryBuilder().setKeyword("move").setObjectType(ObjectType.TASK)
                .setSearchCondition(condition.getTQLSearchCondtion()).build();
        return new SearchLogic().searchTasks("move", tql, "").blockingGet().result.size();
    }

    private static Member member(String id) {
        Member member = new Member();
        member.set_id(id);
        return member;
    }

    private String insert(String kind, String... fields) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            object.addProperty(fields[i], fields[i + 1]);
        }
        return backend.store().insert(kind, object).get("_id").getAsString();
    }
}
