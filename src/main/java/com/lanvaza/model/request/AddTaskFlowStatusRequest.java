/*
 * Holds a status name and a preceding status id, set once in the constructor with no accessors.
 */
package com.lanvaza.model.request;

public class AddTaskFlowStatusRequest {
    private String _prevId;
    private String name;

    /**
     * @param prevId 要添加到这个 StatusID 后面
     */
    public AddTaskFlowStatusRequest(String name, String prevId) {
        this.name = name;
        this._prevId = prevId;
    }
}
