/*
 * Names one target stage id and an array of task ids to move there; accessors keep the underscored
 * field names.
 */
package com.lanvaza.model.request;

public class BatchMoveTasksRequest {

    private String _newStageId;

    private String[] _taskIds;

    public String get_newStageId() {
        return _newStageId;
    }

    public String[] get_taskIds() {
        return _taskIds;
    }

    public void set_newStageId(String _newStageId) {
        this._newStageId = _newStageId;
    }

    public void set_taskIds(String[] _taskIds) {
        this._taskIds = _taskIds;
    }
}
