/*
 * Creates a project from the template named "Scrum", inserts an active sprint straight into the
 * backend store, reads the project's sprint feature and task flow through ProjectGroup, then
 * creates a story task in that sprint and moves it with TaskRepository. Each call blocks on its Rx
 * result, so the steps run in order and each uses ids from the one before. The flow's status list
 * gives both the expected column order and the status ids the task is checked against.
 */
package com.lanvaza.lanvaza.scrum;

import static org.junit.Assert.assertEquals;

import app.core.ProjectGroup;
import app.core.ProjectJobsTest;
import app.core.ProjectTemplateRepository;
import app.core.TaskRepository;

import com.google.gson.JsonObject;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.Task;
import com.lanvaza.model.request.AddTemplateProjectReq;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.scrum.SmartGroup;
import com.lanvaza.model.taskflow.TaskFlow;
import com.lanvaza.model.taskflow.TaskFlowStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The sprint board's job through the classes SprintTaskPresenter calls: a Scrum project's flow
 * gives the board its columns, a story planned into the sprint starts in the first one, and moving
 * it to another column is what the sprint's tasks then say.
 */
public class ScrumSprintBoardTest extends ProjectJobsTest {

    @Test
    public void storyInTheSprintMovesBetweenTheBoardsColumns() {
        ProjectTemplateRepository templates = new ProjectTemplateRepository();
        AddTemplateProjectReq req = new AddTemplateProjectReq();
        req.setName("Mobile app");
        req.set_organizationId(organization.get_id());
        // The loop keeps the id of the last template named "Scrum"; if none matches, the request
        // has no template id.
        for (ProjectTemplate template : templates.getAvailableTemplates(organization.get_id()).blockingGet()) {
            if ("Scrum".equals(template.getName())) {
                req.set_projectTemplateId(template.get_id());
            }
        }
        Project mobile = templates.addTemplateProject(req).blockingFirst();
        // The web client plans the sprint.
        JsonObject planned = new JsonObject();
        planned.addProperty("_projectId", mobile.get_id());
        planned.addProperty("name", "Sprint 1");
        planned.addProperty("status", "active");
        // insert returns the stored object, whose "_id" is the sprint id used for the story and in
        // the query below.
        String sprintId = backend.store().insert("sprints", planned).get("_id").getAsString();

        ProjectGroup group = new ProjectGroup();
        SmartGroup sprintGroup = null;
        // sprintGroup stays null if no feature has appName "sprint", and the later get_id() call
        // would then throw.
        for (Feature feature : group.getProjectFeatures(mobile.get_id(), "app_for_project").blockingFirst()) {
            if ("sprint".equals(feature.appName)) {
                sprintGroup = feature.payload.smartGroup;
            }
        }
        // get(0) takes the first flow the project returns.
        TaskFlow flow = group.getTaskFlows(mobile.get_id(), true).blockingGet().result.get(0);
        List<String> columns = new ArrayList<>();
        for (TaskFlowStatus status : flow.getTaskFlowStatuses()) {
            columns.add(status.getName());
        }
        // Comparing the list's toString also checks the order: "[To do, In progress, Done]".
        assertEquals("[To do, In progress, Done]", columns.toString());

        TaskData story = new TaskData();
        story.setContent("Show the order history");
        story.setProjectId(mobile.get_id());
        // Looks up the config named "story" among the project's task scene configs and gives the
        // task its id.
        story.setSceneFieldConfigId(ProjectGroup.findSceneFieldConfig("story", null,
                group.getSceneFieldConfigs(mobile.get_id(), "task", true).blockingFirst()).get_id());
        story.setSprintId(sprintId);
        TaskRepository tasks = new TaskRepository();
        Task created = tasks.createTask(story).blockingFirst();
        // A new task with no status set starts in the flow's first status.
        assertEquals(flow.getTaskFlowStatuses().get(0).getId(), created.getTaskFlowStatusId());

        // Moves the story to the second status, "In progress".
        tasks.updateTaskStatus(created.get_id(), flow.getTaskFlowStatuses().get(1).getId(), null, null).blockingGet();
        List<Task> inSprint = tasks.getSmartGroupTasks(mobile.get_id(), sprintGroup.get_id(),
                "taskLayer IN [0, 1, 2, 3, 4, 5, 6, 7, 8] AND _sprintId = " + sprintId).blockingGet();
        assertEquals(1, inSprint.size());
        assertEquals(flow.getTaskFlowStatuses().get(1).getId(), inSprint.get(0).getTaskFlowStatusId());
    }
}
