package com.lanvaza.lanvaza.client.request;

import com.lanvaza.model.Work;

/**
 * The old client's UpdateWorkRequest: the same JSON as com.lanvaza.model.request.UpdateWorkRequest, which it extends.
 */
public class UpdateWorkRequest extends com.lanvaza.model.request.UpdateWorkRequest {

    public UpdateWorkRequest(Work work) {
        super(work);
    }
}
