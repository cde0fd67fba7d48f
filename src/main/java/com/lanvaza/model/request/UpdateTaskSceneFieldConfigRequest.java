package com.lanvaza.model.request;

import a4.c_2;

/**
 * Request body carrying only a scene field config id; the value is stored as given.
 */
public class UpdateTaskSceneFieldConfigRequest {
    @c_2("_scenariofieldconfigId")
    private String sceneFieldConfigId;

    public UpdateTaskSceneFieldConfigRequest(String sceneFieldConfigId) {
        this.sceneFieldConfigId = sceneFieldConfigId;
    }

    public String getSceneFieldConfigId() {
        return sceneFieldConfigId;
    }

}
