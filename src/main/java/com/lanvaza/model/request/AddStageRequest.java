/*
 * Request body for adding a stage to a task list, with a name and a _prevId; setters only.
 */
package com.lanvaza.model.request;

import java.io.Serializable;

public class AddStageRequest implements Serializable {

    private String _tasklistId;
    private String name;
    private String _prevId;

    public void set_tasklistId(String tasklistId) {
        this._tasklistId = tasklistId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void set_prevId(String prevId) {
        this._prevId = prevId;
    }
}
