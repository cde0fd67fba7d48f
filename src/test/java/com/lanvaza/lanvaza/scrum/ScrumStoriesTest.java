/*
 * Builds a project from the "Scrum" template, finds the story app's smart group among the
 * project's features, and creates one task of the "story" type and one with no type. It then lists
 * the group's tasks using the query TaskQueryBuilder builds for that group. The assertion expects
 * only the story's content back.
 */
package com.lanvaza.lanvaza.scrum;

import static org.junit.Assert.assertEquals;

import app.core.ProjectGroup;
import app.core.ProjectJobsTest;
import app.core.ProjectTemplateRepository;
import app.core.TaskQueryBuilder;
import app.core.TaskRepository;

import com.lanvaza.model.Feature;
import com.lanvaza.model.Project;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.Task;
import com.lanvaza.model.request.AddTemplateProjectReq;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.scrum.SmartGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The stories tab's job through the classes it calls: a project made from the Scrum template has
 * the story app with its smart group; a task of the story type is listed among the open stories,
 * a plain task is not.
 */
public class ScrumStoriesTest extends ProjectJobsTest {

    @Test
    public void scrumProjectListsItsOpenStories() {
        ProjectTemplateRepository templates = new ProjectTemplateRepository();
        String scrumId = null;
        // Keeps the id of the last template named "Scrum"; scrumId stays null if none matches.
        for (ProjectTemplate template : templates.getAvailableTemplates(organization.get_id()).blockingGet()) {
            if ("Scrum".equals(template.getName())) {
                scrumId = template.get_id();
            }
        }
        AddTemplateProjectReq req = new AddTemplateProjectReq();
        req.setName("Mobile app");
        req.set_organizationId(organization.get_id());
        req.set_projectTemplateId(scrumId);
        Project mobile = templates.addTemplateProject(req).blockingFirst();

        ProjectGroup group = new ProjectGroup();
        SmartGroup stories = null;
        // stories stays null if no feature has appName "story", and stories.get_id() below would
        // then throw.
        for (Feature feature : group.getProjectFeatures(mobile.get_id(), "app_for_project").blockingFirst()) {
            if ("story".equals(feature.appName)) {
                stories = feature.payload.smartGroup;
            }
        }
        List<ProjectSceneFieldConfig> types = group.getSceneFieldConfigs(mobile.get_id(), "task", false).blockingFirst();
        TaskRepository tasks = new TaskRepository();
        // The first task gets the "story" config; the second passes null, so task() leaves its
        // type unset.
        tasks.createTask(task(mobile, "Sign in with a phone code", ProjectGroup.findSceneFieldConfig("story", null, types))).blockingFirst();
        tasks.createTask(task(mobile, "Order the mugs", null)).blockingFirst();

        List<String> open = new ArrayList<>();
        for (Task task : tasks.getSmartGroupTasks(mobile.get_id(), stories.get_id(),
                TaskQueryBuilder.INSTANCE.buildTaskQuery(null, stories, false)).blockingGet()) {
            open.add(task.getContent());
        }
        assertEquals("[Sign in with a phone code]", open.toString());
    }

    /**
     * Builds a create request; a null type skips setSceneFieldConfigId, so the field stays unset.
     */
    private static TaskData task(Project project, String content, ProjectSceneFieldConfig type) {
        TaskData data = new TaskData();
        data.setContent(content);
        data.setProjectId(project.get_id());
        if (type != null) {
            data.setSceneFieldConfigId(type.get_id());
        }
        return data;
    }
}
