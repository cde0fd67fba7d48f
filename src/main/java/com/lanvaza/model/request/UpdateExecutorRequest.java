/*
 * Request body holding one executor id in the field _executorId.
 */
package com.lanvaza.model.request;

public class UpdateExecutorRequest {
    private String _executorId;

    public UpdateExecutorRequest(String executorId) {
        this._executorId = executorId;
    }

}
