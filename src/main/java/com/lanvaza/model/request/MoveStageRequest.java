/*
 * Holds an array of stage ids; the getter returns the stored array itself.
 */
package com.lanvaza.model.request;

public class MoveStageRequest {

    private String[] stageIds;

    public String[] getStageIds() {
        return stageIds;
    }

    public void setStageIds(String[] stageIds) {
        this.stageIds = stageIds;
    }
}
