/*
 * Wraps a single task position that is set once at construction.
 */
package com.lanvaza.model.request;

public class TaskPosRequest {
    float pos;

    public TaskPosRequest(float pos) {
        this.pos = pos;
    }
}
