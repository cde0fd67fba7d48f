package com.lanvaza.lanvaza.client.request;

/**
 * The old client's EditTaskListRequest: the same JSON as com.lanvaza.model.request.EditTaskListRequest, which it extends.
 */
public class EditTaskListRequest extends com.lanvaza.model.request.EditTaskListRequest {

    public EditTaskListRequest(String title, String description) {
        super(title, description);
    }
}
