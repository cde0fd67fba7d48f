/*
 * Wraps a stage id that is set at construction and can be replaced through set_stageId.
 */
package com.lanvaza.model.request;

public class TaskStageRequest {
    private String _stageId;

    public TaskStageRequest(String _stageId) {
        this._stageId = _stageId;
    }

    public String get_stageId() {
        return _stageId;
    }

    public void set_stageId(String _stageId) {
        this._stageId = _stageId;
    }
}
