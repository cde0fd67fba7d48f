/*
 * Holds a new status name, set once at construction.
 */
package com.lanvaza.model.request;

public class EditTaskFlowStatusRequest {

    private String name;

    public EditTaskFlowStatusRequest(String name) {
        this.name = name;
    }
}
