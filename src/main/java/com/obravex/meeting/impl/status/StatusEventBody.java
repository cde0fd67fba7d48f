/*
 * Wrapper whose single body field holds an AMSDKStateResponse. Bean-style JSON mapping therefore
 * reads the state from a key named body.
 */
package com.obravex.meeting.impl.status;

import java.io.Serializable;

public final class StatusEventBody implements Serializable {
    private AMSDKStateResponse body;

    public final AMSDKStateResponse getBody() {
        return this.body;
    }

    public final void setBody(AMSDKStateResponse statusBody) {
        this.body = statusBody;
    }
}
