/*
 * Builds real data through a signed-up backend: an organization, a project in it, and a task in
 * the project's first task list. It then opens TaskFileFragment on a file bound to that task. The
 * fragment's background loads get about four seconds, with the main looper drained every 100 ms.
 * Any NullPointerException that RxJava routes to its global error handler is collected, and the
 * test passes when none is.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.core.ProjectGroup;
import app.core.TaskRepository;
import backend.Backend;
import backend.SignedUp;

import com.google.gson.Gson;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Project;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.request.TaskData;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A project's task file opens its detail page, whose load (the file's task, its plugins, then its
 * comments) runs through without a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskFileFragmentTest {

    @Test
    public void projectFileDetailLoadsWithoutCrash() throws Exception {
        Backend backend = SignedUp.start("Ann Lee");
        // blockingGet waits for the organization to be stored so that its id can scope the
        // project.
        String orgId = new OrganizationLogic()
                .updateOrganization("Blue Harbor Studio", "50", "org:2", "Ann Lee", "+86-13800138000", null)
                .blockingGet().get_id();
        Project project = new ProjectGroup().createProject("Apollo", null, orgId, null, null).blockingFirst();
        TaskRepository tasks = new TaskRepository();
        TaskData data = new TaskData();
        data.setContent("Plan the launch");
        data.setProjectId(project.get_id());
        // The task goes into the first list returned for the new project, so the project must come
        // with at least one list.
        data.set_tasklistId(tasks.getTaskLists(project.get_id()).blockingFirst().get(0).get_id());
        String taskId = tasks.createTask(data).blockingFirst().get_id();
        // Crashes that reach no error handler land here (the project's subscription, which the
        // backend replacement doesn't serve, fails apart from this page's load).
        List<Throwable> crashes = new ArrayList<>();
        // The handler is global to RxJava and is installed before the fragment starts, so it sees
        // errors from the whole load.
        RxJavaPlugins.setErrorHandler(e -> {
            // Only errors whose cause is a NullPointerException are kept; any other routed error
            // is ignored and cannot fail the test.
            if (e.getCause() instanceof NullPointerException) {
                crashes.add(e.getCause());
            }
        });

        Bundle args = new Bundle();
        args.putString("boundToObjectType", "task");
        // The file points at the created task through both taskId and boundToObjectId, and
        // boundToObjectType matches the task argument.
        args.putSerializable("data_obj", new Gson().fromJson("{\"_id\":\"f1\",\"taskId\":\"" + taskId
                + "\",\"_projectId\":\"" + project.get_id() + "\",\"boundToObjectId\":\"" + taskId
                + "\",\"boundToObjectType\":\"task\",\"fileName\":\"pears.txt\",\"fileSize\":2048}", TaskFile.class));
        TaskFileFragment fragment = new TaskFileFragment();
        fragment.setArguments(args);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Forty rounds of a 100 ms sleep followed by a looper idle give background work about four
        // seconds to post its results to the main thread.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Comparing the list's text rather than its size makes a failure print the collected
        // exceptions.
        assertEquals("[]", crashes.toString());
        backend.stop();
    }
}
