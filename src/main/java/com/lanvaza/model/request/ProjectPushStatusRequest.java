/*
 * Wraps one push-status flag, which stays false until setPushStatus is called.
 */
package com.lanvaza.model.request;

public class ProjectPushStatusRequest {
    private boolean pushStatus;

    public boolean isPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(boolean pushStatus) {
        this.pushStatus = pushStatus;
    }
}
