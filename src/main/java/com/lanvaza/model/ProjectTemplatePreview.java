/*
 * Carries a template preview as two lists. The nested TaskList shadows any same-named class in the
 * package, so taskLists holds these stage-only task lists. A stage is reached through getTaskLists
 * and then getStages. Only the applications list can be replaced.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.List;

/**
 * What a project template makes: its applications and its task lists with their stages.
 */
public class ProjectTemplatePreview implements Serializable {

    private List<Project.Application> applications;
    private List<TaskList> taskLists;

    /**
     * Inside this file, the name TaskList means this nested class; other code refers to it as
     * ProjectTemplatePreview.TaskList.
     */
    public static class TaskList implements Serializable {
        private List<Stage> stages;

        public List<Stage> getStages() {
            return stages;
        }
    }

    public List<Project.Application> getApplications() {
        return applications;
    }

    public void setApplications(List<Project.Application> applications) {
        this.applications = applications;
    }

    public List<TaskList> getTaskLists() {
        return taskLists;
    }
}
