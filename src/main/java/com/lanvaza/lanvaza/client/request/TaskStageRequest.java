package com.lanvaza.lanvaza.client.request;

/**
 * The old client's TaskStageRequest: the same JSON as com.lanvaza.model.request.TaskStageRequest, which it extends.
 */
public class TaskStageRequest extends com.lanvaza.model.request.TaskStageRequest {

    public TaskStageRequest(String _stageId) {
        super(_stageId);
    }
}
