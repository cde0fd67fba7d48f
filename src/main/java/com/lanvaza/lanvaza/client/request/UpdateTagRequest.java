package com.lanvaza.lanvaza.client.request;

/**
 * The old client's UpdateTagRequest: the same JSON as com.lanvaza.model.request.UpdateTagRequest, which it extends.
 */
public class UpdateTagRequest extends com.lanvaza.model.request.UpdateTagRequest {

    public UpdateTagRequest(String[] tagIds) {
        super(tagIds);
    }
}
