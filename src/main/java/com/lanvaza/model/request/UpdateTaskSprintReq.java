package com.lanvaza.model.request;

import a4.c_2;

/**
 * Carries the sprint id and a flag saying whether subtasks are included.
 */
public class UpdateTaskSprintReq {
    @c_2("_sprintId")
    private String sprintId;
    @c_2("withSubtasks")
    private boolean withSubTasks;

    public UpdateTaskSprintReq(String sprintId, boolean withSubTasks) {
        this.sprintId = sprintId;
        this.withSubTasks = withSubTasks;
    }
}
