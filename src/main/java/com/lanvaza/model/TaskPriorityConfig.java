/*
 * Priority settings: one default display entry and a list of display entries; nothing here checks
 * that the default is one of the listed entries.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.List;

public class TaskPriorityConfig implements Serializable {

    private TaskPriorityRenderInfo defaultPriorityInfo;
    private List<TaskPriorityRenderInfo> priorityRenderInfoTasks;

    public TaskPriorityRenderInfo getDefaultPriorityInfo() {
        return defaultPriorityInfo;
    }

    public List<TaskPriorityRenderInfo> getPriorityRenderInfoTasks() {
        return priorityRenderInfoTasks;
    }
}
