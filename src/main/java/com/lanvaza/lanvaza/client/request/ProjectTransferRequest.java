package com.lanvaza.lanvaza.client.request;

/**
 * The old client's ProjectTransferRequest: the same JSON as com.lanvaza.model.request.ProjectTransferRequest, which it extends.
 */
public class ProjectTransferRequest extends com.lanvaza.model.request.ProjectTransferRequest {

    public ProjectTransferRequest(String _id, String _organizationId) {
        super(_id, _organizationId);
    }
}
