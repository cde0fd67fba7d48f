/*
 * Decides stage rights. Creating a stage needs the project grant, while update and delete also
 * pass for the stage's creator.
 */
package com.lanvaza.lanvaza.lanvaza.common.permission;

import com.lanvaza.model.Stage;

public class StagePermission {
    private ProjectPermission projectPermission;
    private Stage stage;
    private String userId;

    public StagePermission(ProjectPermission projectPermission, Stage stage, String userId) {
        this.projectPermission = projectPermission;
        this.stage = stage;
        this.userId = userId;
    }

    public boolean canStagePost() {
        return projectPermission.canStagePost();
    }

    /**
     * Needs a non-null userId. stage is read only when the user lacks stage.put, so a null stage
     * throws only then.
     */
    public boolean canStagePut() {
        return projectPermission.canStagePut() || userId.equals(stage.get_creatorId());
    }

    public boolean canStageDel() {
        return projectPermission.canStageDel() || userId.equals(stage.get_creatorId());
    }

}
