/*
 * Holds the project id, title and description for a new task list; all are set once in the
 * constructor.
 */
package com.lanvaza.model.request;

public class AddTaskListRequest {
    private String _projectId;
    private String title;
    private String description;

    public AddTaskListRequest(String _projectId, String title, String description) {
        this._projectId = _projectId;
        this.title = title;
        this.description = description;
    }
}
