/*
 * Runs MoveForkTaskPresenter against the ProjectJobsTest backend. A second project is created, and
 * a task is made in the fixture's project. The presenter gets the new project's first list and
 * that list's second stage as the target. A proxy view records the callbacks the presenter makes.
 * Because move and fork each finish asynchronously, the test waits for onMoveSucceed and then
 * onForkSucceed before reading tasks back through TaskRepository.
 */
package com.lanvaza.lanvaza.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.ProjectGroup;
import app.core.ProjectJobsTest;
import app.core.TaskRepository;

import com.lanvaza.lanvaza.view.MoveForkTaskView;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.request.TaskData;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The move/fork screen's job (MoveForkTaskPresenter): a task moved into a stage of another project
 * is in that project, list and stage; a fork puts a copy beside it and the task stays.
 */
public class MoveForkTaskJobTest extends ProjectJobsTest {

    @Test
    public void moveTakesTheTaskToTheOtherProjectAndForkCopiesIt() throws Exception {
        TaskRepository tasks = new TaskRepository();
        Project other = new ProjectGroup().createProject("Gemini", null, organization.get_id(), null, null).blockingFirst();
        TaskList list = tasks.getTaskLists(other.get_id()).blockingFirst().get(0);
        // Index 1 takes the list's second stage, so the new project's first list must have at
        // least two stages.
        Stage doing = list.getHasStages()[1];
        TaskData data = new TaskData();
        data.setContent("Book the room");
        data.setProjectId(project.get_id());
        Task task = tasks.createTask(data).blockingFirst();
        List<String> heard = new ArrayList<>();
        // Every view method is recorded by name and answered with null. Only methods returning
        // void or an object type can therefore be answered by this view.
        MoveForkTaskView view = (MoveForkTaskView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MoveForkTaskView.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                });
        MoveForkTaskPresenter presenter = new MoveForkTaskPresenter(view, other, list, doing, Collections.singletonList(task));

        presenter.move();
        await(heard, "onMoveSucceed");
        Task moved = tasks.getTask(task.get_id()).blockingFirst();
        // Joining the three ids with spaces lets one assertion check the project, list and stage
        // together and show all three on failure.
        assertEquals(other.get_id() + " " + list.get_id() + " " + doing.get_id(),
                moved.get_projectId() + " " + moved.get_tasklistId() + " " + moved.get_stageId());

        presenter.fork();
        await(heard, "onForkSucceed");
        List<String> inDoing = new ArrayList<>();
        // Loads up to 30 tasks per stage of the target list and keeps those in the target stage.
        // Each task is labelled by its content, with " (moved)" added for the original task's id.
        for (Task each : tasks.getStageTaskMap(list, 30, other).blockingGet().get(doing)) {
            inDoing.add(each.getContent() + (each.get_id().equals(task.get_id()) ? " (moved)" : ""));
        }
        // Sorting removes any dependence on the order the stage returns. "Book the room" sorts
        // first because it is a prefix of "Book the room (moved)".
        Collections.sort(inDoing);
        assertEquals("[Book the room, Book the room (moved)]", inDoing.toString());
    }

    private static void await(List<String> heard, String call) throws InterruptedException {
        // Waits up to 1000 rounds of 10 ms, idling the main looper each round so callbacks posted
        // to it reach the proxy. If the call never comes, the failure message lists every call
        // that was heard.
        for (int i = 0; i < 1000 && !heard.contains(call); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(heard.toString(), heard.contains(call));
    }
}
