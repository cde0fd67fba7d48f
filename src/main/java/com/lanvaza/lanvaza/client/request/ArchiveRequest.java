package com.lanvaza.lanvaza.client.request;

/**
 * The old client's ArchiveRequest: the same JSON as com.lanvaza.model.request.ArchiveRequest, which it extends.
 */
public class ArchiveRequest extends com.lanvaza.model.request.ArchiveRequest {

    public ArchiveRequest(boolean isArchived) {
        super(isArchived);
    }
}
