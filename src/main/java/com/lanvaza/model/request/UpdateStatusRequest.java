/*
 * Request body holding one flow status id in the field _flowstatusId.
 */
package com.lanvaza.model.request;

public class UpdateStatusRequest {
    private String _flowstatusId;

    public UpdateStatusRequest(String flowStatusId, Float pos) {
        _flowstatusId = flowStatusId;
    }

}
