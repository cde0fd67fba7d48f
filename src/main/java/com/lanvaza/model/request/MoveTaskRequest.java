/*
 * Carries a task's target stage, field-config id and position, plus two link flags taken from an
 * optional ConvertSubTaskLinkRequest. The flags are set only by the constructor and have no
 * accessors.
 */
package com.lanvaza.model.request;

import androidx.annotation.Nullable;

public class MoveTaskRequest {
    private String _stageId;
    private String _scenariofieldconfigId;
    /**
     * A boxed Float, so the position can be left null.
     */
    private Float pos;
    private boolean doLinked;
    private boolean doLink;

    public MoveTaskRequest(String _stageId, String _scenariofieldconfigId, Float pos, @Nullable ConvertSubTaskLinkRequest subTaskLinkRequest) {
        this._stageId = _stageId;
        this._scenariofieldconfigId = _scenariofieldconfigId;
        this.pos = pos;
        // With a null request, doLink and doLinked both keep their default of false.
        if (subTaskLinkRequest != null) {
            this.doLink = subTaskLinkRequest.isDoLink();
            this.doLinked = subTaskLinkRequest.isDoLinked();
        }
    }

    public Float getPos() {
        return pos;
    }

    public String getScenarioFieldConfigId() {
        return _scenariofieldconfigId;
    }

    public String get_stageId() {
        return _stageId;
    }

    public void setPos(Float pos) {
        this.pos = pos;
    }

    public void setScenarioFieldConfigId(String scenarioFieldConfigId) {
        this._scenariofieldconfigId = scenarioFieldConfigId;
    }

    public void set_stageId(String _stageId) {
        this._stageId = _stageId;
    }
}
