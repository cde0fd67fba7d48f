package com.lanvaza.lanvaza.client.request;

import com.lanvaza.model.request.VisibleRequest;

/**
 * The old client's visibility body: the same JSON as VisibleRequest, which it extends.
 */
public class VisiableRequest extends VisibleRequest {

    public VisiableRequest(String visible) {
        super(visible);
    }
}
