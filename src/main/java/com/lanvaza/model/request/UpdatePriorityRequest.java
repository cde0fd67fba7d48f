/*
 * Request body holding one priority value; the boxed Integer allows null.
 */
package com.lanvaza.model.request;

public class UpdatePriorityRequest {
    private Integer priority;

    public UpdatePriorityRequest(Integer priority) {
        this.priority = priority;
    }
}
