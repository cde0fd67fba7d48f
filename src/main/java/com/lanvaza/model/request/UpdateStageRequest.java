/*
 * Request body naming a stage id and the ids of the neighbouring tasks before and after, all fixed
 * at construction.
 */
package com.lanvaza.model.request;

public class UpdateStageRequest {
    private String stageId;
    private String preTaskId;
    private String nextTaskId;

    public UpdateStageRequest(String stageId, String preTaskId, String nextTaskId) {
        this.stageId = stageId;
        this.preTaskId = preTaskId;
        this.nextTaskId = nextTaskId;
    }

}
