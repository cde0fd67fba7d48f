package com.lanvaza.lanvaza.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.annotation.SuppressLint;

import app.config2.ConfigBuilder;
import app.core.ActivityRepository;
import app.core.ProjectGroup;
import app.core.TaskRepository;
import app.remote.ProjectServiceImpl;
import backend.Backend;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.TaskRemind;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.request.TaskReminderRequest;
import com.lanvaza.model.request.UpdateTagRequest;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.utils.SharedPrefProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A signed-up user's new project has a task list with three stages; tasks added to it land in the
 * first stage, and the board's load (stages, then each stage's open and done tasks through the
 * task query) finds them there; one marked done stays in its stage as done. The project's task type
 * tells the detail its fields; a task's tags, note, comments, subtasks, priority, stage, story points,
 * progress, work log, reminders, followers, links and custom field values (the web client's fields)
 * are saved, and the Add task screen saves a text field's value; a custom view lists it, and it goes
 * into the recycle bin; a custom view lists the open tasks; a Kanban project has the task table tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskBoardJobTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start(0, null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @SuppressLint("ApplySharedPref")
    private Project signUpWithProject() {
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, backend.getBaseUrl()).commit();
        ((MainApp) RuntimeEnvironment.getApplication()).initialize();
        new AccountLogic().signupWithEmail("ann@example.com", "Ann Lee", "pw-1234").blockingGet();
        return new ProjectServiceImpl().createProject("Hermes", "project", "org-1", null, null).blockingFirst();
    }

    @Test
    public void addedTasksShowOnTheBoardAndTheirDetailSavesTagsNoteCommentsAndSubtasks() throws InterruptedException {
        Project project = signUpWithProject();

        TaskRepository tasks = new TaskRepository();
        TaskList list = tasks.getTaskLists(project.get_id()).blockingFirst().get(0);
        for (String title : new String[] {"Write the plan", "Book the room"}) {
            TaskData data = new TaskData();
            data.setContent(title);
            data.setProjectId(project.get_id());
            data.set_tasklistId(list.get_id());
            tasks.createTask(data).blockingFirst();
        }
        Task plan = tasks.getStageTaskMap(list, 30, project).blockingGet().values().iterator().next().get(0);
        tasks.setTaskDone(plan.get_id(), true).blockingFirst();

        LinkedHashMap<Stage, List<Task>> board = tasks.getStageTaskMap(list, 30, project).blockingGet();
        List<String> names = new ArrayList<>();
        for (Stage stage : board.keySet()) {
            names.add(stage.getName());
        }
        assertEquals("[To do, Doing, Done]", names.toString());
        Map.Entry<Stage, List<Task>> first = board.entrySet().iterator().next();
        List<String> titles = new ArrayList<>();
        for (Task task : first.getValue()) {
            titles.add(task.getContent() + (task.isDone() ? " (done)" : ""));
        }
        assertTrue(titles.toString(), titles.contains("Book the room"));
        assertTrue(titles.toString(), titles.contains("Write the plan (done)"));

        // The detail reads the project's task type (its fields) and saves a task's tags and note.
        ProjectSceneFieldConfig type = new ProjectGroup().getSceneFieldConfigs(project.get_id(), "task", true).blockingFirst().get(0);
        assertTrue(type.isDefault() && TaskRepository.hasSceneField("executor", type));

        String taskId = first.getValue().get(0).get_id();
        Tag tag = new ProjectGroup().createProjectTag(project.get_id(), "Venue", "red").blockingFirst();
        tasks.updateTaskTags(taskId, new UpdateTagRequest(new String[] {tag.get_id()})).blockingFirst();
        tasks.addTaskTag(taskId, "Bring badges").blockingAwait();

        assertEquals("Venue", tasks.getTags(taskId).blockingFirst().get(0).getName());
        assertEquals("Bring badges", tasks.getTask(taskId).blockingFirst().getNote());

        // The detail's comment bar and subtask list: a comment is stored and listed; two subtasks, one done.
        CommentActivityRequest comment = new CommentActivityRequest();
        comment.setContent("Bring the projector");
        ActivityRepository activities = new ActivityRepository();
        activities.createCommentForPreference(taskId, "task", false, comment).blockingFirst();
        assertEquals("Bring the projector", activities.getActivities(taskId, "task", 10, null, null, null, null)
                .blockingFirst().get(0).getContent().getComment());

        for (String title : new String[] {"Call the venue", "Print badges"}) {
            TaskData sub = new TaskData();
            sub.setContent(title);
            sub.set_ancestorId(taskId);
            tasks.createTask(sub).blockingFirst();
        }
        List<Task> subtasks = tasks.getChildTasks(taskId).blockingFirst();
        assertEquals(2, subtasks.size());
        tasks.setTaskDone(subtasks.get(0).get_id(), true).blockingFirst();
        assertEquals(1, tasks.getTask(taskId).blockingFirst().getSubtaskCount().getDone());

        // The task's priority changes, and it moves into another stage.
        tasks.updatePriority(taskId, 1).blockingAwait();
        Stage doing = new ArrayList<>(board.keySet()).get(1);
        tasks.updateStage(taskId, doing.get_id(), null, null).blockingGet();
        Task moved = tasks.getTask(taskId).blockingFirst();
        assertEquals(Integer.valueOf(1), moved.getPriority());
        assertEquals(doing.get_id(), moved.get_stageId());

        // The detail's field screens: story points, progress, the work log (planned and spent
        // minutes), a reminder, the followers (the creator taken off), then the recycle bin.
        tasks.updateStoryPoint(taskId, "3").blockingFirst();
        tasks.updateTaskProgress(taskId, 40f).blockingFirst();
        tasks.updateWorkLog(taskId, 480).blockingFirst();
        tasks.addWorkLog(taskId, 150, new java.util.Date()).blockingFirst();
        TaskRemind remind = new TaskRemind();
        remind.setRule("dueDate/-P1D");
        tasks.updateTaskReminder(taskId, new TaskReminderRequest(java.util.Collections.singletonList(remind))).blockingFirst();
        UserCollectionData followers = new UserCollectionData(new ArrayList<Member>());
        followers.setOriginFollowers(moved.getFollowers());
        assertEquals(1, moved.getFollowers().size());
        Task edited = tasks.updateInvolvedMembers(taskId, false, null, followers).blockingFirst();
        assertEquals("3", edited.getStoryPoint());
        assertEquals(40f, edited.getProgress(), 0f);
        assertEquals(480, edited.getWorkLogSummary().getTotalTime());
        assertEquals(150, edited.getWorkLogSummary().getUsedTime());
        assertEquals("dueDate/-P1D", edited.getReminders().get(0).getRule());
        assertTrue(edited.getFollowers().isEmpty());
        // The comment bar's Task item links another task (the finder's pick, result 14): its activities tell of it.
        new app.core.ObjectLinkRepository().linkObject(taskId, "task", subtasks.get(1).get_id(), "task").blockingFirst();
        assertEquals("activity.task.linked.created", activities.getActivities(taskId, "task", 10, null, null, null, null)
                .blockingFirst().get(0).getAction());
        // The web client's fields (a number and a choice field) join the project and its task type;
        // the task keeps a picked choice and loses a cleared number.
        List<String> fieldIds = new ArrayList<>();
        for (String field : new String[] {"{\"name\":\"Budget\",\"type\":\"number\"}", "{\"name\":\"Size\",\"type\":\"dropDown\"}"}) {
            com.google.gson.JsonObject made = com.google.gson.JsonParser.parseString(field).getAsJsonObject();
            made.addProperty("boundType", "application");
            fieldIds.add(backend.store().insert("customfields", made).get("_id").getAsString());
            new ProjectServiceImpl().addProjectGroup(project.get_id(), fieldIds.get(fieldIds.size() - 1)).blockingAwait();
        }
        assertEquals(2, new ProjectGroup().getCustomFields(project.get_id()).blockingFirst().size());
        assertTrue(TaskRepository.hasSceneField("customfield", new ProjectGroup().getSceneFieldConfigs(project.get_id(), "task", true).blockingFirst().get(0)));
        tasks.updateCustomFields(taskId, fieldIds.get(0), java.util.Collections.singletonList(new com.lanvaza.model.CustomFieldValue("1200"))).blockingFirst();
        tasks.updateCustomFields(taskId, fieldIds.get(1), java.util.Collections.singletonList(new com.lanvaza.model.CustomFieldValue("Large"))).blockingFirst();
        tasks.updateCustomFields(taskId, fieldIds.get(0), new ArrayList<>()).blockingFirst();
        Task valued = tasks.getTask(taskId).blockingFirst();
        assertTrue(valued.getCustomFieldValueEntity(fieldIds.get(0)).isEmpty());
        assertEquals("Large", valued.getCustomFieldValueEntity(fieldIds.get(1)).get(0).getTitle());
        // The Add task screen: the task type lists a field that the project doesn't link, then a
        // linked text field; the text typed in its editor (result 518) is saved with the task.
        String old = backend.store().insert("customfields", com.google.gson.JsonParser.parseString(
                "{\"name\":\"Old note\",\"type\":\"text\"}").getAsJsonObject()).get("_id").getAsString();
        com.google.gson.JsonObject variety = backend.store().insert("customfields", com.google.gson.JsonParser.parseString(
                "{\"name\":\"Variety\",\"type\":\"text\",\"boundType\":\"application\"}").getAsJsonObject());
        new ProjectServiceImpl().addProjectGroup(project.get_id(), variety.get("_id").getAsString()).blockingAwait();
        com.google.gson.JsonObject taskType = backend.store().get("scenariofieldconfigs", type.get_id());
        com.google.gson.JsonArray rows = com.google.gson.JsonParser.parseString(
                "[{\"fieldType\":\"customfield\",\"displayed\":true,\"_customfieldId\":\"" + old + "\"}]").getAsJsonArray();
        rows.addAll(taskType.getAsJsonArray("scenariofields"));
        taskType.add("scenariofields", rows);
        backend.store().update("scenariofieldconfigs", type.get_id(), taskType);
        android.content.Intent adding = new android.content.Intent(RuntimeEnvironment.getApplication(), AddTaskActivity.class)
                .putExtra("project", project).putExtra("taskContent", "Graft apples");
        AddTaskActivity screen = org.robolectric.Robolectric.buildActivity(AddTaskActivity.class, adding).setup().get();
        settle();
        com.lanvaza.model.CustomField typed = new com.lanvaza.model.CustomField();
        typed.set_customfieldId(variety.get("_id").getAsString());
        typed.setCustomFieldValues(java.util.Collections.singletonList(new com.lanvaza.model.CustomFieldValue("Honeycrisp")));
        screen.getSupportFragmentManager().findFragmentById(com.lanvaza.lanvaza.R.id.container)
                .onActivityResult(518, -1, new android.content.Intent().putExtra("custom_field", typed));
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(com.lanvaza.lanvaza.R.id.menu_done);
        settle();
        com.google.gson.JsonObject saved = backend.store().find("tasks", "content", "Graft apples");
        assertEquals("Honeycrisp", saved.getAsJsonArray("customfields").get(0).getAsJsonObject()
                .getAsJsonArray("value").get(0).getAsJsonObject().get("title").getAsString());
        // A custom view of open tasks: listed for the board's chooser; the recycle bin leaves it.
        com.google.gson.JsonObject view = new com.google.gson.JsonObject();
        view.addProperty("_projectId", project.get_id());
        view.addProperty("name", "Open work");
        view.addProperty("type", "custom");
        backend.store().insert("taskcustomviews", view);
        assertEquals("Open work", tasks.getTaskCustomViews(project.get_id(), "custom").blockingGet().get(0).getName());
        assertTrue(tasks.archiveTask(taskId).blockingFirst().isArchived());
        for (Task open : tasks.getTasksInTask(project.get_id(), "taskLayer IN (0,1,2,3,4,5,6,7,8) AND isDone = false", null, 30, true, true).blockingGet().result) {
            assertTrue(!taskId.equals(open.get_id()));
        }
        // The custom view's list (its view model, as TaskCustomViewActivity joins it) gets the open
        // tasks once the project's permissions arrive.
        List<app.util.ViewState<List<Task>>> states = new ArrayList<>();
        new TaskListViewModel(new com.lanvaza.model.TaskCustomView("v1", "Open work", null, "isDone = false"), project)
                .loadTasks().observeForever(states::add);
        for (int i = 0; i < 50 && states.size() < 2; i++) {
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        List<Task> open = tasks.getTasksInTask(project.get_id(), "taskLayer IN (0,1,2,3,4,5,6,7,8) AND isDone = false", null, 30, true, true).blockingGet().result;
        assertTrue(!open.isEmpty());
        assertEquals(open.size(), states.get(states.size() - 1).getPayload().size());
        // A Kanban project's apps include the task table: its tab is the table.
        app.remote.NetworkProjectTemplateRepository templates = new app.remote.NetworkProjectTemplateRepository();
        com.lanvaza.model.request.AddTemplateProjectReq request = new com.lanvaza.model.request.AddTemplateProjectReq();
        for (com.lanvaza.model.ProjectTemplate template : templates.getRecommendedTemplates("general").blockingFirst()) {
            if ("Kanban".equals(template.getName())) {
                request.set_projectTemplateId(template.get_id());
            }
        }
        request.setName("Apollo");
        Project apollo = templates.createProjectFromTemplate(request).blockingFirst();
        List<com.lanvaza.model.Feature> features = new ProjectGroup().getProjectFeatures(apollo.get_id(), "app_for_project").blockingFirst();
        assertTrue(com.lanvaza.lanvaza.project.FeatureFragmentFactory.createFeatureFragments(RuntimeEnvironment.getApplication(), apollo, features)
                .get("Task table") instanceof app.task.view.TaskTableFragment);
    }

    /** Lets the background work and the main looper run for about two seconds. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }
}
