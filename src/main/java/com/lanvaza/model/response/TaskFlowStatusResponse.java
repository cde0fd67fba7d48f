/*
 * Response wrapping a result list of task flow statuses, read through its single getter.
 */
package com.lanvaza.model.response;

import com.lanvaza.model.taskflow.TaskFlowStatus;
import java.io.Serializable;
import java.util.List;

public class TaskFlowStatusResponse implements Serializable {

    private List<TaskFlowStatus> result;

    public List<TaskFlowStatus> getResult() {
        return result;
    }
}
