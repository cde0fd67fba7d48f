/*
 * Request body holding a single precondition string, fixed at construction.
 */
package com.lanvaza.model.request;

public class UpdatePreconditionRequest {
    private String precondition;

    public UpdatePreconditionRequest(String precondition) {
        this.precondition = precondition;
    }
}
