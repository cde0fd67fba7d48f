/*
 * Holds a new subtask's text and the id of its parent task; both start null and are set without
 * checks.
 */
package com.lanvaza.lanvaza.client.request;

/**
 * A new subtask's content under its parent task.
 */
public class CreateSubtaskRequest {

    private String content;
    private String _taskId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String get_taskId() {
        return _taskId;
    }

    public void set_taskId(String taskId) {
        this._taskId = taskId;
    }
}
