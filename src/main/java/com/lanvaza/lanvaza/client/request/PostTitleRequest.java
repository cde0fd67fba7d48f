package com.lanvaza.lanvaza.client.request;

/**
 * The old client's PostTitleRequest: the same JSON as com.lanvaza.model.request.PostTitleRequest, which it extends.
 */
public class PostTitleRequest extends com.lanvaza.model.request.PostTitleRequest {

    public PostTitleRequest(String title) {
        super(title);
    }
}
