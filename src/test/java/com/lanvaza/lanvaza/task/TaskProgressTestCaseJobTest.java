/*
 * Each test gets its own in-process Backend, started in setUp and stopped in tearDown.
 * signUpWithProject stores the backend's base URL, re-initializes the app, signs up and creates a
 * project. The progress test makes a task in the project's first list, creates a report on it
 * through the work service, reads it back by id and lists the task's reports. The test case test
 * writes a document straight into the store. It then changes priority and precondition through
 * TestCaseManager, checking both the returned object and the stored document.
 */
package com.lanvaza.lanvaza.task;

import static org.junit.Assert.assertEquals;

import android.annotation.SuppressLint;

import api2.ServiceLocator;
import app.config.AppManager;
import app.config2.ConfigBuilder;
import app.core.TaskRepository;
import app.remote.ProjectServiceImpl;
import app.testcase.TestCaseManager;
import backend.Backend;

import com.google.gson.JsonObject;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.TestCase;
import com.lanvaza.model.progress.ProgressInfo;
import com.lanvaza.model.progress.ProgressInfoCreationForm;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.utils.SharedPrefProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A task's progress report is made, read back and listed under its task; a test case that another
 * person's client made gets its priority and precondition changed by the test case screen's manager.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskProgressTestCaseJobTest {
    private Backend backend;

    @Before
    public void setUp() {
        // A fresh backend per test, so no store contents carry over from an earlier test.
        backend = Backend.start(0, null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @SuppressLint("ApplySharedPref")
    private Project signUpWithProject() {
        // commit writes the URL synchronously, so it is stored before the app is initialized a few
        // steps later. The lint suppression above is for this commit.
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, backend.getBaseUrl()).commit();
        // AppManager keeps its instance across the tests of this process, but each test's
        // application ends (onTerminate releases it): hand it this test's application.
        new AppManager(RuntimeEnvironment.getApplication());
        ((MainApp) RuntimeEnvironment.getApplication()).initialize();
        // blockingGet waits for the sign-up to finish before the project is requested.
        new AccountLogic().signupWithEmail("ann@example.com", "Ann Lee", "pw-1234").blockingGet();
        return new ProjectServiceImpl().createProject("Hermes", "project", "org-1", null, null).blockingFirst();
    }

    @Test
    public void progressReportIsReadBackAndListedUnderItsTask() {
        Project project = signUpWithProject();
        TaskRepository tasks = new TaskRepository();
        // get(0) needs the new project to come with at least one task list.
        TaskList list = tasks.getTaskLists(project.get_id()).blockingFirst().get(0);
        TaskData data = new TaskData();
        data.setContent("Ship the beta");
        data.set_tasklistId(list.get_id());
        Task task = tasks.createTask(data).blockingFirst();

        ProgressInfo made = ServiceLocator.getWorkService().createProgressInfo(task.get_id(),
                new ProgressInfoCreationForm("On track", 0, null, "The build passes", null, null, "text")).blockingGet();
        ProgressInfo read = ServiceLocator.getWorkService().getProgressInfo(made.getId()).blockingGet();

        assertEquals("On track", read.getTitle());
        assertEquals(task.get_id(), read.getBoundToObjectId());
        // A page size of 20 with a null cursor. A total of 1 shows that exactly this report is
        // bound to the task.
        assertEquals(1, ServiceLocator.getWorkService().listProgressInfo(task.get_id(), 20, null).blockingGet().getTotalSize());
    }

    @Test
    public void testCaseTakesAPriorityAndAPrecondition() {
        Project project = signUpWithProject();
        JsonObject fields = new JsonObject();
        fields.addProperty("title", "Sign in with a code");
        fields.addProperty("_projectId", project.get_id());
        fields.addProperty("priority", 0);
        // The document is inserted straight into the store, not through the app's client, starting
        // at priority 0. Its generated _id is what the manager is built on.
        String id = backend.store().insert("testcases", fields).get("_id").getAsString();

        TestCaseManager manager = new TestCaseManager(id);
        assertEquals("Sign in with a code", manager.observeTestCase().blockingFirst().getTitle());
        // The priority update is completed before the precondition update starts. The TestCase
        // returned by the second call must still carry priority 2, which shows that the second
        // write kept the first.
        manager.updatePriority(2).blockingGet();
        TestCase changed = manager.updatePrecondition("A phone with the app").blockingGet();

        assertEquals(2, changed.getPriority());
        // Reading the store shows the precondition was saved on the backend, not just returned.
        assertEquals("A phone with the app", backend.store().get("testcases", id).get("precondition").getAsString());
    }
}
