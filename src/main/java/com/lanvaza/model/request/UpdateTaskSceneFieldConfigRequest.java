/*
 * Request body holding one scenario field config id, which Gson writes under the JSON key
 * _scenariofieldconfigId instead of the field name.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.SerializedName;

public class UpdateTaskSceneFieldConfigRequest {
    @SerializedName("_scenariofieldconfigId")
    private String sceneFieldConfigId;

    public UpdateTaskSceneFieldConfigRequest(String sceneFieldConfigId) {
        this.sceneFieldConfigId = sceneFieldConfigId;
    }

    public String getSceneFieldConfigId() {
        return sceneFieldConfigId;
    }

}
