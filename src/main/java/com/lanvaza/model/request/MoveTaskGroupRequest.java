/*
 * Holds an array of task list ids; the getter returns the stored array itself.
 */
package com.lanvaza.model.request;

public class MoveTaskGroupRequest {

    private String[] tasklistIds;

    public String[] getTasklistIds() {
        return tasklistIds;
    }

    public void setTasklistIds(String[] tasklistIds) {
        this.tasklistIds = tasklistIds;
    }
}
