/*
 * Holds one boolean push status, which is false until setPushStatus is called.
 */
package com.lanvaza.lanvaza.client.response;

public class ProjectPushStatusResponse {
    private boolean pushStatus;

    public boolean isPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(boolean pushStatus) {
        this.pushStatus = pushStatus;
    }
}
