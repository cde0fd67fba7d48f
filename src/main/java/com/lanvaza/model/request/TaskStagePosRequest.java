/*
 * Pairs a stage id with a position, both set once by the constructor.
 */
package com.lanvaza.model.request;

public class TaskStagePosRequest {
    private String _stageId;
    private float pos;

    public TaskStagePosRequest(String _stageId, float pos) {
        this._stageId = _stageId;
        this.pos = pos;
    }
}
