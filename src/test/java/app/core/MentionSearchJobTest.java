/*
 * Checks the mention search for a task. Bo is invited into the organization and added to Apollo,
 * and a task is created in Apollo. The search is then run against that task for "bo", which should
 * return only Bo's name, and for "zed", which should return nothing. The organization, project and
 * backend come from the ProjectJobsTest setup.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import app.remote.NetworkMemberRepository;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Member;
import com.lanvaza.model.Task;
import com.lanvaza.model.request.TaskData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The mention picker's search (a comment's "@", then a typed name): the members of the task's
 * project whose name holds the words, none for a name that nobody has.
 */
public class MentionSearchJobTest extends ProjectJobsTest {

    @Test
    public void typedNameNarrowsTheMentionList() {
        new OrganizationLogic().inviteMembers(Collections.singletonList("bo@example.com"), organization.get_id()).blockingAwait();
        // The invite completes without a value, so Bo's id is read back from the backend store by
        // his email.
        String boId = backend.store().find("users", "email", "bo@example.com").get("_id").getAsString();
        new ProjectGroup().updateProjectGroups(project.get_id(), Collections.singletonList(boId)).blockingAwait();
        TaskRepository tasks = new TaskRepository();
        TaskData data = new TaskData();
        data.setContent("Plan the launch");
        data.setProjectId(project.get_id());
        // The task goes into the first task list returned for the project, so the project must
        // already have a list right after it is created.
        data.set_tasklistId(tasks.getTaskLists(project.get_id()).blockingFirst().get(0).get_id());
        Task task = tasks.createTask(data).blockingFirst();

        assertEquals("[Bo Chen]", names(task, "bo"));
        assertEquals("[]", names(task, "zed"));
    }

    /**
     * Runs the member query for the task with the typed words and the remaining filters left null
     * and false. It collects the members' names into a list whose toString form is compared, for
     * example "[Bo Chen]", or "[]" when nobody matches.
     */
    private static String names(Task task, String typed) {
        List<String> names = new ArrayList<>();
        for (Member member : new NetworkMemberRepository().queryUserCollection(ObjectType.TASK, task.get_id(), typed,
                null, null, false).blockingGet().getMembers()) {
            names.add(member.getName());
        }
        return names.toString();
    }
}
