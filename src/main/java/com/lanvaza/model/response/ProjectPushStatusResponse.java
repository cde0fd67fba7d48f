/*
 * Carries one push-status flag from JSON; a missing key reads as false, the boolean default.
 */
package com.lanvaza.model.response;

public class ProjectPushStatusResponse {
    private boolean pushStatus;

    public boolean isPushStatus() {
        return this.pushStatus;
    }

    public void setPushStatus(boolean pushStatus) {
        this.pushStatus = pushStatus;
    }
}
