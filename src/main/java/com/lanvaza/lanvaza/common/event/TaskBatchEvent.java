/*
 * Bundles a list of Task with a title, notify and force flags, and optional scene field configs,
 * labels and task flows. All three constructors funnel into the seven-argument one and differ only
 * in the defaults they fill in. The getters return each value unchanged.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Task;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.taskflow.TaskFlow;

import java.util.List;

public class TaskBatchEvent {
    private List<Task> tasks;
    private boolean notify;
    private String title;
    private boolean force;
    private List<ProjectSceneFieldConfig> sceneFieldConfigs;
    private List<String> labels;
    private List<TaskFlow> taskFlows;

    public TaskBatchEvent(List<Task> tasks, String title, boolean notify, List<ProjectSceneFieldConfig> sceneFieldConfigs,
                          List<String> labels, List<TaskFlow> taskFlows) {
        // Fills force with true, so every batch built through this overload is forced.
        this(tasks, title, notify, true, sceneFieldConfigs, labels, taskFlows);
    }

    public TaskBatchEvent(List<Task> tasks, String title, boolean notify, boolean force, List<ProjectSceneFieldConfig>
            sceneFieldConfigs, List<String> labels, List<TaskFlow> taskFlows) {
        this.tasks = tasks;
        this.notify = notify;
        this.title = title;
        this.force = force;
        this.sceneFieldConfigs = sceneFieldConfigs;
        this.labels = labels;
        this.taskFlows = taskFlows;
    }

    public TaskBatchEvent(List<Task> tasks, boolean notify, String title) {
        // This overload takes notify before title, unlike the others; it sets force to false and
        // the three lists to null, so readers must handle null from getSceneFieldConfigs,
        // getLabels and getTaskFlows.
        this(tasks, title, notify, false, null, null, null);
    }

    public List<ProjectSceneFieldConfig> getSceneFieldConfigs() {
        return sceneFieldConfigs;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getTitle() {
        return title;
    }

    public List<TaskFlow> getTaskFlows() {
        return taskFlows;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public boolean isNotify() {
        return notify;
    }

    public boolean isForce() {
        return force;
    }
}
