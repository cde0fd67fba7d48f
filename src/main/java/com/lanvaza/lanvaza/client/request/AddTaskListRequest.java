package com.lanvaza.lanvaza.client.request;

/**
 * The old client's AddTaskListRequest: the same JSON as com.lanvaza.model.request.AddTaskListRequest, which it extends.
 */
public class AddTaskListRequest extends com.lanvaza.model.request.AddTaskListRequest {

    public AddTaskListRequest(String _projectId, String title, String description) {
        super(_projectId, title, description);
    }
}
