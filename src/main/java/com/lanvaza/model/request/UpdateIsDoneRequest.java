/*
 * Request body holding one boolean done flag, fixed at construction.
 */
package com.lanvaza.model.request;

public class UpdateIsDoneRequest {
    private boolean isDone;

    public UpdateIsDoneRequest(boolean isDone) {
        this.isDone = isDone;
    }

}
